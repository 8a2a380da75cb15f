/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLProperty: a property node. */
package com.hp.hpl.jena.daml;

import com.hp.hpl.mesa.rdf.jena.model.Property;

/** A property. */
public interface DAMLProperty extends DAMLCommon, Property {
    /** rdfs:subPropertyOf values. */
    PropertyAccessor prop_subPropertyOf();

    /** rdfs:range values. */
    PropertyAccessor prop_range();
}
