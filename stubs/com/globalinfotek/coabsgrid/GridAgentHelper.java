/* Stand-in for the agent grid library (own code, not the original): helper of an agent rep.
 * Adds message listeners to the rep's mailbox and gives access to the shared directory. */
package com.globalinfotek.coabsgrid;

public class GridAgentHelper {
    private final Mailbox mailbox;

    GridAgentHelper(Mailbox mailbox) {
        this.mailbox = mailbox;
    }

    public void addMessageListener(MessageListener l) {
        mailbox.addListener(l);
    }

    public Directory getDirectory() {
        return new Directory();
    }
}
