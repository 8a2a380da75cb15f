/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLRestrictionImpl: a daml:Restriction node (onProperty, hasValue, toClass, cardinalities). */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLRestriction;
import com.hp.hpl.jena.daml.IntLiteralAccessor;
import com.hp.hpl.jena.daml.PropertyAccessor;

/** A property restriction. */
public class DAMLRestrictionImpl extends DAMLClassImpl implements DAMLRestriction {
    DAMLRestrictionImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        super(node, model);
    }

    public PropertyAccessor prop_onProperty() {
        return new PropertyAccessorImpl(this, Vocab.ON_PROPERTY);
    }

    public PropertyAccessor prop_hasValue() {
        return new PropertyAccessorImpl(this, Vocab.HAS_VALUE);
    }

    public PropertyAccessor prop_toClass() {
        return new PropertyAccessorImpl(this, Vocab.TO_CLASS);
    }

    public IntLiteralAccessor prop_cardinality() {
        return new IntLiteralAccessorImpl(this, Vocab.CARDINALITY);
    }

    public IntLiteralAccessor prop_minCardinality() {
        return new IntLiteralAccessorImpl(this, Vocab.MIN_CARDINALITY);
    }

    public IntLiteralAccessor prop_maxCardinality() {
        return new IntLiteralAccessorImpl(this, Vocab.MAX_CARDINALITY);
    }
}
