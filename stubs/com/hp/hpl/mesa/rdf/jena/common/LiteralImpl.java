/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * LiteralImpl: wraps a Jena literal; its string form is the bare lexical text. */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

/** A literal node. */
public class LiteralImpl implements RDFNode {
    private final Literal literal;

    /** Used by the model to wrap one of its literals. */
    public LiteralImpl(Literal literal) {
        this.literal = literal;
    }

    /** The lexical text, without datatype or language. */
    public String toString() {
        return literal.getLexicalForm();
    }

    public boolean equals(Object o) {
        return o instanceof LiteralImpl && literal.asNode().equals(((LiteralImpl) o).literal.asNode());
    }

    public int hashCode() {
        return literal.asNode().hashCode();
    }
}
