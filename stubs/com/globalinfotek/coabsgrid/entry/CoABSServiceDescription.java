/* Stand-in for the agent grid library (own code, not the original): service description entry.
 * A Jini entry naming a service, with an optional icon URL. */
package com.globalinfotek.coabsgrid.entry;

import net.jini.entry.AbstractEntry;

public class CoABSServiceDescription extends AbstractEntry {
    public String name;
    public String displayIconURL;

    public CoABSServiceDescription() {
    }
}
