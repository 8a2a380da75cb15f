/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLCommon: what every typed DAML node offers. */
package com.hp.hpl.jena.daml;

import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

import java.util.Iterator;

/** A typed DAML node. */
public interface DAMLCommon extends Resource {
    /** The first value of p, or null. */
    RDFNode getPropertyValue(Property p);

    int getNumPropertyValues(Property p);

    /** True if the node has the rdf:type uri (stated directly). */
    boolean hasRDFType(String uri);

    /** The rdf:type values, each as a DAMLClass; closed is ignored. */
    Iterator getRDFTypes(boolean closed);
}
