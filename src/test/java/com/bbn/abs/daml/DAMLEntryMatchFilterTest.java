/*
 * Checks that a DAMLEntryMatchFilter built from a template description accepts a service item
 * whose entries include a DAMLServiceDescription with each of the template's input classes and,
 * when the template names outputs, each output class. It refuses an item that lacks any of these.
 * The helpers build the items, the advertised descriptions and the templates, and each test passes
 * them to check and asserts the verdict.
 */
package com.bbn.abs.daml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;

import org.junit.Test;

public class DAMLEntryMatchFilterTest {

	static final String CITY = "http://www.daml.ri.cmu.edu/ont/City.daml#City";
	static final String LATITUDE = "http://www.daml.ri.cmu.edu/ont/Airport.daml#Latitude";
	static final String SKY = "http://weather-ontology.example/weather-ont.daml#SkyCondition";

	/**
	 * The ServiceItem has no service ID and the plain string "agent" as its service object, so
	 * only its attribute entries take part in the match.
	 */
	static ServiceItem item (Entry [] attributes) {
		return new ServiceItem (null, "agent", attributes);
	}

	/**
	 * The restricting class is the second Parameter argument. Templates pass null as the third
	 * argument, so the passing test shows that the match rests on the class alone.
	 */
	static DAMLServiceDescription description (String input, String output) {
		DAMLServiceDescription desc = new DAMLServiceDescription ();
		// A null slot, as DAMLServiceParser leaves for a value it can't read, is skipped.
		desc.inputs = new Parameter [] { null, new Parameter (null, input, "http://x/model.daml#in") };
		desc.outputs = new Parameter [] { new Parameter (null, output, "http://x/model.daml#out") };
		return desc;
	}

	static DAMLServiceDescription template (String input, String output) {
		DAMLServiceDescription template = new DAMLServiceDescription ();
		template.inputs = new Parameter [] { new Parameter (null, input, null) };
		if (output != null) template.outputs = new Parameter [] { new Parameter (null, output, null) };
		return template;
	}

	@Test
	public void passesAnItemWhoseDescriptionHasEveryInputAndOutput () {
		ServiceItem agent = item (new Entry [] { new CoABSAgentDescription ("WeatherAgent"), description (CITY, SKY) });
		assertTrue (new DAMLEntryMatchFilter (template (CITY, SKY)).check (agent));
		// This template carries no outputs, so only CITY has to be found among the description's
		// inputs.
		assertTrue (new DAMLEntryMatchFilter (template (CITY, null)).check (agent));
	}

	@Test
	public void refusesAnItemMissingAnInputOrAnOutputOrADescription () {
		ServiceItem agent = item (new Entry [] { description (CITY, SKY) });
		assertFalse (new DAMLEntryMatchFilter (template (LATITUDE, SKY)).check (agent));
		assertFalse (new DAMLEntryMatchFilter (template (CITY, LATITUDE)).check (agent));
		assertFalse (new DAMLEntryMatchFilter (template (CITY, SKY)).check (item (new Entry [] { new CoABSAgentDescription ("Other") })));
	}
}
