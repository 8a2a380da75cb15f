/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLList: a daml:List node (daml:first / daml:rest chain). */
package com.hp.hpl.jena.daml;

import java.util.Iterator;

/** A list. */
public interface DAMLList extends DAMLCommon {
    /** The members, in order. */
    Iterator getAll();
}
