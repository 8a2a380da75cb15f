/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * ResourceImpl: wraps a Jena resource (and the model it came from); the class of every resource node. */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.model.StmtIterator;

/** A resource node; equal to any other wrapper of the same underlying node. */
public class ResourceImpl implements Resource {
    /** The Jena node; attached to the Jena model of {@link #model} when that is not null. */
    protected final com.hp.hpl.jena.rdf.model.Resource node;
    /** The model this node was handed out by, or null. */
    protected final DAMLModelImpl model;

    /** Used by the model to wrap one of its nodes. */
    public ResourceImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        this.node = node;
        this.model = model;
    }

    public String getURI() {
        return node.isAnon() ? null : node.getURI();
    }

    public boolean isAnon() {
        return node.isAnon();
    }

    public String getLocalName() {
        String uri = getURI();
        return uri == null ? null : uri.substring(split(uri));
    }

    public String getNameSpace() {
        String uri = getURI();
        return uri == null ? null : uri.substring(0, split(uri));
    }

    /** Index where the local name starts: after the last '#', else after the last '/'. */
    private static int split(String uri) {
        int i = uri.lastIndexOf('#');
        if (i < 0) {
            i = uri.lastIndexOf('/');
        }
        return i + 1;
    }

    public boolean hasProperty(Property p) {
        com.hp.hpl.jena.rdf.model.Property jp = jenaProperty(p);
        return attached() && jp != null && node.hasProperty(jp);
    }

    public StmtIterator listProperties(Property p) {
        com.hp.hpl.jena.rdf.model.Property jp = jenaProperty(p);
        if (!attached() || jp == null) {
            return new StmtIteratorImpl(null, model);
        }
        return new StmtIteratorImpl(node.listProperties(jp), model);
    }

    public StmtIterator listProperties() {
        return new StmtIteratorImpl(attached() ? node.listProperties() : null, model);
    }

    private boolean attached() {
        return model != null && node.getModel() != null;
    }

    /** The Jena property with the URI of p, or null when p has none. */
    protected static com.hp.hpl.jena.rdf.model.Property jenaProperty(Property p) {
        String uri = p == null ? null : p.getURI();
        return uri == null ? null : com.hp.hpl.jena.rdf.model.ResourceFactory.createProperty(uri);
    }

    /** The URI, or for a blank node its Jena blank-node id. */
    public String toString() {
        return node.isAnon() ? node.getId().getLabelString() : node.getURI();
    }

    public boolean equals(Object o) {
        return o instanceof ResourceImpl && node.asNode().equals(((ResourceImpl) o).node.asNode());
    }

    public int hashCode() {
        return node.asNode().hashCode();
    }
}
