/* Stand-in for the agent grid library (own code, not the original): serializable agent handle.
 * Made in the agent's program it uses that program's mailbox for the name; a copy sent to
 * another program carries the mailbox's RMI stub. Equal when name and mailbox id match. */
package com.globalinfotek.coabsgrid;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Objects;

public class DefaultAgentRep implements AgentRep, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String mailboxId;
    private MailboxRemote stub;          // filled in when the rep is serialized
    private transient Mailbox local;     // set only in the program that owns the mailbox

    public DefaultAgentRep(String name) throws RemoteException {
        this(Mailbox.forName(name));
    }

    DefaultAgentRep(Mailbox mailbox) {
        name = mailbox.name;
        mailboxId = mailbox.id;
        local = mailbox;
    }

    public String getName() {
        return name;
    }

    public void addMessage(Message msg) throws RemoteException {
        target().deliver(msg);
    }

    /** Helper for the rep made in this program (not for a copy received from elsewhere). */
    public GridAgentHelper getGridAgentHelper() {
        return new GridAgentHelper(local);
    }

    /** False when the owning program no longer answers. */
    boolean reachable() {
        try {
            target().ping();
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    private MailboxRemote target() {
        return local != null ? local.stub() : stub;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        if (local != null) {
            stub = local.stub();
        }
        out.defaultWriteObject();
    }

    public boolean equals(Object o) {
        if (!(o instanceof DefaultAgentRep)) {
            return false;
        }
        DefaultAgentRep r = (DefaultAgentRep) o;
        return name.equals(r.name) && mailboxId.equals(r.mailboxId);
    }

    public int hashCode() {
        return Objects.hash(name, mailboxId);
    }

    public String toString() {
        return "DefaultAgentRep[" + name + "]";
    }
}
