package com.bbn.abs.daml;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * GenericDAMLInstance represents any DAML data as an instance
 * of a DAML class owned by an ontology.
 */
public class GenericDAMLInstance {
	
    String ontologyDefinition;
	String damlClass;
	String name;     // ID for the object, only the URI part, not the ontology part
	Hashtable properties;
	
	static int genericNameCounter = 0;
	
    public GenericDAMLInstance(URL damlClassURI, String instanceName, Hashtable properties) {
	    String spec = damlClassURI.toExternalForm();
	    // The ontology is the class URL without its reference, "#" kept, as namespaces are written.
	    ontologyDefinition = (damlClassURI.getRef() == null) ? spec : spec.substring(0, spec.length() - damlClassURI.getRef().length());
		damlClass = damlClassURI.getRef();
		name = instanceName;
		this.properties = properties;	    
	}

	public GenericDAMLInstance() {
		ontologyDefinition = null;
		damlClass = null;
		name = null;     // ID for the object, only the URI part, not the ontology part
		properties = new Hashtable();
	}

	/**
	 * Sets the URL of the DAML Ontology that defines the class of this instance
	 */	
	public void setOntologyDefinition (String od) {
		ontologyDefinition = od;
	}
	
	/**
	 * Gets the URL of the DAML Ontology that defines the class of this instance
	 */	
	public String getOntologyDefinition() {
		return ontologyDefinition;
	}
	
	/**
	 * Sets the DAML Class of this instance. See onologyDefinition for the ontology this class
	 * is defined in.
	 */	
	public void setDamlClass(String dc) {
		damlClass = dc;
	}
	
	/**
	 * Gets the DAML Class of this instance. See onologyDefinition for the ontology this class
	 * is defined in.
	 */	
	public String getDamlClass() {
		return damlClass;
	}
	
	/**
	 * Sets the name ID for this instance.  Note that if an Ontology URL specifies multiple
	 * resources (usually just a set of related DAML classes) then each resource will have
	 * its own ID.  The ontology URL specifies the last part of the names of the Objects as
	 * well which are not referenced in the name assigned here (since this is a ID Ref in DAML)
	 * So there will be NO URI part of the ID.
	 */	
	public void setName(String n) {
		name = n;
	}
	
	/**
	 * Gets the name ID for this instance.  Note that if an Ontology URL specifies multiple
	 * resources (usually just a set of related DAML classes) then each resource will have
	 * its own ID.  The ontology URL specifies the last part of the names of the Objects as
	 * well which are not referenced in the name assigned here (since this is a ID Ref in DAML)
	 * So there will be NO URI part of the ID.
	 */	
	public String getName() {
		return name;
	}
	
	/**
	 * Add a new property to this instance
	 *
	 * @param propertyName The name of the property, taken as the last part of the name within 
	 * the ontology defined by the ontologyDefinitionURL
	 * @param propertyValue The new value of the property, is either a String, if an object, 
	 * a GenericDAMLInstance or a DAMLJavaClass
	 */	
	public void addProperty (String propertyName, Object propertyValue) {
		// Hashtable rejects a null name or value with NullPointerException. A second put under the
		// same name replaces the earlier value.
		properties.put (propertyName, propertyValue);
	}

	/**
	 * Gets a property's value
	 *
	 * @param propertyName The name of the property, taken as the last part of the name within 
	 * the ontology defined by the ontologyDefinitionURL
	 * @return Object The value of the property
	 */	
	public Object getProperty (String propertyName) {
		return properties.get (propertyName);
	}

	/**
	 * Return a String representation of the content of the object.
	 */	
	public String toString () {
		StringBuffer sb = new StringBuffer (name + "\n");
		sb.append ("  Class: " + damlClass + "\n");
		sb.append ("  Ontology: " + ontologyDefinition + "\n");
		sb.append ("  Properties: \n");
		// Hashtable enumeration order is unspecified, so properties may print in any order.
		for (Enumeration keys = properties.keys(); keys.hasMoreElements(); ) {
			String key = (String)keys.nextElement();
			Object data = properties.get (key);
			sb.append ("  " + key + "\n    [" + data.getClass() + "]\n    " + data.toString() + "\n");
		}
		return sb.toString();
	}
	
