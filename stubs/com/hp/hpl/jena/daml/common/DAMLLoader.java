/* Stand-in for the old DAML/RDF API (own code, not the original), backed by Jena 2.6.4.
 * DAMLLoader: keeps the list of import URIs that must not be fetched. */
package com.hp.hpl.jena.daml.common;

import java.util.HashSet;
import java.util.Set;

/** Decides which daml:imports a model fetches. */
public class DAMLLoader {
    private final Set<String> blocked = new HashSet<String>();
    private boolean useBlocking;

    DAMLLoader() {
    }

    /** Names an import URI that is not fetched while blocking is on. */
    public void addImportBlock(String uri) {
        blocked.add(DAMLModelImpl.stripFragment(uri));
    }

    public void setUseImportBlocking(boolean useBlocking) {
        this.useBlocking = useBlocking;
    }

    /** True if the (fragment-less) uri must not be fetched. */
    boolean isBlocked(String uri) {
        return useBlocking && blocked.contains(uri);
    }
}
