package com.bbn.abs.daml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.BasicMessage;
import com.globalinfotek.coabsgrid.DefaultAgentRep;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import net.jini.core.entry.Entry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The two weather agents and the weather client, joined through the grid as they are when
 * each runs as its own program.
 */
public class WeatherAgentsTest {

	/**
	 * One client window is shared by every test and disposed after the last one.
	 */
	static DAMLWeatherAgentClient client;

	@BeforeClass
	public static void startAgentsAndClient () throws Exception {
		// The grid directory has to be set before any agent is created, so the agents register in
		// the tests' own directory.
		TestSupport.useOwnGrid ();
		TestSupport.startWebServer ();
		// No reference to the agents is kept; the tests reach them through the grid directory by
		// name.
		new DAMLWeatherAgent ("WeatherAgent");
		new DAMLWeatherAgent ("WeatherAgent2");
		client = new DAMLWeatherAgentClient ();
		TestSupport.onEventThread (() -> client.setVisible (true));
	}

	@AfterClass
	public static void closeClient () throws Exception {
		TestSupport.onEventThread (() -> client.dispose ());
	}

	/**
	 * Takes the first directory entry whose CoABSAgentDescription carries the name. If nothing is
	 * registered under it, lookup(...)[0] throws ArrayIndexOutOfBoundsException.
	 */
	static AgentRep agent (DefaultAgentRep from, String name) {
		Entry [] template = { new CoABSAgentDescription (name) };
		return (AgentRep)from.getGridAgentHelper ().getDirectory ().lookup (template)[0].service;
	}

	@Test
	public void agentsAnswerCityAndPositionQueriesSentThroughTheGrid () throws Exception {
		LinkedBlockingQueue<Message> replies = new LinkedBlockingQueue<Message> ();
		DefaultAgentRep me = new DefaultAgentRep ("WeatherTester");
		// Every message that arrives for this rep is queued. poll waits up to 10 seconds and
		// returns null on timeout, and the test then fails on getRawText.
		me.getGridAgentHelper ().addMessageListener (replies::add);

		AgentRep byCity = agent (me, "WeatherAgent");
		// WeatherAgent is queried by city, state and country. Its reply must come from the same
		// AgentRep that was looked up.
		byCity.addMessage (new BasicMessage ("WeatherAgent", me, "kqml", "(ask-one :content (query :city LosAngeles :state CA :country USA ))"));
		Message reply = replies.poll (10, TimeUnit.SECONDS);
		assertTrue (reply.getRawText (), reply.getRawText ().startsWith ("(tell :content (forecast :place \"Los Angeles, CA, USA\" :skyCondition "));
		assertEquals (byCity, reply.getSenderAgentRep ());

		// WeatherAgent2 is queried by position, and 38.8, -77.1 is expected to name Vienna, VA.
		agent (me, "WeatherAgent2").addMessage (new BasicMessage ("WeatherAgent2", me, "kqml", "(ask-one :content (query :latitude 38.8 :longitude -77.1 ))"));
		reply = replies.poll (10, TimeUnit.SECONDS);
		assertTrue (reply.getRawText (), reply.getRawText ().startsWith ("(tell :content (forecast :place \"Vienna, VA, USA\" "));
	}

	/**
	 * #SkyCondition and #CurrentTemperature go to the output box, and every other class name goes
	 * to the input box.
	 */
	static void choose (String ... classes) throws Exception {
		TestSupport.onEventThread (() -> {
			for (String cls : classes) {
				if (cls.equals ("#SkyCondition") || cls.equals ("#CurrentTemperature")) client.outputBox.setSelectedItem (cls);
				else client.inputBox.setSelectedItem (cls);
			}
		});
	}

	/**
	 * The found-agents text is read after invokeAndWait has returned, so the click's handler has
	 * run; it lists one agent name per line.
	 */
	static String search () throws Exception {
		TestSupport.onEventThread (() -> client.searchButton.doClick ());
		return client.foundAgentsText.getText ();
	}

	@Test
	public void searchListsTheProvidersWhoseDescriptionMatches () throws Exception {
		TestSupport.onEventThread (() -> client.clearButton.doClick ());
		// With city, state, country and SkyCondition chosen, only WeatherAgent matches; with
		// latitude and longitude, only WeatherAgent2 does.
		choose ("#City", "#State", "#Country", "#SkyCondition");
		assertEquals ("WeatherAgent\n", search ());

		TestSupport.onEventThread (() -> client.clearButton.doClick ());
		assertEquals ("", client.foundAgentsText.getText ());
		choose ("#Latitude", "#Longitude");
		assertEquals ("WeatherAgent2\n", search ());
	}

