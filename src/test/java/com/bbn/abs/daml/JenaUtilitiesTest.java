/*
 * Checks JenaUtilities' keyword reader on a KQML-style reply, and its DAML reading and writing
 * through GenericDAMLInstance. getKeywordValueFromString is expected to return the whole value
 * after ":keyword": a parenthesised list up to its matching close, a quoted string with its
 * quotes, or a bare word. It sees only the keywords of the outermost list. The DAML tests read the
 * weather profile, write it with toDAML(true), parse the text again and compare the two instances
 * field by field.
 */
package com.bbn.abs.daml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Hashtable;

import org.junit.Test;

public class JenaUtilitiesTest {

	static final String REPLY = "(tell :content (forecast :place \"Vienna, VA (USA)\" :sky \"Partly cloudy\" :temp 45F :wind (:speed 10 :from NW)))";

	@Test
	public void readsANestedListAQuotedStringAndAWord () {
		String forecast = JenaUtilities.getKeywordValueFromString (REPLY, "content");
		assertEquals ("(forecast :place \"Vienna, VA (USA)\" :sky \"Partly cloudy\" :temp 45F :wind (:speed 10 :from NW))", forecast);
		// The quotes stay part of the value.
		assertEquals ("\"Partly cloudy\"", JenaUtilities.getKeywordValueFromString (forecast, "sky"));
		assertEquals ("45F", JenaUtilities.getKeywordValueFromString (forecast, "temp"));
		assertEquals ("(:speed 10 :from NW)", JenaUtilities.getKeywordValueFromString (forecast, "wind"));
	}

	@Test
	public void seesOnlyTheKeywordsOfTheOutermostList () {
		// "sky" occurs only inside the nested forecast list, so it is not found from REPLY. In the
		// second string "sky" is only a prefix of "skyCondition", and the result is still null, so
		// keywords must match whole.
		assertNull (JenaUtilities.getKeywordValueFromString (REPLY, "sky"));
		assertNull (JenaUtilities.getKeywordValueFromString ("(forecast :skyCondition Clear)", "sky"));
	}

	/**
	 * What GenericDAMLInstance's main does with a profile: read it, write it as DAML with
	 * headers, and read that back.
	 */
	@Test
	public void readsAProfileAndReadsBackWhatToDAMLWrites () {
		GenericDAMLInstance profile = JenaUtilities.parseDAMLStringFromFile ("src/main/resources/web/daml/WeatherProfile.daml");
		assertEquals ("ServiceProfile", profile.getDamlClass ());
		assertEquals ("WeatherProfile", profile.getName ());
		assertEquals ("http://www.daml.org/services/daml-s/2001/10/Service.daml#", profile.getOntologyDefinition ());
		// Properties are keyed by their prefixed names as written in the document. A nested
		// element comes back as a GenericDAMLInstance.
		assertEquals ("http://localhost:8080/daml/WeatherModel.daml#GetWeather", profile.getProperty ("profile:has_process"));
		GenericDAMLInstance input = (GenericDAMLInstance)profile.getProperty ("profile:input");
		assertTrue (input.getProperty ("restrictedTo").toString ().startsWith ("http://www.daml.ri.cmu.edu/ont/"));

		// toDAML(true) writes the namespace headers, as the next test checks, so the text can be
		// parsed on its own.
		assertSameInstance (profile, JenaUtilities.parseDAMLString (profile.toDAML (true)));
	}

	@Test
	public void writesTheNamespacesOfItsClassAndOfDAMLAndReadsUnprefixedProperties () throws Exception {
		Hashtable properties = new Hashtable ();
		properties.put ("kind", "http://www.daml.org/2001/03/daml+oil#Thing");
		// Only the class URL, the name and the properties are given. The header is expected to
		// declare the class's namespace under the prefix "Weather", taken from Weather.daml#, and
		// the daml namespace as well.
		String daml = new GenericDAMLInstance (new URL ("http://daml.example.org/ont/Weather.daml#Report"), "r1", properties).toDAML (true);
		assertTrue (daml, daml.contains ("xmlns:Weather = \"http://daml.example.org/ont/Weather.daml#\""));
		assertTrue (daml, daml.contains ("xmlns:daml = \"http://www.daml.org/2001/03/daml+oil#\""));

		// The namespace is passed separately, so the unprefixed element name place becomes a
		// property key.
		GenericDAMLInstance report = GenericDAMLInstance.createGenericDAMLInstance ("<Report><place>Vienna</place></Report>", "http://daml.example.org/ont/Weather.daml#", null);
		assertEquals ("Vienna", report.getProperty ("place"));
	}

	/**
	 * Compares class, name, ontology and key sets, then recurses into property values that are
	 * GenericDAMLInstances and compares other values with equals. The key sets must therefore
	 * agree at every level.
	 */
	static void assertSameInstance (GenericDAMLInstance expected, GenericDAMLInstance actual) {
		assertEquals (expected.getDamlClass (), actual.getDamlClass ());
		assertEquals (expected.getName (), actual.getName ());
		assertEquals (expected.getOntologyDefinition (), actual.getOntologyDefinition ());
		assertEquals (expected.properties.keySet (), actual.properties.keySet ());
		for (Object key : expected.properties.keySet ()) {
			Object value = expected.getProperty ((String)key);
			if (value instanceof GenericDAMLInstance) assertSameInstance ((GenericDAMLInstance)value, (GenericDAMLInstance)actual.getProperty ((String)key));
			else assertEquals (value, actual.getProperty ((String)key));
		}
	}
}
