/*
 * Drives the subscription wizard's windows and property editors from test code, and checks what
 * the request they configure sends over the grid. Class setup uses TestSupport's own grid and web
 * server, creates a provider agent and a weather agent, and looks up the provider's AgentRep and
 * DAMLServiceDescription once. These go into static fields shared by the request helper and later
 * tests. Swing state is changed on the event thread, and tests that open dialogs wait for the
 * window, then dispose or hide it. Tests that message agents poll with a bounded wait.
 */
package com.bbn.abs.coabs.coax.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bbn.abs.coabs.coax.daml.DMSCoordinate;
import com.bbn.abs.coabs.coax.daml.Elevation;
import com.bbn.abs.coabs.coax.daml.LatLongCoordinate;
import com.bbn.abs.coabs.coax.daml.PolygonalRegion;
import com.bbn.abs.coabs.coax.daml.RectangularRegion;
import com.bbn.abs.coabs.coax.daml.Region;
import com.bbn.abs.coabs.coax.daml.RequestSensorData;
import com.bbn.abs.coabs.coax.daml.SimpleASWClientAgent;
import com.bbn.abs.coabs.coax.daml.TimeInterval;
import com.bbn.abs.coabs.coax.daml.TimePoint;
import com.bbn.abs.daml.DAMLServiceDescription;
import com.bbn.abs.daml.DAMLWeatherAgent;
import com.bbn.abs.daml.TestSupport;
import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.DefaultAgentRep;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.ServiceRep;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.ArabelloIntelProvider;

/**
 * The subscription wizard, the sensor data request it configures, and the Arabello-Intel
 * provider stand-in that answers it.
 */
public class SubscriptionWizardTest {

	static AgentRep provider;
	static DAMLServiceDescription providerDescription;

	@BeforeClass
	public static void startProviderAndWeatherAgent () throws Exception {
		TestSupport.useOwnGrid ();
		TestSupport.startWebServer ();
		// HTTP URL fetches go through localhost port 8082 as a proxy, so the DAML URLs that agents
		// advertise are fetched through that local port.
		System.setProperty ("http.proxyHost", "localhost");
		System.setProperty ("http.proxyPort", "8082");
		// The two instances are not kept; tests reach the provider only through the directory
		// lookup below.
		new ArabelloIntelProvider ();
		new DAMLWeatherAgent ("WeatherAgent");

		DefaultAgentRep finder = new DefaultAgentRep ("ProviderFinder");
		// Per Jini entry matching, a DAMLServiceDescription with all fields null matches any entry
		// of that type. So the template asks for the named agent that also carries some DAML
		// description.
		Entry [] template = { new CoABSAgentDescription ("Arabello-Intel"), new DAMLServiceDescription () };
		// Indexing [0] takes the first match and makes setup throw if the lookup finds nothing.
		ServiceItem item = finder.getGridAgentHelper ().getDirectory ().lookup (template)[0];
		provider = (AgentRep)item.service;
		// If several DAMLServiceDescription entries exist, the last one is kept, and it is the one
		// each request() is pointed at.
		for (Entry entry : item.attributeSets) {
			if (entry instanceof DAMLServiceDescription) providerDescription = (DAMLServiceDescription)entry;
		}
	}

	static RequestSensorData request () {
		// The corners are given as degree, minute and second strings, so the box spans 12 to 13 in
		// the first coordinate and 42.5 (42 degrees 30 minutes) to 44 in the second.
		RectangularRegion box = new RectangularRegion ("Box",
			new LatLongCoordinate (new DMSCoordinate ("13", "0", "0"), new DMSCoordinate ("44", "0", "0"), new Elevation ()),
			new LatLongCoordinate (new DMSCoordinate ("12", "0", "0"), new DMSCoordinate ("42", "30", "0"), new Elevation ()));
		// Both points share the same day fields and differ by 2 hours 30 minutes.
		TimeInterval interval = new TimeInterval (new TimePoint (2002, 4, 14, 6, 0, 0), new TimePoint (2002, 4, 14, 8, 30, 0));
		RequestSensorData request = new RequestSensorData (box, interval, "Submarine");
		request.setServiceDescription (providerDescription);
		return request;
	}

	@Test
	public void searchListsTheProviderAndNotTheWeatherAgent () throws Exception {
		SubscriptionGui search = new SubscriptionGui (0, 0, new RegionBeanEditor ());
		// Selects the first three inputs and the first output before the search is clicked.
		TestSupport.onEventThread (() -> {
			search.inputsList.setSelectionInterval (0, 2);
			search.outputsList.setSelectedIndex (0);
		});
		// The click is queued without waiting, and the test then waits for the ServiceChooserGui,
		// so a dialog the click opens cannot hold up the test thread.
		SwingUtilities.invokeLater (() -> search.searchButton.doClick ());
		ServiceChooserGui chooser = (ServiceChooserGui)TestSupport.waitForWindow (w -> w instanceof ServiceChooserGui);
		// The weather agent is registered too, so this count proves it was filtered out by the
		// chosen inputs and outputs.
		assertEquals (1, chooser.agentList.getModel ().getSize ());
		assertEquals ("Arabello-Intel", ((ServiceRep)chooser.agentList.getModel ().getElementAt (0)).getName ());
		TestSupport.onEventThread (() -> chooser.dispose ());
	}

