/*
 * Fills a DAMLServiceDescription with the weather agent's profile and grounding through
 * DAMLServiceParser.fillInDamlServiceDescription, then checks its process, its parameter counts
 * and the model properties behind the City and SkyCondition classes. A second test takes the
 * grounding from the filled description and expects generateInputGridMessage to return null until
 * every input has a value. Once every input has one, it expects a KQML ask-one query that holds
 * each value after its keyword.
 */
package com.bbn.abs.daml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.globalinfotek.coabsgrid.DefaultAgentRep;
import com.globalinfotek.coabsgrid.Message;
import com.hp.hpl.jena.daml.DAMLInstance;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Reads the weather agent's own profile and grounding, shipped under web/daml.
 */
public class DAMLServiceParserTest {

	/**
	 * Namespace of the weather model; the parameters' refersTo values and the keys of the value
	 * table are names in it.
	 */
	static final String MODEL = "http://localhost:8080/daml/WeatherModel.daml#";

	/**
	 * The profile and grounding URLs must be set before fillInDamlServiceDescription reads them.
	 * Each test gets a freshly filled description.
	 */
	static DAMLServiceDescription weatherDescription () {
		DAMLServiceDescription desc = new DAMLServiceDescription ();
		desc.serviceProfile = DAMLServiceParserTest.class.getResource ("/web/daml/WeatherProfile.daml");
		desc.serviceGrounding = DAMLServiceParserTest.class.getResource ("/web/daml/WeatherKQMLGridGrounding.daml");
		DAMLServiceParser.fillInDamlServiceDescription (desc);
		return desc;
	}

	@Test
	public void fillsInProcessInputsAndOutputsFromTheProfile () {
		DAMLServiceDescription desc = weatherDescription ();
		assertArrayEquals (new String [] { MODEL + "GetWeather" }, desc.hasProcess);
		assertEquals (3, desc.inputs.length);
		assertEquals (4, desc.outputs.length);
		// The probe Parameter carries only a restricting class, so the lookup goes by class and
		// returns the profile's parameter, whose refersTo names the model property.
		Parameter city = desc.findMatchingInputParameter (new Parameter (null, "http://www.daml.ri.cmu.edu/ont/City.daml#City", null));
		assertEquals (MODEL + "city", city.refersTo);
		Parameter sky = desc.findMatchingOutputParameter (new Parameter (null, "http://weather-ontology.example/weather-ont.daml#SkyCondition", null));
		assertEquals (MODEL + "skyCondition", sky.refersTo);
	}

	@Test
	public void writesTheGroundingsInputMessageWithTheGivenValues () throws Exception {
		DAMLServiceDescription desc = weatherDescription ();
		DAMLInstance grounding = DAMLServiceParser.getServiceGrounding (desc);
		// Values are keyed by the full model property name, the same strings as refersTo, for
		// example MODEL + "city".
		Hashtable values = new Hashtable ();
		values.put (MODEL + "city", "Vienna");
		values.put (MODEL + "state", "VA");
		DefaultAgentRep receiver = new DefaultAgentRep ("WeatherAgent");

		// Without a value for the country the message can't be written.
		assertNull (DAMLServiceParser.generateInputGridMessage (grounding, desc.hasProcess[0], null, receiver, values));

		// With country added, all three inputs have values, so the message is written.
		values.put (MODEL + "country", "USA");
		Message msg = DAMLServiceParser.generateInputGridMessage (grounding, desc.hasProcess[0], null, receiver, values);
		assertNotNull (msg);
		String text = msg.getRawText ();
		// The keys of a Hashtable come out in no fixed order, so the checks fix only the frame and
		// each ":keyword value " pair, not the order of the pairs.
		assertTrue (text, text.startsWith ("(ask-one :content (query :"));
		assertTrue (text, text.endsWith (") )"));
		assertTrue (text, text.contains (":city Vienna ") && text.contains (":state VA ") && text.contains (":country USA "));
	}
}
