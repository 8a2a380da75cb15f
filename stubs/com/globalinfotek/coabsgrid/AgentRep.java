/* Stand-in for the agent grid library (own code, not the original): an agent's handle.
 * addMessage delivers a message to the agent's mailbox, possibly in another program. */
package com.globalinfotek.coabsgrid;

import java.rmi.RemoteException;

public interface AgentRep extends ServiceRep {
    void addMessage(Message msg) throws RemoteException;
}
