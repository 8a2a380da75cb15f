/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLCommonImpl: base of the typed DAML wrappers (property values, rdf:type). */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.mesa.rdf.jena.common.ResourceImpl;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A typed DAML node; also used as is for daml:Ontology nodes. */
public class DAMLCommonImpl extends ResourceImpl implements DAMLCommon {
    DAMLCommonImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        super(node, model);
    }

    public RDFNode getPropertyValue(Property p) {
        List<com.hp.hpl.jena.rdf.model.RDFNode> v = values(jenaProperty(p));
        return v.isEmpty() ? null : model.wrapNode(v.get(0));
    }

    public int getNumPropertyValues(Property p) {
        return values(jenaProperty(p)).size();
    }

    public boolean hasRDFType(String uri) {
        return uri != null && node.hasProperty(Vocab.TYPE, ResourceFactory.createResource(uri));
    }

    public Iterator getRDFTypes(boolean closed) {
        List<RDFNode> out = new ArrayList<RDFNode>();
        for (com.hp.hpl.jena.rdf.model.RDFNode t : values(Vocab.TYPE)) {
            if (t.isResource()) {
                out.add(model.asClass(t.asResource()));
            }
        }
        return out.iterator();
    }

    /** The values of p (none for null), in Jena's order. */
    List<com.hp.hpl.jena.rdf.model.RDFNode> values(com.hp.hpl.jena.rdf.model.Property p) {
        List<com.hp.hpl.jena.rdf.model.RDFNode> out = new ArrayList<com.hp.hpl.jena.rdf.model.RDFNode>();
        if (p != null) {
            for (com.hp.hpl.jena.rdf.model.Statement s : node.listProperties(p).toList()) {
                out.add(s.getObject());
            }
        }
        return out;
    }

    /** The values of p, wrapped. */
    List<RDFNode> wrappedValues(com.hp.hpl.jena.rdf.model.Property p) {
        List<RDFNode> out = new ArrayList<RDFNode>();
        for (com.hp.hpl.jena.rdf.model.RDFNode v : values(p)) {
            out.add(model.wrapNode(v));
        }
        return out;
    }
}
