/* Stand-in for the agent grid library (own code, not the original): internal RMI interface.
 * The remote face of a Mailbox: deliver queues a message, ping checks the program is alive. */
package com.globalinfotek.coabsgrid;

import java.rmi.Remote;
import java.rmi.RemoteException;

interface MailboxRemote extends Remote {
    void deliver(Message msg) throws RemoteException;

    void ping() throws RemoteException;
}
