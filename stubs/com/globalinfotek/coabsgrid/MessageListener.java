/* Stand-in for the agent grid library (own code, not the original): message listener.
 * Called once per message that arrives in an agent's mailbox. */
package com.globalinfotek.coabsgrid;

public interface MessageListener {
    void messageAdded(Message msg);
}
