/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLPropertyImpl: a property node (subPropertyOf, range). */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.PropertyAccessor;

/** A property. */
public class DAMLPropertyImpl extends DAMLCommonImpl implements DAMLProperty {
    DAMLPropertyImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        super(node, model);
    }

    public PropertyAccessor prop_subPropertyOf() {
        return new PropertyAccessorImpl(this, Vocab.SUB_PROPERTY_OF);
    }

    public PropertyAccessor prop_range() {
        return new PropertyAccessorImpl(this, Vocab.RANGE);
    }
}
