package com.bbn.abs.daml;

import com.globalinfotek.coabsgrid.entry.PrettyPrintable;

import java.io.Serializable;

import net.jini.entry.AbstractEntry;

/**
 * A Parameter is used by DAMLMethod to describe a parameter of a method.  It is
 * a high level description that allows things like: "This method needs an IPAddress
 * and that IPAddress does from 10.3 -> 10.5.  Right now, only a set of null-valued
 * DAML objects formatted correctly but not used at all should be supplied as parameters. 
 * That is the only supported kind of service and task matching really.
 */
public class Parameter extends AbstractEntry implements Serializable, PrettyPrintable {

	/**
	 * Jini entry matching uses public object-typed fields, so these stay public and nullable.
	 */
	public String name = null;
	public String restrictedTo = null;
	public String refersTo = null;

	public Parameter (String name, String restrictedTo, String refersTo) {
		this.name = name;
		this.restrictedTo = restrictedTo;
		this.refersTo = refersTo;
	}
	
	/**
	 * Jini entries need a public no-argument constructor.
	 */
	public Parameter () {}
    
	/**
	 * Nested parenthesised form. Each level is indented by the given padding.
	 */
	public String prettyPrint (String padding) {
		StringBuffer sb = new StringBuffer (padding + "(:Parameter\n");
		sb.append (padding + "  (:name " + name + ")\n");
	    sb.append (padding + "  (:restrictedTo " + restrictedTo + ")\n");
	    sb.append (padding + "  (:refersTo " + refersTo + "))\n");
        return sb.toString();
	}
	

	/**
	 * Implement match in Jini fashion - a field only fails to match when it is
	 * set on both sides and the values differ; a null field matches anything
	 */
	public boolean matches (Parameter other) {
		System.err.println ("Parameter matches: " + this + " vs " + other);
	    if (name != null && other.name != null && !name.equals (other.name)) {
	    	return false;
		}
		System.err.println ("Passed name match");
	    if (restrictedTo != null && other.restrictedTo != null && !restrictedTo.equals (other.restrictedTo)) {
	    	return false;
		}
		System.err.println ("Passed restricted match");
	    if (refersTo != null && other.refersTo != null && !refersTo.equals (other.refersTo)) {
	    	return false;
		}
		System.err.println ("Passed refers match: Returning True");
	    return true;
	}
}
