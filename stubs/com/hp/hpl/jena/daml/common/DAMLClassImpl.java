/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLClassImpl: a class node (superclasses, defined properties, class expressions). */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A class. */
public class DAMLClassImpl extends DAMLCommonImpl implements DAMLClass {
    DAMLClassImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        super(node, model);
    }

    public Iterator getSuperClasses() {
        return wrappedValues(Vocab.SUB_CLASS_OF).iterator();
    }

    /** Properties with rdfs:domain this class; when closed, also those of all superclasses. */
    public Iterator getDefinedProperties(boolean closed) {
        Map<Node, com.hp.hpl.jena.rdf.model.Resource> props = new LinkedHashMap<Node, com.hp.hpl.jena.rdf.model.Resource>();
        Set<Node> seen = new HashSet<Node>();
        LinkedList<com.hp.hpl.jena.rdf.model.Resource> todo = new LinkedList<com.hp.hpl.jena.rdf.model.Resource>();
        todo.add(node);
        while (!todo.isEmpty()) {
            com.hp.hpl.jena.rdf.model.Resource c = todo.removeFirst();
            if (!seen.add(c.asNode())) {
                continue;
            }
            for (com.hp.hpl.jena.rdf.model.Resource p : model.jenaModel().listSubjectsWithProperty(Vocab.DOMAIN, c).toList()) {
                if (!props.containsKey(p.asNode())) {
                    props.put(p.asNode(), p);
                }
            }
            if (!closed) {
                break;
            }
            for (com.hp.hpl.jena.rdf.model.RDFNode s : model.jenaModel().listObjectsOfProperty(c, Vocab.SUB_CLASS_OF).toList()) {
                if (s.isResource()) {
                    todo.add(s.asResource());
                }
            }
        }
        List<RDFNode> out = new ArrayList<RDFNode>();
        for (com.hp.hpl.jena.rdf.model.Resource p : props.values()) {
            out.add(model.asProperty(p));
        }
        return out.iterator();
    }

    public boolean isUnion() {
        return node.hasProperty(Vocab.UNION_OF);
    }

    public boolean isIntersection() {
        return node.hasProperty(Vocab.INTERSECTION_OF);
    }

    public boolean isDisjointUnion() {
        return node.hasProperty(Vocab.DISJOINT_UNION_OF);
    }

    public boolean isEnumeration() {
        return node.hasProperty(Vocab.ONE_OF);
    }

    public boolean isComplement() {
        return node.hasProperty(Vocab.COMPLEMENT_OF);
    }

    public boolean isRestriction() {
        return node.hasProperty(Vocab.TYPE, Vocab.RESTRICTION);
    }

    public PropertyAccessor prop_unionOf() {
        return new PropertyAccessorImpl(this, Vocab.UNION_OF);
    }

    public PropertyAccessor prop_intersectionOf() {
        return new PropertyAccessorImpl(this, Vocab.INTERSECTION_OF);
    }

    public PropertyAccessor prop_disjointUnionOf() {
        return new PropertyAccessorImpl(this, Vocab.DISJOINT_UNION_OF);
    }

    public PropertyAccessor prop_oneOf() {
        return new PropertyAccessorImpl(this, Vocab.ONE_OF);
    }
}
