/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * Statement: one subject-predicate-object triple. */
package com.hp.hpl.mesa.rdf.jena.model;

/** One triple of a model. */
public interface Statement {
    Resource getSubject();

    Property getPredicate();

    RDFNode getObject();
}
