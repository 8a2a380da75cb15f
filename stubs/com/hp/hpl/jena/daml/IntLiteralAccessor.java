/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * IntLiteralAccessor: the integer values of one property of one node. */
package com.hp.hpl.jena.daml;

/** The integer values of one property of a node. */
public interface IntLiteralAccessor {
    int count();

    /** The first value parsed as an int. */
    int getInt();
}