	/**
	 * Gets the first token of a DAML String: a tag up to and including its >, or the
	 * text up to the next <.  Returns null if there is no token.
	 */
	public static String getNextToken (String damlString) {
		String token = null;
		// Example: "<a:b>x</a:b>" yields "<a:b>" and "x</a:b>" yields "x". A '<' with no '>', or
		// an empty string, yields null.
		if (damlString.startsWith ("<")) {
			int close = damlString.indexOf (">");
		    if (close > -1) {
			   	token = damlString.substring (0, close+1);
		    } 
		} else {
			int open = damlString.indexOf ("<");
			if (open > -1) token = damlString.substring (0, open);
			else token = damlString;
		}
		if (token != null && token.length() > 0) return token;
		else return null;
	}

	/**
	 * Build a GenericDAMLInstance from a string
	 */	
	public static GenericDAMLInstance createGenericDAMLInstance (String damlString, String ontologyURI, String name) {
		GenericDAMLInstance gdi = new GenericDAMLInstance ();
		String damlClass = getNextToken (damlString.trim());
		if (damlClass == null) {
			System.err.println ("Error could not find a class tag in: " + damlString);
			return null;
		}
		// The class tag is consumed, so the loop below starts at the first property.
		damlString = damlString.trim().substring (damlClass.length());
		String abbrev = "";
		if (damlClass.indexOf (":") > -1) {
			// Example: "<ont:Foo>" gives abbrev "ont" and class "Foo>". The '>' is removed on the
			// next step.
			abbrev = damlClass.substring (1,damlClass.indexOf (":"));
			damlClass = damlClass.substring (damlClass.indexOf (":")+1);
		}
		if (damlClass.endsWith (">")) damlClass = damlClass.substring (0, damlClass.length()-1);
		gdi.setDamlClass (damlClass);
		gdi.setOntologyDefinition (ontologyURI);
		if (name != null) gdi.setName (name);
		System.err.println ("parsing DAMLClass: " + damlClass);
		
		// Each pass consumes one token. The loop ends when no token is left or at the first
		// closing tag, which is taken as this element's own end.
		while (damlString != null) {
			String propToken = getNextToken (damlString.trim());
			damlString = damlString.trim();
			if (propToken == null) {
				damlString = null;
				continue;
			}
			damlString = damlString.substring (propToken.length());
			if (propToken.startsWith ("</")) break;
			if (propToken.endsWith ("/>")) {
				// Self-closing property, expected to carry a resource= reference
				if (propToken.indexOf (" ") <= 0 || propToken.indexOf("resource=") <= 0) {
					System.err.println ("Error could not parse the property: " + propToken);
				}
				else {
					String key = propToken.substring (1, propToken.indexOf (" "));
					if (key.startsWith (abbrev + ":")) key = key.substring (abbrev.length() + 1);
					// Adding 10 skips the 8 letters of "resource" plus '=' and the opening quote.
					// Example: resource="&ont;#X" gives &ont;#X" here and "#X" after the next two
					// steps.
					String value = propToken.substring (propToken.indexOf ("resource")+10, propToken.indexOf ("/>"));
				    if (value.startsWith ("&" + abbrev + ";")) value = value.substring (abbrev.length() + 2);
					if (value.endsWith ("\"")) value = value.substring (0, value.length()-1);
					gdi.addProperty (key,value);
				}				
			}
			else {
				// Property with content up to a matching closing tag
				int close = damlString.indexOf ("</"+ propToken.substring(1));
				if (close > -1) {
					String key = propToken.substring (1,propToken.length()-1);
					if (key.startsWith (abbrev + ":")) key = key.substring (abbrev.length() + 1);
					String value = damlString.substring (0,close).trim();
					Object valueObj = null;
					if (value.startsWith ("<")) {
						// Content that starts with a tag becomes a nested, unnamed instance in the
						// same ontology; content that doesn't parse so stays text.
						valueObj = createGenericDAMLInstance (value, ontologyURI, null);
					}
					if (valueObj == null) valueObj = value;
					gdi.addProperty (key, valueObj);
					// The closing tag is one character longer than the opening one. Example:
					// "<o:p>" is 5 characters and "</o:p>" is 6.
					damlString = damlString.substring (close+1+propToken.length());
				}
				else {
					// The opening tag is already consumed, so the content is read as further
					// property tokens.
					System.err.println ("Warning: could not find closing tag for " + propToken);
				}
			}
		}
		return gdi;
	}

