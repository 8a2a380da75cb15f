/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * Resource: a named or blank node and its outgoing statements. */
package com.hp.hpl.mesa.rdf.jena.model;

/** A named or blank RDF resource. */
public interface Resource extends RDFNode {
    /** The URI, or null for a blank node. */
    String getURI();

    boolean isAnon();

    /** The part after the last '#', or after the last '/' when there is no '#'. */
    String getLocalName();

    /** The URI up to and including the '#' or '/' that starts the local name. */
    String getNameSpace();

    boolean hasProperty(Property p);

    /** The statements with this resource as subject and p as predicate. */
    StmtIterator listProperties(Property p);

    /** All statements with this resource as subject. */
    StmtIterator listProperties();
}