	@Test
	public void eachProviderIsAskedThroughItsOwnGroundingWithTheValuesOfItsInputs () throws Exception {
		TestSupport.onEventThread (() -> client.clearButton.doClick ());
		choose ("#Latitude", "#Longitude");
		assertEquals ("WeatherAgent2\n", search ());
		// The latitude and longitude chosen for the search stay chosen, so the value vector below
		// holds five values in the order the classes were chosen. The query is still expected to
		// carry only the three inputs of WeatherAgent's grounding.
		choose ("#City", "#State", "#Country");

		LinkedBlockingQueue<Message> queries = new LinkedBlockingQueue<Message> ();
		// The query that sendWeatherQueries sends arrives at this rep's listener, where the test
		// reads its text.
		DefaultAgentRep receiver = new DefaultAgentRep ("WeatherQueryReceiver");
		receiver.getGridAgentHelper ().addMessageListener (queries::add);
		Entry [] template = { new CoABSAgentDescription ("WeatherAgent") };
		// The description comes from WeatherAgent's own directory entry, so its grounding decides
		// the query's form.
		DAMLServiceDescription byCity = client.getDAMLServiceDescription (receiver.getGridAgentHelper ().getDirectory ().lookup (template)[0]);
		client.sendWeatherQueries (receiver, byCity, new Vector (Arrays.asList ("38.8", "-77.1", "Vienna", "VA", "USA")));
		String query = queries.poll (10, TimeUnit.SECONDS).getRawText ();
		assertTrue (query, query.startsWith ("(ask-one :content (query :city Vienna :state VA :country USA )"));
	}

	@Test
	public void aReplyIsTakenWhileTheWindowHoldsItsOwnLock () throws Exception {
		Message unasked = new BasicMessage ("WeatherAgentClient", new DefaultAgentRep ("WeatherTester"), "kqml", "(tell)");
		// messageAdded runs on another thread while this test holds the client's monitor. The
		// reply thread must finish within 5 seconds, so messageAdded must not wait for that
		// monitor.
		Thread reply = new Thread (() -> client.messageAdded (unasked));
		synchronized (client) {
			reply.start ();
			reply.join (5000);
		}
		assertFalse (reply.isAlive ());
	}

	@Test
	public void sendQueryShowsEachRequestedOutputOfTheReply () throws Exception {
		TestSupport.onEventThread (() -> client.clearButton.doClick ());
		choose ("#City", "#State", "#Country", "#SkyCondition", "#CurrentTemperature");
		assertEquals ("WeatherAgent\n", search ());

		// The click goes through invokeLater so the test can go on to find the dialog that Send
		// opens, instead of waiting on the click.
		javax.swing.SwingUtilities.invokeLater (() -> client.sendButton.doClick ());
		// The value dialog is recognised by its three text fields, one per chosen input.
		Window ask = TestSupport.waitForWindow (w -> w instanceof JDialog && TestSupport.find ((JDialog)w, JTextField.class).size () == 3);
		TestSupport.onEventThread (() -> {
			String [] values = { "Vienna", "VA", "USA" };
			// The fields are filled in the order they were added, matching the values city, state,
			// country.
			for (int i = 0; i < 3; i++) TestSupport.find ((JDialog)ask, JTextField.class).get (i).setText (values[i]);
			TestSupport.button ((JDialog)ask, "Ok").doClick ();
		});

		Window results = TestSupport.waitForWindow (w -> w instanceof JDialog && !TestSupport.find ((JDialog)w, JEditorPane.class).isEmpty ());
		JEditorPane pane = TestSupport.find ((JDialog)results, JEditorPane.class).get (0);
		// The text is read from the pane's Document, which gives the shown text without any markup
		// that getText could return.
		String shown = pane.getDocument ().getText (0, pane.getDocument ().getLength ());
		assertTrue (shown, shown.contains ("Results from Query:"));
		assertTrue (shown, shown.contains ("\"Partly cloudy\""));
		assertTrue (shown, shown.contains ("45F"));
		TestSupport.onEventThread (() -> TestSupport.button ((JDialog)results, "Ok").doClick ());
	}
}
