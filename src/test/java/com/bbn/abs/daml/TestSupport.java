package com.bbn.abs.daml;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import standin.WebServer;

/**
 * Shared by the tests: a grid directory of their own, the web stand-in that serves the
 * project's DAML documents, the text a program prints, and the windows a program opens.
 */
public class TestSupport {

	/** Points the grid at a new, empty directory, so that only the tests' agents are found. */
	public static synchronized void useOwnGrid () throws Exception {
		if (System.getProperty ("coabsgrid.directory") == null) {
			System.setProperty ("coabsgrid.directory", Files.createTempDirectory ("grid").toString ());
		}
	}

	private static boolean webServerStarted = false;

	/** Starts the web stand-in once; a server already running on its ports serves as well. */
	public static synchronized void startWebServer () throws Exception {
		if (webServerStarted) return;
		try {
			WebServer.start ();
		} catch (BindException ex) {
			System.err.println ("The web stand-in's ports are taken; using the server already there.");
		}
		webServerStarted = true;
	}

	public interface Program {
		void run () throws Exception;
	}

	/** What the program prints on standard output (err false) or standard error (err true). */
	public static String capture (boolean err, Program program) throws Exception {
		PrintStream old = err ? System.err : System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream ();
		PrintStream stream = new PrintStream (bytes, true);
		if (err) System.setErr (stream); else System.setOut (stream);
		try {
			program.run ();
		} finally {
			if (err) System.setErr (old); else System.setOut (old);
		}
		return bytes.toString ();
	}

	/** Waits up to 20 seconds for a showing window that the condition accepts. */
	public static Window waitForWindow (Predicate<Window> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows ()) {
				if (window.isShowing () && condition.test (window)) return window;
			}
			Thread.sleep (100);
		}
		throw new AssertionError ("no such window");
	}

	/** The components of the given class inside the container, in the order they were added. */
	public static <T> List<T> find (Container container, Class<T> type) {
		List<T> found = new ArrayList<T> ();
		for (Component c : container.getComponents ()) {
			if (type.isInstance (c)) found.add (type.cast (c));
			if (c instanceof Container) found.addAll (find ((Container)c, type));
		}
		return found;
	}

	/** The button with this text inside the container. */
	public static AbstractButton button (Container container, String text) {
		for (AbstractButton b : find (container, AbstractButton.class)) {
			if (text.equals (b.getText ())) return b;
		}
		throw new AssertionError ("no button " + text);
	}

	/** Runs the step on the event thread and waits for it. */
	public static void onEventThread (Program step) throws Exception {
		Exception [] failure = new Exception [1];
		SwingUtilities.invokeAndWait (() -> {
			try {
				step.run ();
			} catch (Exception ex) {
				failure[0] = ex;
			}
		});
		if (failure[0] != null) throw failure[0];
	}
}
