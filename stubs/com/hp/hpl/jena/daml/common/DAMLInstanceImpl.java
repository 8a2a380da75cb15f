/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLInstanceImpl: a node whose rdf:type is a class of some ontology. */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLInstance;

/** An individual. */
public class DAMLInstanceImpl extends DAMLCommonImpl implements DAMLInstance {
    DAMLInstanceImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        super(node, model);
    }
}