	@Test
	public void step2HandsOnTheServicesOfTheChosenRow () throws Exception {
		// This description has only serviceDescription set, so it differs from providerDescription
		// and shows which row's services reached step 3.
		DAMLServiceDescription other = new DAMLServiceDescription ();
		other.serviceDescription = new URL ("http://daml.provider.example/coax/2002/5/OtherService.daml");
		Vector agentDesc = new Vector (Arrays.asList (new CoABSAgentDescription ("Arabello-Intel")));
		// These are two rows for the same AgentRep that differ only in their descriptions; the
		// four vectors are parallel and indexed by row.
		ServiceChooserGui chooser = new ServiceChooserGui (0, 0, new RegionBeanEditor (),
			new Vector (Arrays.asList (provider, provider)),
			new Vector (Arrays.asList (new Vector (Arrays.asList (providerDescription)), new Vector (Arrays.asList (other)))),
			new Vector (Arrays.asList (agentDesc, agentDesc)),
			new Vector (Arrays.asList (RequestSensorData.class, RequestSensorData.class)), null);
		TestSupport.onEventThread (() -> {
			// Row 1 is chosen, so step 3 must list other, and assertSame checks it by identity.
			chooser.agentList.setSelectedIndex (1);
			chooser.selectButton.doClick ();
		});
		SelectSubscriptionGui step3 = (SelectSubscriptionGui)TestSupport.waitForWindow (w -> w instanceof SelectSubscriptionGui);
		assertSame (other, step3.servDescList.getModel ().getElementAt (0));
		TestSupport.onEventThread (() -> step3.dispose ());
	}

	@Test
	public void theQueryCarriesTheRegionIntervalAndClassificationInDAML () throws Exception {
		// A plain agent collects whatever arrives, so the raw query text can be checked without
		// the provider answering.
		LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<Message> ();
		DefaultAgentRep receiver = new DefaultAgentRep ("QueryReceiver");
		receiver.getGridAgentHelper ().addMessageListener (received::add);
		RequestSensorData request = request ();
		// The request is pointed at the collecting agent instead of the provider.
		request.setServiceRep (receiver);
		request.execute (receiver);

		// poll returns null after 10 s, and getRawText then throws, so a missing message fails the
		// test.
		String query = received.poll (10, TimeUnit.SECONDS).getRawText ();
		assertTrue (query, query.startsWith ("(subscribe :content (query :"));
		// Each value is checked with a trailing space, and the region and interval must appear as
		// their own toDAML text.
		assertTrue (query, query.contains (":sensorRegion " + ((RectangularRegion)request.getRegionOfInterest ()).toDAML () + " "));
		assertTrue (query, query.contains (":queryTimeInterval " + request.getTimeInterval ().toDAML () + " "));
		assertTrue (query, query.contains (":sensorObjectClassification Submarine "));
	}

	@Test
	public void theClientAgentPrintsTheReportOfTheReply () throws Exception {
		SimpleASWClientAgent client = new SimpleASWClientAgent ();
		// The client is handed the provider found in setup, so no search runs.
		client.setFoundService (provider, providerDescription);
		RequestSensorData request = request ();
		request.setServiceRep (provider);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream ();
		// System.out is swapped for an autoflushing buffer because the report is only printed; the
		// finally restores it even when the test fails.
		System.setOut (new PrintStream (printed, true));
		try {
			request.execute (client.getAgentRep ());
			// The test waits up to 200 times 100 ms, about 20 s, for the report header, and stops
			// early once it appears.
			for (int i = 0; i < 200 && !printed.toString ().contains ("Class: FIPAMessage"); i++) Thread.sleep (100);
		} finally {
			System.setOut (out);
		}
		String report = printed.toString ();
		assertTrue (report, report.contains ("Class: FIPAMessage"));
		assertTrue (report, report.contains ("http://daml.bbn.com/coax/2002/5/vehicles.daml#Submarine"));
		// Each expected block is a property name, its Java class in brackets, then its value, with
		// the last two indented four spaces and lines ending in \n.
		assertTrue (report, report.contains ("latitude\n    [class java.lang.String]\n    12.5\n"));
		assertTrue (report, report.contains ("hour\n    [class java.lang.String]\n    7\n"));
	}

