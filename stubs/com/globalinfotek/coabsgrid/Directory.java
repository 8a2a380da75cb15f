/* Stand-in for the agent grid library (own code, not the original): the shared directory.
 * A folder of serialized ServiceItems, one file per ServiceID, shared by every program on the
 * machine (system property coabsgrid.directory, default ${java.io.tmpdir}/coabsgrid-directory).
 * Lookups match entries the Jini way and skip items whose program no longer answers. */
package com.globalinfotek.coabsgrid;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceItem;
import net.jini.lookup.ServiceItemFilter;

public class Directory {
    private static final Set<Path> PUBLISHED = new HashSet<>();
    private static boolean hookAdded;

    Directory() {
    }

    public ServiceItem[] lookup(Entry[] templates) {
        return lookup(templates, null);
    }

    public ServiceItem[] lookup(Entry[] templates, ServiceItemFilter filter) {
        List<ServiceItem> found = new ArrayList<>();
        Path dir = folder();
        if (!Files.isDirectory(dir)) {
            return new ServiceItem[0];
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.item")) {
            for (Path f : files) {
                ServiceItem item = read(f);
                if (item == null || !matches(item, templates)) {
                    continue;
                }
                if (item.service instanceof DefaultAgentRep
                        && !((DefaultAgentRep) item.service).reachable()) {
                    continue;
                }
                if (filter == null || filter.check(item)) {
                    found.add(item);
                }
            }
        } catch (IOException e) {
            // folder vanished or unreadable: report what was found so far
        }
        return found.toArray(new ServiceItem[0]);
    }

    /** Writes (or replaces) the item's file atomically; it is removed again at exit. */
    static synchronized void publish(ServiceItem item) throws IOException {
        Path dir = folder();
        Files.createDirectories(dir);
        Path tmp = Files.createTempFile(dir, "item", ".tmp");
        try (OutputStream os = Files.newOutputStream(tmp);
             ObjectOutputStream out = new ObjectOutputStream(os)) {
            out.writeObject(item);
        }
        Path target = fileFor(item.serviceID);
        Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        PUBLISHED.add(target);
        if (!hookAdded) {
            hookAdded = true;
            Runtime.getRuntime().addShutdownHook(new Thread(Directory::withdrawAll));
        }
    }

    static synchronized void withdraw(ServiceID id) {
        Path f = fileFor(id);
        PUBLISHED.remove(f);
        try {
            Files.deleteIfExists(f);
        } catch (IOException e) {
            // nothing more to do
        }
    }

    private static synchronized void withdrawAll() {
        for (Path f : PUBLISHED) {
            try {
                Files.deleteIfExists(f);
            } catch (IOException e) {
                // nothing more to do
            }
        }
        PUBLISHED.clear();
    }

    private static Path folder() {
        String d = System.getProperty("coabsgrid.directory");
        if (d == null) {
            d = Paths.get(System.getProperty("java.io.tmpdir"), "coabsgrid-directory").toString();
        }
        return Paths.get(d);
    }

    private static Path fileFor(ServiceID id) {
        return folder().resolve(id + ".item");
    }

    private static ServiceItem read(Path f) {
        try (InputStream is = Files.newInputStream(f);
             ObjectInputStream in = new ObjectInputStream(is)) {
            return (ServiceItem) in.readObject();
        } catch (Exception e) {
            return null;    // half-deleted, foreign or unreadable file
        }
    }

    /** Every template entry must match one of the item's entries. */
    private static boolean matches(ServiceItem item, Entry[] templates) {
        if (templates == null) {
            return true;
        }
        for (Entry t : templates) {
            boolean hit = false;
            for (Entry e : item.attributeSets) {
                if (matches(t, e)) {
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                return false;
            }
        }
        return true;
    }

    /** Template class is the entry's class or a superclass; non-null public fields are equal. */
    private static boolean matches(Entry template, Entry entry) {
        if (entry == null || !template.getClass().isAssignableFrom(entry.getClass())) {
            return false;
        }
        for (Field f : template.getClass().getFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || Modifier.isFinal(m)) {
                continue;
            }
            try {
                Object want = f.get(template);
                if (want != null && !Objects.deepEquals(want, f.get(entry))) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }
}
