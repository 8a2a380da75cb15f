/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLRestriction: a daml:Restriction class node. */
package com.hp.hpl.jena.daml;

/** A property restriction. */
public interface DAMLRestriction extends DAMLClass {
    PropertyAccessor prop_onProperty();

    PropertyAccessor prop_hasValue();

    PropertyAccessor prop_toClass();

    IntLiteralAccessor prop_cardinality();

    IntLiteralAccessor prop_minCardinality();

    IntLiteralAccessor prop_maxCardinality();
}