	public Vector getAllOntologiesUsed () {
		Vector ontologies = new Vector();
		ontologies.addElement (ontologyDefinition);
		for (Enumeration props = properties.elements(); props.hasMoreElements(); ) {
			Object propVal = props.nextElement();
			if (propVal instanceof GenericDAMLInstance) {
			    Vector valOnts = ((GenericDAMLInstance)propVal).getAllOntologiesUsed();
				for (Enumeration valOntsE = valOnts.elements(); valOntsE.hasMoreElements(); ) {
					String valOnt = (String)valOntsE.nextElement();
				    if (!ontologies.contains (valOnt)) ontologies.addElement (valOnt);					
				}
			}
			else if (propVal instanceof String) {	
				String propValStr = (String)propVal;
			    if (propValStr.startsWith ("http://") && propValStr.indexOf ("#")>0) {
				    String ont = propValStr.substring (0, propValStr.indexOf("#")+1);
				    if (!ontologies.contains (ont)) ontologies.addElement (ont);
				}
			}
			else if (propVal instanceof DAMLJavaClass) {
				DAMLJavaClass djc = (DAMLJavaClass)propVal;
				String[]ontsUsed = djc.ontologiesUsed();
				for (int i=0; i<ontsUsed.length; i++) {
					if (!ontsUsed[i].endsWith ("#")) ontsUsed[i] = ontsUsed[i] + "#";
					if (!ontologies.contains (ontsUsed[i])) ontologies.addElement (ontsUsed[i]);
				}
			}
		}
		return ontologies;
	}

	/**
	 * Same as getAllOntologiesUsed, but string resource values are left out. Only these are
	 * written as imports.
	 */
	public Vector getAllInstanceOntologies () {
		Vector ontologies = new Vector();
		ontologies.addElement (ontologyDefinition);
		for (Enumeration props = properties.elements(); props.hasMoreElements(); ) {
			Object propVal = props.nextElement();
			if (propVal instanceof GenericDAMLInstance) {
			    Vector valOnts = ((GenericDAMLInstance)propVal).getAllInstanceOntologies();
				for (Enumeration valOntsE = valOnts.elements(); valOntsE.hasMoreElements(); ) {
					String valOnt = (String)valOntsE.nextElement();
				    if (!ontologies.contains (valOnt)) ontologies.addElement (valOnt);					
				}
			}
			else if (propVal instanceof DAMLJavaClass) {
				DAMLJavaClass djc = (DAMLJavaClass)propVal;
				String[]ontsUsed = djc.ontologiesUsed();
				for (int i=0; i<ontsUsed.length; i++) {
					if (!ontsUsed[i].endsWith ("#")) ontsUsed[i] = ontsUsed[i] + "#";
					if (!ontologies.contains (ontsUsed[i])) ontologies.addElement (ontsUsed[i]);
				}
			}
		}
		return ontologies;
	}
	
