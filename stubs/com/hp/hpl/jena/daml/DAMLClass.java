/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLClass: a class node (daml:Class, rdfs:Class or restriction). */
package com.hp.hpl.jena.daml;

import java.util.Iterator;

/** A class. */
public interface DAMLClass extends DAMLCommon {
    /** The direct rdfs:subClassOf values. */
    Iterator getSuperClasses();

    /** The properties whose rdfs:domain is this class (closed: or any superclass), as DAMLProperty. */
    Iterator getDefinedProperties(boolean closed);

    boolean isUnion();

    boolean isIntersection();

    boolean isDisjointUnion();

    boolean isEnumeration();

    boolean isComplement();

    boolean isRestriction();

    PropertyAccessor prop_unionOf();

    PropertyAccessor prop_intersectionOf();

    PropertyAccessor prop_disjointUnionOf();

    PropertyAccessor prop_oneOf();
}
