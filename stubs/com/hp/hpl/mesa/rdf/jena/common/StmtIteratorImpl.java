/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * StmtIteratorImpl: wraps a Jena statement iterator (null for an empty one). */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.Statement;
import com.hp.hpl.mesa.rdf.jena.model.StmtIterator;

/** Iterator over the wrapped statements of a model. */
class StmtIteratorImpl implements StmtIterator {
    private final com.hp.hpl.jena.rdf.model.StmtIterator it;
    private final DAMLModelImpl model;

    StmtIteratorImpl(com.hp.hpl.jena.rdf.model.StmtIterator it, DAMLModelImpl model) {
        this.it = it;
        this.model = model;
    }

    public boolean hasNext() {
        return it != null && it.hasNext();
    }

    public Statement next() {
        if (it == null) {
            throw new java.util.NoSuchElementException();
        }
        return new StatementImpl(it.nextStatement(), model);
    }
}
