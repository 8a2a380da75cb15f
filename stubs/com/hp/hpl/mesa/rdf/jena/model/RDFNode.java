/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * RDFNode: marker for anything that can be the object of a statement. */
package com.hp.hpl.mesa.rdf.jena.model;

/** A resource or a literal. */
public interface RDFNode {
}
