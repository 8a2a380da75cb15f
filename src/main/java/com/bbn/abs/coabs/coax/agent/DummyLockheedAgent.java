/*
 * Starts a grid agent that registers under a given name and only logs what it receives. init()
 * builds a registration helper for the name, attaches the agent as its message listener,
 * advertises a description carrying the same name and then registers. After that, each incoming
 * message arrives through messageAdded, which prints it with the current queue size. main runs one
 * agent under the name the scripted intel agent looks up by default, so the two can run as a pair.
 */
package com.bbn.abs.coabs.coax.agent;

import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.MessageListener;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import edu.uwf.kaos.coabsgrid.KAoSAgentRegistrationHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;

import net.jini.core.entry.Entry;

public class DummyLockheedAgent implements MessageListener, Serializable 
{	
	protected String name;
	protected KAoSAgentRegistrationHelper reg;
	protected String fileName;
	protected BufferedReader bread;	
	protected String receiverName;
	protected AgentRep receiverRep;

	public DummyLockheedAgent(String name) throws IOException, ClassNotFoundException 
	{				
		this.name = name;

		init();
	}

	private void init() throws IOException,ClassNotFoundException
	{
		reg = new KAoSAgentRegistrationHelper(name);
		reg.addMessageListener(this);

		CoABSAgentDescription desc = 
			new CoABSAgentDescription(name);
		// The description's name field is set too, because that is the field the scripted agent's
		// directory lookup matches on.
		desc.name = name;
			
		Entry[] attributes_ = new Entry[] { desc };
			
		reg.addAdvertisedCapabilities(attributes_);
		reg.registerAgent();
		System.out.println("\n      ******   WeatherAgent.init:  AGENT REGISTRATION DONE!!!   ******");
		System.out.println("\n      ******   WeatherAgent.init: registration succeeded: "+reg.isRegistered());
	}


	/**
	 * Synchronized, so that output from callbacks arriving together is not interleaved.
	 */
	public synchronized void messageAdded(Message msg) {					
		
		System.out.println("******* " +name+ " RECEIVED MESSAGE *******");
		System.out.println("******* "+reg.getMessageQueue().size()+" messages now in queue.      *******\n"+msg);
		
		
	}

	

	public static void main(String[] args) throws IOException, ClassNotFoundException
	{
		new DummyLockheedAgent(
			"LM-US-Arabello-ASW-Information");
	}
}
