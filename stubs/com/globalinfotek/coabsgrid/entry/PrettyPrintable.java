/* Stand-in for the agent grid library (own code, not the original): pretty printing.
 * Implemented by entries that can print themselves, indented by the given padding. */
package com.globalinfotek.coabsgrid.entry;

public interface PrettyPrintable {
    String prettyPrint(String padding);
}