	public String toDAML (boolean includeHeaders) {
		return toDAML (includeHeaders, null);
	}

	
	/**
	 * The abbrevs table is shared with nested calls. Prefixes declared in the header are then
	 * reused inside, and entries added here are visible to the caller.
	 */
	public String toDAML (boolean includeHeaders, Hashtable abbrevs) {
		StringBuffer sb = new StringBuffer ();

		if (abbrevs == null) {
			abbrevs = new Hashtable();
			abbrevs.put ("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");
			abbrevs.put ("http://www.daml.org/2001/03/daml+oil#", "daml");
		}

		if (includeHeaders) {
			sb.append ("<?xml version='1.0' encoding='ISO-8859-1'?>\n");
			Vector ontologies = getAllOntologiesUsed();
			for (Enumeration onts = ontologies.elements(); onts.hasMoreElements(); ) {
				String ont = (String)onts.nextElement();
				// A preset prefix, such as daml's, is kept.
				if (!abbrevs.containsKey (ont)) abbrevs.put (ont, prefixFor (ont));
			}		

			sb.append ("\n<rdf:RDF\n");
			// Namespace declarations come out in Hashtable order, which is unspecified.
			for (Enumeration onts = abbrevs.keys(); onts.hasMoreElements(); ) {
				String ont = (String)onts.nextElement();
				String abbrev = (String)abbrevs.get(ont);
				sb.append ("  xmlns:" + abbrev + " = \"" + ont + "\"\n");
			}
			sb.append (">\n");
			sb.append ("<daml:Ontology rdf:about=\"\">\n");
			Vector importOntologies = getAllInstanceOntologies();
			for (Enumeration onts = importOntologies.elements(); onts.hasMoreElements(); ) {
				String ont = (String)onts.nextElement();
				sb.append ("  <daml:imports rdf:resource=\"" + ont + "\"/>\n");
			}
			sb.append ("</daml:Ontology>\n");

		}
		
		// With headers, this key is present because getAllOntologiesUsed always lists
		// ontologyDefinition.
		String mainAbbrev = (String)abbrevs.get (ontologyDefinition);
		if (mainAbbrev == null) {
			mainAbbrev = prefixFor (ontologyDefinition);
			abbrevs.put (ontologyDefinition, mainAbbrev);
		}
		
		sb.append ("<" + mainAbbrev + ":" + damlClass);
		if (name != null) sb.append (" rdf:ID=\"" + name + "\"");		
		sb.append (">\n");
		
		for (Enumeration props = properties.keys(); props.hasMoreElements(); ) {
			String propName = (String)props.nextElement();
			String thisAbbrev = mainAbbrev;
			Object propVal = properties.get(propName);
		    // The type is not written as a property, since the element tag already names the
		    // class.
		    if (propName.endsWith ("22-rdf-syntax-ns#type")) continue;
			if (propName.startsWith ("http:")) {
			    thisAbbrev = (String)abbrevs.get (propName.substring(0, propName.indexOf("#")+1));
				propName = propName.substring (propName.indexOf("#")+1);
			}
			sb.append ("  <" + thisAbbrev + ":" + propName);
			boolean closeTag = true;
			if (propVal instanceof String) {
				String propValStr = (String)propVal;
				if (propValStr.startsWith ("http://") && propValStr.indexOf ("#")>0) {
					sb.append (" rdf:resource=\"");
				    // The lookup uses the namespace without '#'. When it finds no prefix, the full
				    // URI is written.
				    String ont = propValStr.substring (0, propValStr.indexOf("#"));
					String abr = (String)abbrevs.get (ont);
					if (abr != null) sb.append ("&" + abr + ";#" + propValStr.substring (propValStr.indexOf("#")+1));
					else sb.append (propValStr);
					sb.append ("\"/>\n");
					closeTag = false;
				}
				else {
					sb.append (">" + propValStr);
				}
			}
			else if (propVal instanceof GenericDAMLInstance) {
				sb.append (">\n");
				// Nested instances are written without headers, inside this property element.
				sb.append (((GenericDAMLInstance)propVal).toDAML (false, abbrevs));
			}
			else if (propVal instanceof DAMLJavaClass) {
				sb.append (">" + ((DAMLJavaClass)propVal).toDAML());
			}
			else {
				sb.append (">" + propVal.toString());
			}
			if (closeTag) sb.append ("</" + thisAbbrev + ":" + propName + ">\n");
		}
		
		sb.append ("</" + mainAbbrev + ":" + damlClass + ">\n");
		if (includeHeaders) {
			sb.append ("</rdf:RDF>\n");
		}
		return sb.toString();
	}
	
	/**
	 * The prefix for an ontology: its last path segment up to the first dot, or to the '#' of a
	 * segment with no dot, such as "terms#". An ontology with no '/' is its own prefix.
	 */
	private static String prefixFor (String ont) {
		String abbrev = ont;
		int lastSlash = ont.lastIndexOf ("/");
		if (lastSlash > -1) {
			abbrev = ont.substring (lastSlash+1);
			if (abbrev.indexOf (".") > -1) {
				abbrev = abbrev.substring (0, abbrev.indexOf("."));
			}
			if (abbrev.indexOf ("#") > -1) abbrev = abbrev.substring (0, abbrev.indexOf("#"));
		}
		return abbrev;
	}

	public static void main (String args[]) {
		GenericDAMLInstance gdi = JenaUtilities.parseDAMLStringFromFile ("c:/abs/daml/125-FSB.profile.daml");
		System.err.println ("\n" + gdi);
		System.err.println (gdi.toDAML(true));
		// Round trip: the generated DAML is parsed again so both printouts can be compared.
		GenericDAMLInstance gdi2 = JenaUtilities.parseDAMLString (gdi.toDAML(true));
		System.err.println (gdi2);
		
	}
	
}
