package com.bbn.abs.daml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JenaUtilitiesTest {

	static final String REPLY = "(tell :content (forecast :place \"Vienna, VA (USA)\" :sky \"Partly cloudy\" :temp 45F :wind (:speed 10 :from NW)))";

	@Test
	public void readsANestedListAQuotedStringAndAWord () {
		String forecast = JenaUtilities.getKeywordValueFromString (REPLY, "content");
		assertEquals ("(forecast :place \"Vienna, VA (USA)\" :sky \"Partly cloudy\" :temp 45F :wind (:speed 10 :from NW))", forecast);
		assertEquals ("\"Partly cloudy\"", JenaUtilities.getKeywordValueFromString (forecast, "sky"));
		assertEquals ("45F", JenaUtilities.getKeywordValueFromString (forecast, "temp"));
		assertEquals ("(:speed 10 :from NW)", JenaUtilities.getKeywordValueFromString (forecast, "wind"));
	}

	@Test
	public void seesOnlyTheKeywordsOfTheOutermostList () {
		assertNull (JenaUtilities.getKeywordValueFromString (REPLY, "sky"));
		assertNull (JenaUtilities.getKeywordValueFromString ("(forecast :skyCondition Clear)", "sky"));
	}

	@Test
	public void readsBackWhatToDAMLWrites () {
		GenericDAMLInstance inner = new GenericDAMLInstance ();
		inner.setDamlClass ("Position");
		inner.setOntologyDefinition ("http://daml.bbn.com/coax/2002/5/asw.daml#");
		inner.addProperty ("latitude", "38.9");
		GenericDAMLInstance report = new GenericDAMLInstance ();
		report.setDamlClass ("SensorReport");
		report.setName ("report1");
		report.setOntologyDefinition ("http://daml.bbn.com/coax/2002/5/asw.daml#");
		report.addProperty ("objectTrackID", "track-7");
		report.addProperty ("objectClassification", "http://daml.bbn.com/coax/2002/5/vehicles.daml#Submarine");
		report.addProperty ("sensorPosition", inner);

		GenericDAMLInstance read = JenaUtilities.parseDAMLString (report.toDAML (true));
		assertEquals ("SensorReport", read.getDamlClass ());
		assertEquals ("report1", read.getName ());
		assertEquals (report.getOntologyDefinition (), read.getOntologyDefinition ());
		assertEquals ("track-7", read.getProperty ("objectTrackID"));
		assertEquals ("http://daml.bbn.com/coax/2002/5/vehicles.daml#Submarine", read.getProperty ("objectClassification"));
		GenericDAMLInstance readInner = (GenericDAMLInstance)read.getProperty ("sensorPosition");
		assertEquals ("Position", readInner.getDamlClass ());
		assertEquals ("38.9", readInner.getProperty ("latitude"));
	}
}
