/* Stand-in for the agent grid library (own code, not the original): service registration.
 * Keeps the advertised entries and the ServiceID, and publishes the ServiceItem to the shared
 * Directory folder; ServiceIDListeners hear a newly assigned ID. */
package com.globalinfotek.coabsgrid;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceItem;
import net.jini.lookup.ServiceIDListener;

public class RegistrationHelper {
    private final List<Entry> entries = new ArrayList<>();
    private final List<ServiceIDListener> idListeners = new CopyOnWriteArrayList<>();
    private ServiceID serviceID;
    private Object service;
    private boolean registered;

    RegistrationHelper() {
    }

    public synchronized void addAdvertisedCapabilities(Entry[] caps) throws IOException {
        for (Entry e : caps) {
            entries.add(e);
        }
        if (registered) {
            publish();
        }
    }

    public void addAdvertisedCapability(Entry cap) throws IOException {
        addAdvertisedCapabilities(new Entry[] { cap });
    }

    public synchronized void readServiceIDFromFile(String file) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            serviceID = (ServiceID) in.readObject();
        }
    }

    public synchronized void writeServiceIDToFile(String file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(serviceID);
        }
    }

    public void addServiceIDListener(ServiceIDListener l) {
        idListeners.add(l);
    }

    public void removeServiceIDListener(ServiceIDListener l) {
        idListeners.remove(l);
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    public Directory getDirectory() {
        return new Directory();
    }

    /** Takes the item out of the directory. */
    public synchronized void unexport(boolean force) {
        if (serviceID != null) {
            Directory.withdraw(serviceID);
        }
        registered = false;
    }

    /** Puts a previously registered item back into the directory. */
    public synchronized void reexport() throws IOException {
        if (service != null) {
            publish();
        }
    }

    /** Publishes the service; a new random ServiceID is assigned and announced if none is set. */
    void register(Object svc) throws IOException {
        boolean assigned = false;
        synchronized (this) {
            service = svc;
            if (serviceID == null) {
                UUID u = UUID.randomUUID();
                serviceID = new ServiceID(u.getMostSignificantBits(), u.getLeastSignificantBits());
                assigned = true;
            }
            publish();
        }
        if (assigned) {
            for (ServiceIDListener l : idListeners) {
                l.serviceIDNotify(serviceID);
            }
        }
    }

    private void publish() throws IOException {
        Directory.publish(new ServiceItem(serviceID, service, entries.toArray(new Entry[0])));
        registered = true;
    }
}
