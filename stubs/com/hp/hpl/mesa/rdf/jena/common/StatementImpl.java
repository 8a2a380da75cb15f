/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * StatementImpl: wraps a Jena statement; its parts are wrapped by the model's node typing. */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.model.Statement;

/** A statement of a model. */
class StatementImpl implements Statement {
    private final com.hp.hpl.jena.rdf.model.Statement stmt;
    private final DAMLModelImpl model;

    StatementImpl(com.hp.hpl.jena.rdf.model.Statement stmt, DAMLModelImpl model) {
        this.stmt = stmt;
        this.model = model;
    }

    public Resource getSubject() {
        return (Resource) model.wrapNode(stmt.getSubject());
    }

    /** The predicate wrapped by its type, or a plain PropertyImpl when that is not a property. */
    public Property getPredicate() {
        RDFNode p = model.wrapNode(stmt.getPredicate());
        return p instanceof Property ? (Property) p : new PropertyImpl(stmt.getPredicate(), model);
    }

    public RDFNode getObject() {
        return model.wrapNode(stmt.getObject());
    }

    public String toString() {
        return "[" + getSubject() + ", " + getPredicate() + ", " + getObject() + "]";
    }
}
