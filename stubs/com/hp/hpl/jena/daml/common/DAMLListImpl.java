/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLListImpl: a daml:List node, walked through daml:first / daml:rest. */
package com.hp.hpl.jena.daml.common;

import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list. */
public class DAMLListImpl extends DAMLCommonImpl implements DAMLList {
    DAMLListImpl(com.hp.hpl.jena.rdf.model.Resource node, DAMLModelImpl model) {
        super(node, model);
    }

    /** The members, up to daml:nil or a cell without daml:rest. */
    public Iterator getAll() {
        List<RDFNode> out = new ArrayList<RDFNode>();
        com.hp.hpl.jena.rdf.model.Resource cell = node;
        while (cell != null && !Vocab.NIL.equals(cell.getURI())) {
            Statement first = cell.getProperty(Vocab.FIRST);
            if (first != null) {
                out.add(model.wrapNode(first.getObject()));
            }
            Statement rest = cell.getProperty(Vocab.REST);
            cell = rest != null && rest.getObject().isResource() ? rest.getResource() : null;
        }
        return out.iterator();
    }
}
