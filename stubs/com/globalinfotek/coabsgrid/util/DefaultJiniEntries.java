/* Stand-in for the agent grid library (own code, not the original): default entries.
 * Turns an agent description into the entries to advertise. */
package com.globalinfotek.coabsgrid.util;

import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import net.jini.core.entry.Entry;

public class DefaultJiniEntries {
    private DefaultJiniEntries() {
    }

    public static Entry[] create(CoABSAgentDescription desc) {
        return new Entry[] { desc };
    }
}
