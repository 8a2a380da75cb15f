/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * PropertyAccessorImpl: the values of one property of one DAML node. */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

import java.util.Iterator;
import java.util.List;

/** Values of one property of a node. */
class PropertyAccessorImpl implements PropertyAccessor {
    private final DAMLCommonImpl owner;
    private final Property prop;

    PropertyAccessorImpl(DAMLCommonImpl owner, Property prop) {
        this.owner = owner;
        this.prop = prop;
    }

    public int count() {
        return owner.values(prop).size();
    }

    public DAMLCommon get() {
        List<RDFNode> v = owner.wrappedValues(prop);
        return !v.isEmpty() && v.get(0) instanceof DAMLCommon ? (DAMLCommon) v.get(0) : null;
    }

    public Iterator getAll(boolean closed) {
        return owner.wrappedValues(prop).iterator();
    }

    /** Compares with the wrappers' equals, i.e. by underlying node. */
    public boolean hasValue(RDFNode value) {
        return value != null && owner.wrappedValues(prop).contains(value);
    }
}
