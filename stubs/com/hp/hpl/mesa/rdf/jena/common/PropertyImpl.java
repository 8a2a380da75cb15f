/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * PropertyImpl: a property resource, either free-standing (by URI) or a model's predicate node. */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.mesa.rdf.jena.model.Property;

/** A property resource. */
public class PropertyImpl extends ResourceImpl implements Property {
    /** A property by URI, not attached to any model. */
    public PropertyImpl(String uri) {
        super(ResourceFactory.createProperty(uri), null);
    }

    /** Used by the model to wrap one of its predicate nodes. */
    public PropertyImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        super(node, model);
    }
}
