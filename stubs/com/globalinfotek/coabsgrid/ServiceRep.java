/* Stand-in for the agent grid library (own code, not the original): a service's handle.
 * Only the name is needed by the callers. */
package com.globalinfotek.coabsgrid;

public interface ServiceRep {
    String getName();
}
