/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLInstance: a node typed by a class of some ontology. */
package com.hp.hpl.jena.daml;

/** An individual. */
public interface DAMLInstance extends DAMLCommon {
}
