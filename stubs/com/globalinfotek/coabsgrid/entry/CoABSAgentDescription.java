/* Stand-in for the agent grid library (own code, not the original): agent description entry.
 * Adds the ontologies and agent communication languages the agent understands. */
package com.globalinfotek.coabsgrid.entry;

public class CoABSAgentDescription extends CoABSServiceDescription {
    public String[] ontologies;
    public String[] acls;

    /** All fields null (a match-anything template). */
    public CoABSAgentDescription() {
    }

    public CoABSAgentDescription(String name) {
        this.name = name;
    }
}
