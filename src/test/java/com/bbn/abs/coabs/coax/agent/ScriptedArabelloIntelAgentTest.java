/*
 * Checks that the scripted intel agent delivers each block of the script resource as one message,
 * in order, to the agent named by the receiverName system property. A second test checks that
 * findReceiver fails for a name nobody registered.
 */
package com.bbn.abs.coabs.coax.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bbn.abs.daml.TestSupport;
import com.globalinfotek.coabsgrid.Message;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScriptedArabelloIntelAgentTest {

	@BeforeClass
	public static void useOwnGrid () throws Exception {
		TestSupport.useOwnGrid ();
	}

	/**
	 * The property is cleared in finally, so the name set for one test does not stay set for the
	 * next, even if construction throws.
	 */
	static ScriptedArabelloIntelAgent intelAgentSendingTo (String receiverName) throws Exception {
		System.setProperty ("receiverName", receiverName);
		try {
			return new ScriptedArabelloIntelAgent ("Arabello-Intel", ScriptedArabelloIntelAgentTest.class.getResource ("/script.txt").getPath ());
		} finally {
			System.clearProperty ("receiverName");
		}
	}

	@Test
	public void eachBlockOfTheScriptArrivesWholeAndInOrder () throws Exception {
		DummyLockheedAgent receiver = new DummyLockheedAgent ("Test-ASW-Information");
		ScriptedArabelloIntelAgent intel = intelAgentSendingTo ("Test-ASW-Information");
		intel.openDataFile ();
		assertTrue (intel.findReceiver ());
		int sent = 0;
		while (intel.sendIntelReport ()) sent++;
		assertEquals (3, sent);

		List queue = (List)receiver.reg.getMessageQueue ();
		// Delivery is asynchronous, so the test polls up to 50 times at 100 ms, about 5 s, before
		// asserting the count.
		for (int i = 0; i < 50 && queue.size () < 3; i++) Thread.sleep (100);
		assertEquals (3, queue.size ());
		assertEquals ("(inform :content \"(first report)\")", ((Message)queue.get (0)).getRawText ());
		assertEquals ("(inform :content \"(second report)\")", ((Message)queue.get (1)).getRawText ());
		// The last block has no closing parenthesis and must still arrive as written.
		assertEquals ("(inform :content \"(third report, the file ends without a closing line)\"", ((Message)queue.get (2)).getRawText ());
	}

	@Test
	public void findsNoReceiverThatIsNotRegistered () throws Exception {
		assertFalse (intelAgentSendingTo ("Nobody-Registered").findReceiver ());
	}
}