	/**
	 * Opens the region chooser on start and applies one choice. Then it opens the region property
	 * sheet, hides it, and returns the editor's value. "Red Sea" picks index 1 of the predefined
	 * list, any other non-null choice clicks the button with that label, and null clicks nothing.
	 */
	static Region chooseRegion (Region start, String choice) throws Exception {
		RegionBeanEditor editor = new RegionBeanEditor ();
		editor.setValue (start);
		RegionChooserGui chooser = (RegionChooserGui)editor.getCustomEditor ();
		if ("Red Sea".equals (choice)) {
			SwingUtilities.invokeLater (() -> TestSupport.button (chooser.getContentPane (), "Predefined Region").doClick ());
			RegionChooserGui.CustomRegionChooser list = (RegionChooserGui.CustomRegionChooser)TestSupport.waitForWindow (w -> w instanceof RegionChooserGui.CustomRegionChooser);
			TestSupport.onEventThread (() -> {
				// Picks index 1 of the predefined list, then hides the list as a user closing it
				// would.
				list.setSelectedIndex (1);
				list.setVisible (false);
			});
		} else if (choice != null) {
			TestSupport.onEventThread (() -> TestSupport.button (chooser.getContentPane (), choice).doClick ());
		}
		// Queued without waiting, since the click opens the property sheet that the next line
		// waits for.
		SwingUtilities.invokeLater (() -> TestSupport.button (chooser.getContentPane (), "Create or Edit Region").doClick ());
		BBNPropertySheet sheet = (BBNPropertySheet)TestSupport.waitForWindow (w -> w instanceof BBNPropertySheet);
		TestSupport.onEventThread (() -> sheet.setVisible (false));
		// Polls up to 5 s for the value to differ from start by identity; if it never does, start
		// itself is returned.
		for (int i = 0; i < 50 && editor.getValue () == start; i++) Thread.sleep (100);
		return (Region)editor.getValue ();
	}

	@Test
	public void theRegionChooserGivesTheRegionAskedFor () throws Exception {
		Region redSea = chooseRegion (new RectangularRegion (), "Red Sea");
		assertEquals ("Red Sea", redSea.getName ());
		assertEquals (4, ((PolygonalRegion)redSea).getLatLongCoordinateList ().size ());

		assertTrue (chooseRegion (redSea, "Rectangular Region") instanceof RectangularRegion);
		assertTrue (chooseRegion (new RectangularRegion (), "Polygonal Region") instanceof PolygonalRegion);

		// A region with a null name must still be replaced by the chosen predefined one.
		Region unnamed = new RectangularRegion (null, new LatLongCoordinate (), new LatLongCoordinate ());
		assertEquals ("Red Sea", chooseRegion (unnamed, "Red Sea").getName ());
		// An anonymous Region subclass with a name of its own and no choice made must come back as
		// the very same object.
		Region elsewhere = new Region ("Elsewhere") {};
		assertSame (elsewhere, chooseRegion (elsewhere, null));
	}

	@Test
	public void theCoordinateTableKeepsItsCellsTypedAndReportsTheRowsItDeletes () throws Exception {
		LatLongCoordinateListEditor editor = new LatLongCoordinateListEditor ();
		editor.setValue (new Vector ());
		LatLongCoordinateGui gui = (LatLongCoordinateGui)editor.getCustomEditor ();
		JTable table = TestSupport.find (gui.getContentPane (), JTable.class).get (0);
		// A one-element array lets the listener lambda add to the count.
		int [] deleted = new int [1];
		table.getModel ().addTableModelListener (e -> {
			// A DELETE event covers rows first through last, so summing each event's span counts
			// rows even when one event removes several.
			if (e.getType () == TableModelEvent.DELETE) deleted[0] += e.getLastRow () - e.getFirstRow () + 1;
		});
		TestSupport.onEventThread (() -> {
			TestSupport.button (gui.getContentPane (), "New LatLon Coord").doClick ();
			table.setValueAt ("12", 1, 2);
			table.setValueAt (null, 1, 1);
			TestSupport.button (gui.getContentPane (), "New LatLon Coord").doClick ();
			table.setRowSelectionInterval (0, 0);
			// Rows 0 and 2 are selected together though not adjacent, so one Delete click must
			// remove both and leave only the edited row 1.
			table.addRowSelectionInterval (2, 2);
			TestSupport.button (gui.getContentPane (), "Delete LatLon Coord").doClick ();
		});
		Vector coords = (Vector)editor.getValue ();
		assertEquals (1, coords.size ());
		assertEquals ("12", ((LatLongCoordinate)coords.get (0)).getLatitude ().getDegrees ());
		// The String and the null written into cells must still leave typed values: latitude
		// degrees of "12" and an elevation of 0.
		assertEquals (0, ((LatLongCoordinate)coords.get (0)).getElevation ().getDecimalValue ());
		assertEquals (2, deleted[0]);
	}
}
