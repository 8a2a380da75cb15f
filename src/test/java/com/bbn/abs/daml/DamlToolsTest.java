package com.bbn.abs.daml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bbn.abs.coabs.coax.daml.TimePoint;
import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The command-line DAML tools, run as their users run them.
 */
public class DamlToolsTest {

	/**
	 * A relative path, so these tests read the documents only when run from the project root.
	 */
	static final String WEB = "src/main/resources/web";
	static final String MODEL = "http://localhost:8080/daml/WeatherModel.daml#";

	@BeforeClass
	public static void startWebServer () throws Exception {
		TestSupport.startWebServer ();
	}

	@Test
	public void proxyClientPrintsTheDocumentThroughTheProxy () throws Exception {
		String printed = TestSupport.capture (true, () -> ProxyClient.main (new String [] { "http://daml.example.org/daml/WeatherProfile.daml" }));
		assertEquals (new String (Files.readAllBytes (Paths.get (WEB, "daml/WeatherProfile.daml"))), printed);

		// For a document the server lacks, the exception text is printed on standard error instead
		// of escaping from main.
		printed = TestSupport.capture (true, () -> ProxyClient.main (new String [] { "http://daml.example.org/no/such.daml" }));
		assertTrue (printed, printed.startsWith ("java.io.FileNotFoundException: http://daml.example.org/no/such.daml"));
	}

	@Test
	public void damlParserPrintsInstancesProcessesAndClassGroundings () throws Exception {
		String printed = TestSupport.capture (false, () -> DamlParser.main (new String [] { WEB + "/daml/WeatherModel.daml" }));
		assertTrue (printed, printed.contains ("PartlyCloudy\n  Class: SkyConditionValue\n"));
		// The substring between the "Atomic Processes" and "Class Groundings" headings keeps the
		// process checks from matching text in the grounding section. If either heading were
		// missing, indexOf would return -1 and substring would throw.
		String processes = printed.substring (printed.indexOf ("Atomic Processes"), printed.indexOf ("Class Groundings"));
		assertTrue (processes, processes.contains (MODEL + "GetWeather\nGetWeather\n  Input Properties:\n"));
		// Cardinality lines follow the property they restrict, and a value or range class follows
		// on the next line indented four spaces.
		assertTrue (processes, processes.contains ("  Cardinality: 1\n"));
		assertTrue (processes, processes.contains ("    has value: " + MODEL + "USA\n"));
		assertTrue (processes, processes.contains ("  Max Cardinality: 1\n    to class: " + MODEL + "SkyConditionValue\n"));
		String groundings = printed.substring (printed.indexOf ("Class Groundings"));
		// Each grounded class prints its URI indented two spaces, with the kind of class
		// expression on the next line indented four.
		assertTrue (groundings, groundings.contains ("  " + MODEL + "Place\n    union of\n"));
		assertTrue (groundings, groundings.contains ("  " + MODEL + "USCity\n    intersection of\n"));
		assertTrue (groundings, groundings.contains ("  " + MODEL + "Wind\n    disjoint union of\n"));
		assertTrue (groundings, groundings.contains ("  " + MODEL + "SkyConditionValue\n    enumeration of\n    " + MODEL + "Clear\n      OR\n"));

		// Naming one output switches the other off.
		printed = TestSupport.capture (false, () -> DamlParser.main (new String [] { WEB + "/daml/WeatherModel.daml", "groundClass" }));
		// With only groundClass named, the instance listing ("Class: ...") is gone while the
		// groundings remain.
		assertFalse (printed, printed.contains ("Class: SkyConditionValue"));
		assertTrue (printed, printed.contains ("union of"));
	}

	@Test
	public void damlParserEndsAtAClassThatRefersToItself () throws Exception {
		// A minimal DAML file where property next has Link as both domain and range. The test
		// passes when DamlParser returns after printing the property and its range, instead of
		// following next back into Link.
		java.nio.file.Path chain = Files.createTempFile ("chain", ".daml");
		Files.write (chain, ("<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns:rdfs='http://www.w3.org/2000/01/rdf-schema#'"
			+ " xmlns:daml='http://www.daml.org/2001/03/daml+oil#'>\n"
			+ "<daml:Class rdf:about='http://daml.example.org/chain#Link'/>\n"
			+ "<daml:ObjectProperty rdf:about='http://daml.example.org/chain#next'>\n"
			+ "  <rdfs:domain rdf:resource='http://daml.example.org/chain#Link'/><rdfs:range rdf:resource='http://daml.example.org/chain#Link'/>\n"
			+ "</daml:ObjectProperty>\n</rdf:RDF>\n").getBytes ());
		String printed = TestSupport.capture (false, () -> DamlParser.main (new String [] { chain.toString (), "groundClass" }));
		assertTrue (printed, printed.contains ("  http://daml.example.org/chain#next\n    http://daml.example.org/chain#Link\n"));
	}

	@Test
	public void damlParserPrintsTheMembersOfAList () throws Exception {
		// The model is read with Jena directly to reach Place's unionOf list. printGrounding is
		// expected to print a " List:" header and then each member on its own line, indented four
		// spaces.
		DAMLModel model = new DAMLModelImpl ();
		model.read (new FileReader (WEB + "/daml/WeatherModel.daml"), "");
		DAMLClass place = (DAMLClass)model.getDAMLValue (MODEL + "Place");
		String printed = TestSupport.capture (false, () -> DamlParser.printGrounding (place.prop_unionOf ().get ()));
		assertTrue (printed, printed.contains (" List:\n    http://www.daml.ri.cmu.edu/ont/City.daml#City"));
		assertTrue (printed, printed.contains ("\n    http://www.daml.ri.cmu.edu/ont/Airport.daml#Airport"));
	}

	@Test
	public void timePointPrintsThePresentTimeAsDAML () throws Exception {
		// Calendar.MONTH counts from zero, so March is 2 and is expected as 3 in the printed
		// month.
		Calendar now = Calendar.getInstance (TimeZone.getTimeZone ("GMT"));
		// TimePoint prints its DAML on standard error, hence capture(true, ...).
		String printed = TestSupport.capture (true, () -> TimePoint.main (new String [0]));
		assertTrue (printed, printed.startsWith ("<Kestrel-TIME:Time-Point>\n  <Kestrel-TIME:year>" + now.get (Calendar.YEAR) + "</Kestrel-TIME:year>\n"
												 + "  <Kestrel-TIME:month>" + (now.get (Calendar.MONTH) + 1) + "</Kestrel-TIME:month>\n"));
	}
}
