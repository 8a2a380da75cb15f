/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLModelImpl: reads RDF/XML and its daml:imports into one Jena model and hands out typed wrappers. */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFErrorHandler;
import com.hp.hpl.jena.rdf.model.RDFReader;
import com.hp.hpl.mesa.rdf.jena.common.LiteralImpl;
import com.hp.hpl.mesa.rdf.jena.common.ResourceImpl;
import com.hp.hpl.mesa.rdf.jena.model.Model;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/** A DAML model over one Jena model. */
public class DAMLModelImpl implements DAMLModel {
    /**
     * Base used when read() is given an empty base and the document has no xml:base, so that
     * rdf:ID="x" becomes {@code http://unnamed.invalid/document.daml#x}. (With an empty base Jena
     * 2.6.4 leaves such URIs relative, "#x", and warns for each one.)
     */
    static final String PLACEHOLDER_BASE = "http://unnamed.invalid/document.daml";

    private static final int TIMEOUT_MS = 10000;

    private static final List<String> PROPERTY_TYPES = Arrays.asList(
            Vocab.RDF + "Property", Vocab.DAML + "Property", Vocab.DAML + "ObjectProperty",
            Vocab.DAML + "DatatypeProperty", Vocab.DAML + "TransitiveProperty",
            Vocab.DAML + "UniqueProperty", Vocab.DAML + "UnambiguousProperty");

    /** What a resource node is wrapped as, decided by its rdf:type values. */
    private enum Kind { RESTRICTION, CLASS, LIST, PROPERTY, ONTOLOGY, INSTANCE, PLAIN }

    private final com.hp.hpl.jena.rdf.model.Model jm = ModelFactory.createDefaultModel();
    private final DAMLLoader loader = new DAMLLoader();
    /** Document URIs (without fragment) already read or tried. */
    private final Set<String> loaded = new HashSet<String>();
    private boolean loadSuccessful = true;

    public DAMLModelImpl() {
    }

    /**
     * Parses RDF/XML from reader, then fetches its daml:imports recursively. A parse error makes
     * the whole model unsuccessful; an import that fails only prints a warning.
     */
    public Model read(Reader reader, String base) {
        if (base == null || base.length() == 0) {
            base = PLACEHOLDER_BASE;
        }
        com.hp.hpl.jena.rdf.model.Model doc = ModelFactory.createDefaultModel();
        String error = parse(doc, reader, base);
        if (error != null) {
            System.err.println("Warning: could not parse DAML document: " + error);
            loadSuccessful = false;
            return this;
        }
        loaded.add(stripFragment(base));
        jm.add(doc);
        loadImports(doc);
        return this;
    }

    public boolean getLoadSuccessful() {
        return loadSuccessful;
    }

    public DAMLLoader getLoader() {
        return loader;
    }

    public Iterator listDAMLInstances() {
        List<RDFNode> out = new ArrayList<RDFNode>();
        for (com.hp.hpl.jena.rdf.model.Resource r : typedSubjects()) {
            if (kindOf(r) == Kind.INSTANCE) {
                out.add(wrapNode(r));
            }
        }
        return out.iterator();
    }

    public Iterator listDAMLClasses() {
        List<RDFNode> out = new ArrayList<RDFNode>();
        for (com.hp.hpl.jena.rdf.model.Resource r : typedSubjects()) {
            Kind k = kindOf(r);
            if (k == Kind.CLASS || k == Kind.RESTRICTION) {
                out.add(wrapNode(r));
            }
        }
        return out.iterator();
    }

    public DAMLCommon getDAMLValue(String uri) {
        com.hp.hpl.jena.rdf.model.Resource r = jm.getResource(uri);
        if (!jm.contains(r, null)) {
            return null;
        }
        RDFNode w = wrapNode(r);
        return w instanceof DAMLCommon ? (DAMLCommon) w : new DAMLCommonImpl(r, this);
    }

    /**
     * Wraps a Jena node of this model by its rdf:type (see {@link Kind}); a literal becomes a
     * LiteralImpl. Internal: used by the wrapper classes.
     */
    public RDFNode wrapNode(com.hp.hpl.jena.rdf.model.RDFNode n) {
        if (n == null) {
            return null;
        }
        if (n.isLiteral()) {
            return new LiteralImpl(n.asLiteral());
        }
        com.hp.hpl.jena.rdf.model.Resource r = n.inModel(jm).asResource();
        switch (kindOf(r)) {
            case RESTRICTION: return new DAMLRestrictionImpl(r, this);
            case CLASS: return new DAMLClassImpl(r, this);
            case LIST: return new DAMLListImpl(r, this);
            case PROPERTY: return new DAMLPropertyImpl(r, this);
            case ONTOLOGY: return new DAMLCommonImpl(r, this);
            case INSTANCE: return new DAMLInstanceImpl(r, this);
            default: return new ResourceImpl(r, this);
        }
    }

