/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * PropertyAccessor: the values of one property of one node. */
package com.hp.hpl.jena.daml;

import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

import java.util.Iterator;

/** The values of one property of a node. */
public interface PropertyAccessor {
    int count();

    /** The first value as a DAML node, or null if there is none or it is not one. */
    DAMLCommon get();

    /** All values; closed is ignored. */
    Iterator getAll(boolean closed);

    /** True if value is one of the values (false for null). */
    boolean hasValue(RDFNode value);
}
