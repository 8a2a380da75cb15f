/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * Model: a set of statements that RDF/XML can be read into. */
package com.hp.hpl.mesa.rdf.jena.model;

import java.io.Reader;

/** A set of statements. */
public interface Model {
    /** Reads RDF/XML from reader into this model, resolving relative URIs against base. */
    Model read(Reader reader, String base);
}
