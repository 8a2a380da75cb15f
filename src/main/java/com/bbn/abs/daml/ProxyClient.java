/*
 * Fetches one URL, the first argument if given, through a proxy at localhost port 8082, and echoes
 * the response line by line to standard error.
 */
package com.bbn.abs.daml;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class ProxyClient {

	public static void main (String args[]) {
		String request = "http://yadda.yadda.yadda.com/blah.txt";
		if (args.length>0) request = args[0];
		// The proxy properties are set before the URL is opened, so the connection is made with
		// them in place.
		System.getProperties().setProperty ("proxyHost","localhost");
		System.getProperties().setProperty ("proxyPort","8082");
		try {
			URL test = new URL (request);
			URLConnection conn = test.openConnection ();
			InputStream iStream = conn.getInputStream ();
			BufferedReader in = new BufferedReader (new InputStreamReader (iStream));
			String inStr = in.readLine ();
			while (inStr != null) {
				System.err.println (inStr);
				inStr = in.readLine ();
			}
			in.close ();

		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}

}