    /** The node as a DAMLClass, whatever its own types say. */
    DAMLClassImpl asClass(com.hp.hpl.jena.rdf.model.Resource r) {
        RDFNode w = wrapNode(r);
        return w instanceof DAMLClassImpl ? (DAMLClassImpl) w : new DAMLClassImpl(r.inModel(jm).asResource(), this);
    }

    /** The node as a DAMLProperty, whatever its own types say. */
    DAMLPropertyImpl asProperty(com.hp.hpl.jena.rdf.model.Resource r) {
        RDFNode w = wrapNode(r);
        return w instanceof DAMLPropertyImpl ? (DAMLPropertyImpl) w : new DAMLPropertyImpl(r.inModel(jm).asResource(), this);
    }

    com.hp.hpl.jena.rdf.model.Model jenaModel() {
        return jm;
    }

    private Kind kindOf(com.hp.hpl.jena.rdf.model.Resource r) {
        Set<String> types = new HashSet<String>();
        boolean typed = false;
        for (com.hp.hpl.jena.rdf.model.RDFNode t : jm.listObjectsOfProperty(r, Vocab.TYPE).toList()) {
            typed = true;
            if (t.isURIResource()) {
                types.add(t.asResource().getURI());
            }
        }
        if (types.contains(Vocab.DAML + "Restriction")) {
            return Kind.RESTRICTION;
        }
        if (types.contains(Vocab.DAML + "Class") || types.contains(Vocab.RDFS + "Class")) {
            return Kind.CLASS;
        }
        if (types.contains(Vocab.DAML + "List")) {
            return Kind.LIST;
        }
        for (String t : PROPERTY_TYPES) {
            if (types.contains(t)) {
                return Kind.PROPERTY;
            }
        }
        if (types.contains(Vocab.DAML + "Ontology")) {
            return Kind.ONTOLOGY;
        }
        return typed ? Kind.INSTANCE : Kind.PLAIN;
    }

    /** Every subject of an rdf:type statement, once each. */
    private Set<com.hp.hpl.jena.rdf.model.Resource> typedSubjects() {
        return new LinkedHashSet<com.hp.hpl.jena.rdf.model.Resource>(jm.listSubjectsWithProperty(Vocab.TYPE).toList());
    }

    /** Fetches the imports of doc, and theirs, into this model, each URI once. */
    private void loadImports(com.hp.hpl.jena.rdf.model.Model doc) {
        LinkedList<String> todo = new LinkedList<String>(importsOf(doc));
        while (!todo.isEmpty()) {
            String uri = stripFragment(todo.removeFirst());
            if (loader.isBlocked(uri) || !loaded.add(uri)) {
                continue;
            }
            com.hp.hpl.jena.rdf.model.Model imported = ModelFactory.createDefaultModel();
            String error;
            try {
                URLConnection c = new URL(uri).openConnection();
                c.setConnectTimeout(TIMEOUT_MS);
                c.setReadTimeout(TIMEOUT_MS);
                InputStream in = c.getInputStream();
                try {
                    error = parse(imported, in, uri);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                error = e.toString();
            }
            if (error != null) {
                System.err.println("Warning: could not import " + uri + ": " + error);
                continue;
            }
            jm.add(imported);
            todo.addAll(importsOf(imported));
        }
    }

    private static List<String> importsOf(com.hp.hpl.jena.rdf.model.Model doc) {
        List<String> out = new ArrayList<String>();
        for (com.hp.hpl.jena.rdf.model.RDFNode n : doc.listObjectsOfProperty(Vocab.IMPORTS).toList()) {
            if (n.isURIResource()) {
                out.add(n.asResource().getURI());
            } else if (n.isLiteral()) {
                out.add(n.asLiteral().getLexicalForm().trim());
            }
        }
        return out;
    }

    /**
     * Parses RDF/XML from in (a Reader or an InputStream) into target. Jena's warnings are dropped;
     * returns the first error as one line, or null on success.
     */
    private static String parse(com.hp.hpl.jena.rdf.model.Model target, Object in, String base) {
        RDFReader reader = target.getReader("RDF/XML");
        final String[] error = new String[1];
        reader.setErrorHandler(new RDFErrorHandler() {
            public void warning(Exception e) {
            }

            public void error(Exception e) {
                record(e);
            }

            public void fatalError(Exception e) {
                record(e);
            }

            private void record(Exception e) {
                if (error[0] == null) {
                    error[0] = String.valueOf(e.getMessage());
                }
            }
        });
        try {
            if (in instanceof Reader) {
                reader.read(target, (Reader) in, base);
            } else {
                reader.read(target, (InputStream) in, base);
            }
        } catch (Exception e) {
            if (error[0] == null) {
                error[0] = e.toString();
            }
        }
        return error[0] == null ? null : error[0].replaceAll("\\s+", " ").trim();
    }

    /** The URI without its '#' fragment. */
    static String stripFragment(String uri) {
        int i = uri.indexOf('#');
        return i < 0 ? uri : uri.substring(0, i);
    }
}
