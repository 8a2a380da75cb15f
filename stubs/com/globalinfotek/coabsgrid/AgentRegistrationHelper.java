/* Stand-in for the agent grid library (own code, not the original): agent registration.
 * Registers a DefaultAgentRep whose mailbox (shared with any DefaultAgentRep of the same name
 * in this program) receives the agent's messages; every message received is kept in the queue. */
package com.globalinfotek.coabsgrid;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

public class AgentRegistrationHelper extends RegistrationHelper {
    private final Mailbox mailbox;
    private final DefaultAgentRep rep;
    private final CoABSAgentDescription description;

    public AgentRegistrationHelper(String name) throws RemoteException {
        mailbox = Mailbox.forName(name);
        rep = new DefaultAgentRep(mailbox);
        description = new CoABSAgentDescription(name);
    }

    public void addMessageListener(MessageListener l) {
        mailbox.addListener(l);
    }

    /** A description named after the agent; advertised only if the caller adds it. */
    public CoABSAgentDescription getCoABSAgentDescription() {
        return description;
    }

    /** Registers the agent; the text is not used by this stand-in. */
    public void registerAgent(String text) throws IOException {
        register(rep);
    }

    public void registerAgent() throws IOException {
        register(rep);
    }

    public AgentRep getAgentRep() {
        return rep;
    }

    public List getMessageQueue() {
        return mailbox.queue;
    }

    /** Takes the item out of the directory and stops the mailbox taking messages. */
    public void unexport(boolean force) {
        super.unexport(force);
        mailbox.unexport(force);
    }

    /** Opens the mailbox again and puts the item back. */
    public void reexport() throws IOException {
        mailbox.export();
        super.reexport();
    }
}
