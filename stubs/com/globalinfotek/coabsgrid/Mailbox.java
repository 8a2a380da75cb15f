/* Stand-in for the agent grid library (own code, not the original): internal mailbox.
 * One RMI-exported mailbox per agent name and program, on loopback only. Incoming messages
 * are queued (never drained) and handed to the listeners on the mailbox's own thread. */
package com.globalinfotek.coabsgrid;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Mailbox implements MailboxRemote {
    private static final Map<String, Mailbox> BY_NAME = new HashMap<>();
    private static final RMIServerSocketFactory LOOPBACK =
        port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());

    final String name;
    final String id = UUID.randomUUID().toString();
    final List<Message> queue = new Vector<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService dispatcher;
    private MailboxRemote stub;
    private boolean exported;

    private Mailbox(String name) {
        this.name = name;
        dispatcher = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "mailbox-" + name);
            t.setDaemon(true);
            return t;
        });
    }

    /** The program's mailbox for this name, made and exported on first use. */
    static synchronized Mailbox forName(String name) throws RemoteException {
        Mailbox mb = BY_NAME.get(name);
        if (mb == null) {
            mb = new Mailbox(name);
            mb.export();
            BY_NAME.put(name, mb);
        }
        return mb;
    }

    synchronized void export() throws RemoteException {
        if (exported) {
            return;
        }
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        }
        stub = (MailboxRemote) UnicastRemoteObject.exportObject(this, 0, null, LOOPBACK);
        exported = true;
    }

    synchronized void unexport(boolean force) {
        try {
            UnicastRemoteObject.unexportObject(this, force);
            exported = false;
        } catch (NoSuchObjectException e) {
            exported = false;
        }
    }

    synchronized MailboxRemote stub() {
        return stub;
    }

    void addListener(MessageListener l) {
        listeners.add(l);
    }

    public void deliver(Message msg) {
        queue.add(msg);
        dispatcher.execute(() -> {
            for (MessageListener l : listeners) {
                try {
                    l.messageAdded(msg);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void ping() {
    }
}
