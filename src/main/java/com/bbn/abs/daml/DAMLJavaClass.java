package com.bbn.abs.daml;

/**
 * A Java class whose instances can write themselves as DAML. GenericDAMLInstance and
 * JenaUtilities write such a value with toDAML, and import the ontologies it names.
 */
public interface DAMLJavaClass {

	/**
	 * The DAML element for this object, using the abbreviations of the ontologies below.
	 */
	public String toDAML ();

	/**
	 * The URLs of the ontologies the DAML of this object uses.
	 */
	public String [] ontologiesUsed ();
}
