/*
 * Replays a text script of messages to another grid agent, one message per second. The constructor
 * takes the receiver's name from the receiverName system property, or from a fixed default if it
 * is not set, and registers the agent the same way the logging agent does. Callers must then open
 * the script with openDataFile and resolve the receiver with findReceiver, because sendIntelReport
 * reads from the reader and sends through the rep that those two set. main follows this order and
 * waits for a key press before sending.
 */
package com.bbn.abs.coabs.coax.agent;

import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.BasicMessage;
import com.globalinfotek.coabsgrid.Directory;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.MessageListener;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import edu.uwf.kaos.coabsgrid.KAoSAgentRegistrationHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;

public class ScriptedArabelloIntelAgent implements 
MessageListener, Serializable {
	protected String name;
	protected KAoSAgentRegistrationHelper reg;
	protected String fileName;
	protected BufferedReader bread;	
	protected String receiverName;
	protected AgentRep receiverRep;

	public ScriptedArabelloIntelAgent(String name,String fileName) throws IOException, ClassNotFoundException {
		this.name = name;
		this.fileName = fileName;
		bread = null;
		receiverName = System.getProperty("receiverName");
		if (receiverName == null) receiverName="LM-US-Arabello-ASW-Information";
		receiverRep = null;

		init();
	}

	private void init() throws IOException,ClassNotFoundException{
		reg = new KAoSAgentRegistrationHelper(name);
		reg.addMessageListener(this);

		CoABSAgentDescription desc = new CoABSAgentDescription(name);
		desc.name = name;
			
		Entry[] attributes_ = new Entry[] { desc };
			
		reg.addAdvertisedCapabilities(attributes_);
		reg.registerAgent();
		System.out.println("\n      ******   WeatherAgent.init:  AGENT REGISTRATION DONE!!!   ******");
		System.out.println("\n      ******   WeatherAgent.init: registration succeeded: "+reg.isRegistered());
	}

	public void openDataFile()
	{
		try
		{
			// On failure the stack trace is printed and bread stays null. Each later
			// sendIntelReport then ends in a caught NullPointerException and returns false.
			bread = new BufferedReader(new FileReader(fileName));

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public synchronized void messageAdded(Message msg) {					
		
		System.out.println("******* " +name+ " RECEIVED MESSAGE *******");
		System.out.println("******* "+reg.getMessageQueue().size()+" messages now in queue.      *******\n"+msg);
		
		
	}

	/**
	 * Reads one message from the script, joining lines with no separator until a line whose
	 * trimmed text starts with ")". That line closes the message as a single ")", and anything
	 * after it on that line is dropped. For the lines "(inform", " :content x" and ")", the text
	 * sent is "(inform :content x)". Returns true once a non-empty text has been sent, and false
	 * at end of file or on any exception.
	 */
	protected boolean sendIntelReport()
	{
		String rawText;	
		try{	
	
			String line;
			StringBuffer sb = new StringBuffer();
			line = bread.readLine();
			while(line !=null)
			{
				if (line.trim().startsWith(")"))
				{
					// Setting line to null ends the loop without reading ahead, so the next call
					// starts on the line after the closing one.
					line = null;
					sb.append(")");
				}
				else
				{
					sb.append(line);
					line = bread.readLine();
				}
			}
			rawText = sb.toString();

			if (rawText.length() > 0)
			{
				BasicMessage msg =	new BasicMessage(receiverRep.getName(),"fipa",rawText);			
						
				System.out.print("*** Sending msg to  "+receiverRep.getName());
				receiverRep.addMessage(msg);					
				System.out.println("done.");

				return true;

			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
		 	e.printStackTrace();
		}
		return false;

	}

	/**
	 * Looks the receiver up in the grid directory by description name and keeps the first result
	 * whose service is an AgentRep. Returns false if no result qualifies or if the lookup throws.
	 */
	public boolean findReceiver()
	{
		try{						

			Directory dir = reg.getDirectory();
		 			
			CoABSAgentDescription desc = new CoABSAgentDescription();
			desc.name = receiverName;

			Entry[] searchEntries = new Entry[] { desc };
			ServiceItem[] items = dir.lookup(searchEntries);				
			System.out.println("Found "+receiverName);

			// receiverRep is written under the same monitor that messageAdded holds.
			synchronized(this){

				for (int i = 0; i < items.length; ++i) 
				{
					if (items[i].service instanceof AgentRep)
					{
						this.receiverRep = (AgentRep)items[i].service;
						return true;
					}
					else
					{
						System.out.println(items[i] + " is not an AgentRep");
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return false;

	}
	
	
	public static void main(String[] args) throws IOException, ClassNotFoundException
	{
		ScriptedArabelloIntelAgent intel = new ScriptedArabelloIntelAgent("Arabello-Intel","commanderContacts.txt");
		intel.openDataFile();
		boolean repFound = intel.findReceiver();
		// Blocks until a byte arrives on standard input, so sending starts only when the operator
		// is ready.
		System.in.read();
		
		if (repFound)
		{
			boolean retval = true;
			// Sends one message per second until sendIntelReport reports an empty read or a
			// failure.
			while (retval)
			{
				retval = intel.sendIntelReport();
				try
				{
					Thread.sleep(1000);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
	
		}
		else
		{
			System.err.println("Couldnt find receiver agent");
		}
		// The script is done with; the agent goes on running, so its file is closed here.
		if (intel.bread != null) intel.bread.close();
	}
}
