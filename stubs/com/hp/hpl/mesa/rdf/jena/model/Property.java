/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * Property: a resource used as a predicate. */
package com.hp.hpl.mesa.rdf.jena.model;

/** A resource used as a predicate. */
public interface Property extends Resource {
}
