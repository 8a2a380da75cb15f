package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLServiceDescription;
import com.bbn.abs.daml.DAMLServiceParser;
import com.bbn.abs.daml.GenericDAMLInstance;
import com.bbn.abs.daml.JenaUtilities;
import com.bbn.abs.daml.Parameter;
import com.globalinfotek.coabsgrid.AgentRegistrationHelper;
import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.DefaultAgentRep;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.MessageListener;
import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLLoader;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;

import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

/*	Basic client agent for the ASW example. */

public class SimpleASWClientAgent
implements MessageListener
{
	private static final String name = "SimpleASWClientAgent";
	private DefaultAgentRep agentRep;
	private AgentRep foundService;
	private DAMLServiceDescription foundServiceDesc;

	/**
	 * Registers with the grid and then waits five seconds. A failure to register is thrown to the
	 * caller, so no agent is made without a rep.
	 */
	public SimpleASWClientAgent ()
	{
		try {
			System.err.println ("Codebase: " + System.getProperty ("java.rmi.server.codebase"));
			System.err.println ("Policy: " + System.getProperty ("java.security.policy"));
			AgentRegistrationHelper reg = new AgentRegistrationHelper (name);

			reg.addMessageListener (this);
			reg.registerAgent ("Registration-Message");
			agentRep = (DefaultAgentRep) reg.getAgentRep ();

			//	Pause after registering.

			try {
				Thread.sleep (5000);
			} catch (InterruptedException ex) {
				ex.printStackTrace ();
			}
		} catch (Exception ex) {
			throw new IllegalStateException ("Could not register " + name, ex);
		}
	}

	public void setFoundService (AgentRep fs, DAMLServiceDescription foundDesc)
	{
		foundService = fs;
		foundServiceDesc = foundDesc;
	}

	public DefaultAgentRep getAgentRep ()
	{
		return agentRep;
	}

	/**
	 * Messages that arrive before setFoundService is called, or that come from any other sender,
	 * are logged and dropped.
	 */
	public synchronized void messageAdded (Message msg)
	{
		System.err.println ("******* RECEIVED MESSAGE *******\n" + msg);

		//	Only handle replies from the service we found.

		if (foundService != null) {
			if (msg.getSenderAgentRep ().equals (foundService))
				parseResponseMessage (msg, foundServiceDesc);
		}
	}

	/**
	 * Only the first process in hasProcess is used. The method returns early when the description
	 * has no grounding.
	 */
	public void parseResponseMessage (Message msg, DAMLServiceDescription damlDesc)
	{
		//	Which of the results am I looking for?

		Vector outputsWanted = new Vector ();

		DAMLInstance grounding = DAMLServiceParser.getServiceGrounding (damlDesc);

		if (grounding == null) {
			System.err.println ("Error: Unable to find DAML service grounding");
			return;
		}

		// Only the output matching "sensorReport" is requested. If none matches, outputsWanted is
		// passed empty.
		Parameter outParam = damlDesc.findMatchingOutputParameter (new Parameter ("sensorReport", null, null));

		if (outParam != null) {
			System.err.println ("Found SensorReport Parameter");
			outputsWanted.addElement (outParam.refersTo);
		}

		//	Now find that parameter in the matching process instance
		//	in the service description and extract the individual and its property's value.

		Object[] results = DAMLServiceParser.parseOutputGridMessage (grounding, damlDesc.hasProcess[0], msg, outputsWanted);

		if (results != null) {
			GenericDAMLInstance gInst = null;

			try {
				System.err.println ("Results[0]: " + results[0]);
				// Drops the first and last character of the result, so a 10-character string gives
				// characters 1 to 8. A result shorter than two characters throws, and the catch
				// below handles it.
				String damlResult = ((String)results[0]).substring(1,
																   ((String)results[0]).length() - 1);

				// process results
				DAMLModel m = new DAMLModelImpl();
				DAMLLoader loader = m.getLoader();
				loader.addImportBlock("http://www.ai.sri.com/daml/ontologies/sri-basic/1-0/Time.daml");
				// The Time ontology URL registered above is not loaded as an import when the
				// string is read.
				loader.setUseImportBlocking(true);
				m.read(new StringReader(damlResult),
								"http://daml.bbn.com/coax/2002/5/asw.daml");
				if (!m.getLoadSuccessful())	{
					System.err.println("Failed to load DAML document from string!");
					System.err.println("String I tried was:\n" + results[0]);
					// Only this message is dropped; the agent goes on with the next one.
					return;
				}

				System.out.println("Instances loaded\n----------------");
				for (Iterator instIt = m.listDAMLInstances();
					 instIt.hasNext(); ) {
					DAMLInstance dInst = (DAMLInstance)instIt.next();
					//	Only the first RDF type is checked.
					Iterator classIt = dInst.getRDFTypes (false);
					if (classIt.hasNext()) {
						DAMLClass cls = (DAMLClass)classIt.next();
						if (cls.getLocalName().
							equalsIgnoreCase ("FIPAMessage")) {
							// gInst is overwritten on each FIPAMessage match, so only the last
							// match remains after the loop.
							gInst =
								JenaUtilities.
								createDamlInstanceFromJenaObject
								(dInst, m);

							System.out.println(gInst.toString());
						}
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace ();
			}
		}
	}
}
