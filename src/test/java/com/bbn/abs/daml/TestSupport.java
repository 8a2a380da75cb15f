package com.bbn.abs.daml;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;

import standin.WebServer;

/**
 * Shared by the tests: the web stand-in that serves the project's DAML documents, and the
 * text a program prints.
 */
public class TestSupport {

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
}
