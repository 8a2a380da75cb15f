/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLModel: a model of DAML+OIL documents, with their imports, seen as typed DAML nodes. */
package com.hp.hpl.jena.daml;

import com.hp.hpl.jena.daml.common.DAMLLoader;
import com.hp.hpl.mesa.rdf.jena.model.Model;

import java.util.Iterator;

/** A model of DAML+OIL documents. */
public interface DAMLModel extends Model {
    /** False once any document read into this model failed to parse (imports excepted). */
    boolean getLoadSuccessful();

    /** The loader that decides which imports are fetched. */
    DAMLLoader getLoader();

    /** Every node whose type is an ontology class (DAMLInstance). */
    Iterator listDAMLInstances();

    /** Every class node, restrictions and blank classes included (DAMLClass). */
    Iterator listDAMLClasses();

    /** The node for uri if the model has a statement about it, else null. */
    DAMLCommon getDAMLValue(String uri);
}
