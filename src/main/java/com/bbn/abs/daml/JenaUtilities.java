package com.bbn.abs.daml;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.common.ResourceImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.model.Statement;
import com.hp.hpl.mesa.rdf.jena.model.StmtIterator;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers over the DAML model: reading property values of the grounding
 * ontologies, writing a grounding's message description as text, reading keyword values
 * back out of message text, and turning DAML into GenericDAMLInstance objects.
 */
public class JenaUtilities {

	/** Base of the DAML-S 0.6 ontologies (Service.daml, Profile.daml). */
	public static final String damlScodebase = "http://www.daml.org/services/daml-s/2001/10/";

	/** Base of the Grounding.daml and FIPAAgent.daml ontologies. */
	public static final String bbnCodebase = "http://daml.bbn.com/coax/2002/5/";

	private static final String fipaAgent = bbnCodebase + "FIPAAgent.daml#";

	public static boolean hasRDFType (DAMLCommon inst, String typeURI) {
		return inst.hasRDFType (typeURI);
	}

	/**
	 * The value of the property bbnCodebase + ontology + ".daml#" + name, or null.
	 */
	public static RDFNode getPropertyValue (DAMLCommon inst, String ontology, String name) {
		return inst.getPropertyValue (new PropertyImpl (bbnCodebase + ontology + ".daml#" + name));
	}

	/**
	 * True when superClass is among the superclasses of cls, directly or further up.
	 */
	public static boolean hasSuperClass (DAMLClass cls, DAMLClass superClass) {
		return cls != null && superClass != null && hasSuperClass (cls, superClass, new HashSet ());
	}

	private static boolean hasSuperClass (DAMLClass cls, DAMLClass superClass, Set visited) {
		if (!visited.add (cls)) return false;
		for (Iterator supers = cls.getSuperClasses (); supers.hasNext (); ) {
			Object sup = supers.next ();
			if (sup.equals (superClass)) return true;
			if (sup instanceof DAMLClass && hasSuperClass ((DAMLClass)sup, superClass, visited)) return true;
		}
		return false;
	}

	/**
	 * Writes a message description as text. A literal is its text; a resource whose URI is
	 * a key of keyValues is the value kept there (a DAMLJavaClass written with toDAML); an
	 * AgentCommunicationMessage is "(performative :content content )" and a
	 * KeywordValueMessage "(performative :keyword value ... )", each value followed by a
	 * space. Returns null when some part can't be written.
	 */
	public static String rdfNodeToString (RDFNode node, Hashtable keyValues) {
		if (node == null) return null;
		if (!(node instanceof ResourceImpl)) return node.toString ();
		String uri = ((Resource)node).getURI ();
		if (uri != null && keyValues != null && keyValues.containsKey (uri)) {
			Object value = keyValues.get (uri);
			if (value instanceof DAMLJavaClass) return ((DAMLJavaClass)value).toDAML ();
			return value.toString ();
		}
		if (!(node instanceof DAMLCommon)) return null;
		DAMLCommon message = (DAMLCommon)node;
		boolean agentMessage = message.hasRDFType (fipaAgent + "AgentCommunicationMessage");
		if (!agentMessage && !message.hasRDFType (fipaAgent + "KeywordValueMessage")) return null;

		StringBuffer sb = new StringBuffer ("(");
		RDFNode performative = getPropertyValue (message, "FIPAAgent", "performative");
		if (performative != null) sb.append (performative + " ");
		if (agentMessage) {
			String content = rdfNodeToString (getPropertyValue (message, "FIPAAgent", "messageContent"), keyValues);
			if (content == null) return null;
			sb.append (":content " + content + " ");
		} else {
			StmtIterator pairs = message.listProperties (new PropertyImpl (fipaAgent + "definedKeyword"));
			while (pairs.hasNext ()) {
				RDFNode pair = pairs.next ().getObject ();
				if (!(pair instanceof DAMLCommon)) return null;
				RDFNode keyword = getPropertyValue ((DAMLCommon)pair, "FIPAAgent", "keyword");
				String value = rdfNodeToString (getPropertyValue ((DAMLCommon)pair, "FIPAAgent", "value"), keyValues);
				if (keyword == null || value == null) return null;
				sb.append (":" + keyword + " " + value + " ");
			}
		}
		sb.append (")");
		return sb.toString ();
	}

	/**
	 * The value after ":keyword" in a keyword-value text: a parenthesised list, a quoted
	 * string with its quotes, or one word. Only keywords of the outermost list are seen,
	 * not those inside nested lists or strings. Returns null when the keyword is absent.
	 */
	public static String getKeywordValueFromString (String text, String keyword) {
		if (text == null || keyword == null) return null;
		String key = ":" + keyword;
		int depth = 0;
		for (int i = 0; i < text.length (); i++) {
			char c = text.charAt (i);
			if (c == '"') {
				i = endOfString (text, i);
			} else if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (depth <= 1 && text.startsWith (key, i)) {
				int start = i + key.length ();
				if (start < text.length () && Character.isWhitespace (text.charAt (start))) {
					while (start < text.length () && Character.isWhitespace (text.charAt (start))) start++;
					return valueAt (text, start);
				}
			}
		}
		return null;
	}

	/** The value that starts at the given index, or null at the end of the text. */
	private static String valueAt (String text, int start) {
		if (start >= text.length ()) return null;
		char first = text.charAt (start);
		if (first == '"') return text.substring (start, Math.min (endOfString (text, start) + 1, text.length ()));
		if (first == '(') {
			int depth = 0;
			for (int i = start; i < text.length (); i++) {
				char c = text.charAt (i);
				if (c == '"') i = endOfString (text, i);
				else if (c == '(') depth++;
				else if (c == ')' && --depth == 0) return text.substring (start, i + 1);
			}
			return text.substring (start);
		}
		int end = start;
		while (end < text.length () && !Character.isWhitespace (text.charAt (end))
			   && text.charAt (end) != ')' && text.charAt (end) != '(') end++;
		return text.substring (start, end);
	}

