package com.bbn.abs.daml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

import net.jini.entry.AbstractEntry;

/**
 * A Jini entry that an agent advertises to describe its service in DAML-S: where its
 * documents are, and the inputs and outputs that DAMLServiceParser reads from its profile.
 */
public class DAMLServiceDescription extends AbstractEntry implements Serializable {

	/**
	 * Jini entry matching uses public object-typed fields, so these stay public and nullable.
	 */
	public URL serviceDescription = null;
	public URL serviceProfile = null;
	public URL serviceGrounding = null;
	public String [] hasProcess = null;
	public String geographicRadius = null;
	public String qualityRating = null;
	public Parameter [] inputs = null;
	public Parameter [] outputs = null;

	/**
	 * Jini entries need a public no-argument constructor.
	 */
	public DAMLServiceDescription () {}

	public InputStream getServiceProfile () throws IOException {
		return serviceProfile.openStream ();
	}

	public InputStream getServiceGrounding () throws IOException {
		return serviceGrounding.openStream ();
	}

	public Parameter findMatchingInputParameter (Parameter template) {
		return findMatchingParameter (inputs, template);
	}

	public Parameter findMatchingOutputParameter (Parameter template) {
		return findMatchingParameter (outputs, template);
	}

	/**
	 * The first parameter that matches the template, or null. The arrays may hold null
	 * slots (see DAMLServiceParser), which are skipped.
	 */
	private static Parameter findMatchingParameter (Parameter [] params, Parameter template) {
		if (params == null) return null;
		for (int i = 0; i < params.length; i++) {
			if (params[i] != null && template.matches (params[i])) return params[i];
		}
		return null;
	}
}
