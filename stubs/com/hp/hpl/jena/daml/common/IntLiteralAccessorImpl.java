/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * IntLiteralAccessorImpl: the integer values of one property of one DAML node. */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.IntLiteralAccessor;
import com.hp.hpl.jena.rdf.model.Property;

import java.util.List;

/** Integer values of one property of a node. */
class IntLiteralAccessorImpl implements IntLiteralAccessor {
    private final DAMLCommonImpl owner;
    private final Property prop;

    IntLiteralAccessorImpl(DAMLCommonImpl owner, Property prop) {
        this.owner = owner;
        this.prop = prop;
    }

    public int count() {
        return owner.values(prop).size();
    }

    /** The first value's text as an int (NumberFormatException when there is none). */
    public int getInt() {
        List<com.hp.hpl.jena.rdf.model.RDFNode> v = owner.values(prop);
        String text = v.isEmpty() ? null : v.get(0).isLiteral()
                ? v.get(0).asLiteral().getLexicalForm() : v.get(0).toString();
        return Integer.parseInt(text == null ? null : text.trim());
    }
}
