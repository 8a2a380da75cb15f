/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * Vocab: the DAML+OIL, RDF and RDFS terms the stand-in uses, as Jena nodes. */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/** Vocabulary constants. */
final class Vocab {
    /**
     * Holds the namespace strings and model-free Jena properties that the DAML model and its
     * wrappers use to query statements; ResourceFactory creates each property without a model, so
     * any model can use them.
     */
    static final String DAML = "http://www.daml.org/2001/03/daml+oil#";
    static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    static final String RDFS = "http://www.w3.org/2000/01/rdf-schema#";

    static final Property TYPE = p(RDF, "type");
    static final Property SUB_CLASS_OF = p(RDFS, "subClassOf");
    static final Property SUB_PROPERTY_OF = p(RDFS, "subPropertyOf");
    static final Property DOMAIN = p(RDFS, "domain");
    static final Property RANGE = p(RDFS, "range");

    static final Property IMPORTS = p(DAML, "imports");
    static final Property UNION_OF = p(DAML, "unionOf");
    static final Property INTERSECTION_OF = p(DAML, "intersectionOf");
    static final Property DISJOINT_UNION_OF = p(DAML, "disjointUnionOf");
    static final Property ONE_OF = p(DAML, "oneOf");
    static final Property COMPLEMENT_OF = p(DAML, "complementOf");
    static final Property ON_PROPERTY = p(DAML, "onProperty");
    static final Property HAS_VALUE = p(DAML, "hasValue");
    static final Property TO_CLASS = p(DAML, "toClass");
    static final Property CARDINALITY = p(DAML, "cardinality");
    static final Property MIN_CARDINALITY = p(DAML, "minCardinality");
    static final Property MAX_CARDINALITY = p(DAML, "maxCardinality");
    static final Property FIRST = p(DAML, "first");
    static final Property REST = p(DAML, "rest");

    static final Resource RESTRICTION = ResourceFactory.createResource(DAML + "Restriction");
    static final String NIL = DAML + "nil";

    private Vocab() {
    }

    private static Property p(String ns, String local) {
        return ResourceFactory.createProperty(ns, local);
    }
}