	/** The index of the quote that closes the string opened at start; a backslash escapes. */
	private static int endOfString (String text, int start) {
		for (int i = start + 1; i < text.length (); i++) {
			char c = text.charAt (i);
			if (c == '\\') i++;
			else if (c == '"') return i;
		}
		return text.length ();
	}

	/**
	 * Reads a keyword value that a StringifiedDAMLClass describes: a quoted DAML document.
	 * When it loads as DAML, the text is the value of the requested output that the
	 * class's Grounding.daml#instance names. Returns null when it isn't DAML.
	 */
	public static Object[] parseStringifiedDaml (DAMLInstance stringified, String text, Vector requestedOutput) {
		if (text == null) return null;
		String daml = text;
		if (daml.length () > 1 && daml.startsWith ("\"") && daml.endsWith ("\"")) daml = daml.substring (1, daml.length () - 1);
		DAMLModel model = new DAMLModelImpl ();
		model.read (new StringReader (daml), "");
		if (!model.getLoadSuccessful ()) return null;

		Object[] outputValues = new Object[requestedOutput.size ()];
		RDFNode instance = getPropertyValue (stringified, "Grounding", "instance");
		if (instance instanceof ResourceImpl) {
			int index = requestedOutput.indexOf (((Resource)instance).getURI ());
			if (index > -1) outputValues[index] = text;
		}
		return outputValues;
	}

	/**
	 * A GenericDAMLInstance with the instance's name, class, ontology (the class's namespace)
	 * and property values. Properties of the class's ontology are named by their local
	 * name, others by their URI; blank-node values become nested instances, other
	 * resources their URI, literals their text.
	 */
	public static GenericDAMLInstance createDamlInstanceFromJenaObject (DAMLInstance inst, DAMLModel model) {
		return createInstance (inst);
	}

	private static GenericDAMLInstance createInstance (Resource inst) {
		GenericDAMLInstance gdi = new GenericDAMLInstance ();
		if (!inst.isAnon ()) gdi.setName (inst.getLocalName ());
		if (inst instanceof DAMLCommon) {
			Iterator types = ((DAMLCommon)inst).getRDFTypes (false);
			if (types.hasNext ()) {
				Resource cls = (Resource)types.next ();
				gdi.setDamlClass (cls.getLocalName ());
				gdi.setOntologyDefinition (cls.getNameSpace ());
			}
		}
		for (StmtIterator props = inst.listProperties (); props.hasNext (); ) {
			Statement stmt = props.next ();
			Resource prop = stmt.getPredicate ();
			if (prop.getURI ().endsWith ("22-rdf-syntax-ns#type")) continue;
			String key = prop.getNameSpace ().equals (gdi.getOntologyDefinition ()) ? prop.getLocalName () : prop.getURI ();
			RDFNode value = stmt.getObject ();
			if (!(value instanceof ResourceImpl)) gdi.addProperty (key, value.toString ());
			else if (((Resource)value).isAnon ()) gdi.addProperty (key, createInstance ((Resource)value));
			else gdi.addProperty (key, ((Resource)value).getURI ());
		}
		return gdi;
	}

	/**
	 * Reads the instance of a DAML document: the first element after its ontology header,
	 * with the ontology that its prefix is declared for and the name of its rdf:ID.
	 */
	public static GenericDAMLInstance parseDAMLString (String daml) {
		Hashtable namespaces = new Hashtable ();
		Matcher ns = Pattern.compile ("xmlns:([\\w.-]+)\\s*=\\s*[\"']([^\"']*)[\"']").matcher (daml);
		while (ns.find ()) namespaces.put (ns.group (1), ns.group (2));

		int start = daml.indexOf (">", daml.indexOf ("<rdf:RDF")) + 1;
		int header = daml.indexOf ("<daml:Ontology", start);
		if (header > -1) {
			int headerEnd = daml.indexOf (">", header);
			if (daml.charAt (headerEnd - 1) == '/') start = headerEnd + 1;
			else start = daml.indexOf ("</daml:Ontology>", header) + "</daml:Ontology>".length ();
		}
		String body = daml.substring (start).trim ();
		while (body.startsWith ("<!--")) body = body.substring (body.indexOf ("-->") + 3).trim ();

		String tag = GenericDAMLInstance.getNextToken (body);
		Matcher open = Pattern.compile ("<([^\\s>/]+)").matcher (tag);
		open.find ();
		String element = open.group (1);
		String name = null;
		Matcher id = Pattern.compile ("rdf:(?:ID|about)\\s*=\\s*[\"']#?([^\"']*)[\"']").matcher (tag);
		if (id.find ()) name = id.group (1).substring (id.group (1).lastIndexOf ('#') + 1);
		String prefix = element.indexOf (':') > -1 ? element.substring (0, element.indexOf (':')) : "";
		return GenericDAMLInstance.createGenericDAMLInstance ("<" + element + ">" + body.substring (tag.length ()),
															 (String)namespaces.get (prefix), name);
	}

	public static GenericDAMLInstance parseDAMLStringFromFile (String fileName) {
		try {
			return parseDAMLString (new String (Files.readAllBytes (Paths.get (fileName))));
		} catch (IOException ex) {
			ex.printStackTrace ();
		}
		return null;
	}
}
