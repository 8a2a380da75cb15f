/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * StmtIterator: iterates over statements. */
package com.hp.hpl.mesa.rdf.jena.model;

/** Iterator over statements. */
public interface StmtIterator {
    boolean hasNext();

    Statement next();
}
