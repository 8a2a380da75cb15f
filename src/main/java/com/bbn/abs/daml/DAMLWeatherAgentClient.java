/*
 * Runs a Swing window that lets a user pick input and output ontology classes, find grid agents
 * whose DAML service descriptions match them, send each agent a query, and show the parsed
 * replies. Combo-box choices are turned into class URIs and appended to selectedInput and
 * selectedOutput, which feed three steps in turn: the search template in doSearch, the value
 * dialog in sendQuery and the parameter matching in sendWeatherQueries and parseResponseMessage.
 * doSearch fills foundServices with each matching ServiceItem and its description. messageAdded,
 * called for incoming grid messages, reads that table under replyLock. Registration in the
 * constructor must finish before the search button is enabled.
 */
package com.bbn.abs.daml;

import com.globalinfotek.coabsgrid.AgentRegistrationHelper;
import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.DefaultAgentRep;
import com.globalinfotek.coabsgrid.Directory;
import com.globalinfotek.coabsgrid.GridAgentHelper;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.MessageListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;

public class DAMLWeatherAgentClient extends JFrame implements MessageListener
{
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel inputLabel = new JLabel();
	JComboBox inputBox = new JComboBox();
	JLabel outputLabel = new JLabel();
	JComboBox outputBox = new JComboBox();
	JEditorPane searchText = new JEditorPane("text/html", "");
	JButton clearButton = new JButton();
	JButton searchButton = new JButton();
	JLabel foundAgentsLabel = new JLabel();
	JTextArea foundAgentsText = new JTextArea();
	JButton sendButton = new JButton();
	JButton exitButton = new JButton();
	TitledBorder titledBorder1;
	/**
	 * Hold class URIs, or the raw display name when it has no mapping, in selection order with
	 * duplicates kept; sendWeatherQueries pairs the i-th input here with the i-th value typed in
	 * sendQuery's dialog.
	 */
	Vector selectedInput = new Vector();
	Vector selectedOutput = new Vector();
	private static final String name = "WeatherAgentClient";
	private static final String[] ontologies = new String[] {"weather"};
	// Guards foundServices between a search and its replies: not this frame's own lock, which
	// the event thread takes while it holds the AWT tree lock.
	private final Object replyLock = new Object();
	/**
	 * Created in registerClient, then used by doSearch to reach the directory and by
	 * sendWeatherQueries as the sender of each query.
	 */
	private DefaultAgentRep agentRep;
	/**
	 * Reset in doSearch; raised once per message that addMessage accepted, and once per message
	 * that messageAdded handles.
	 */
	private int numMessagesSent;
	private int numMessagesReceived;

	/**
	 * Maps the names shown in the combo boxes to full class URIs, which the search template and
	 * parameter matching compare against.
	 */
	Hashtable classNameToURI = new Hashtable();
	/**
	 * Maps each found ServiceItem to its DAMLServiceDescription; doSearch refills it, sendQuery
	 * sends to every key, and messageAdded matches reply senders against it.
	 */
	Hashtable foundServices = new Hashtable();

	/**
	 * Set to the last constructed client; used as owner and centering reference for every dialog.
	 */
	public static DAMLWeatherAgentClient mainFrame = null;


	
	/**
	 * Fills the name-to-URI table, builds the window, registers with the grid and only then
	 * enables searching, so a search cannot start before agentRep exists.
	 */
	public DAMLWeatherAgentClient() throws IOException
	{
		// The user sees the name of the input class (for drop down boxes),
		// but behind the scenes we need the URI for that class (for communications)
		classNameToURI.put("#City", "http://www.daml.ri.cmu.edu/ont/City.daml#City");
		classNameToURI.put("#State", "http://www.daml.ri.cmu.edu/ont/State.daml#State");
		classNameToURI.put("#Country", "http://www.daml.ri.cmu.edu/ont/Country.daml#Country");
		classNameToURI.put("#SkyCondition", "http://weather-ontology.example/weather-ont.daml#SkyCondition");
		classNameToURI.put("#CurrentTemperature", "http://weather-ontology.example/weather-ont.daml#CurrentTemperature");
		classNameToURI.put("#RelativeHumidity", "http://weather-ontology.example/weather-ont.daml#RelativeHumidity");
		classNameToURI.put("#WindEvent", "http://weather-ontology.example/weather-ont.daml#WindEvent");
		classNameToURI.put("#Latitude", "http://www.daml.ri.cmu.edu/ont/Airport.daml#Latitude");
		classNameToURI.put("#Longitude", "http://www.daml.ri.cmu.edu/ont/Airport.daml#Longitude");

		mainFrame = this;

		try {
			// A layout failure is only printed, so registration still runs with whatever
			// components were set up.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Register with the grid:
		System.out.println("Registering with the Grid...");
		// Blocks for the registration plus a five-second pause; until it returns the search button
		// keeps the disabled "Registering..." state set in jbInit.
		registerClient();
		System.out.println("Done registering.");
		searchButton.setText("Search for Weather Providers");
		searchButton.setEnabled(true);
		
	}

	/**
	 * Every component is 225 pixels wide in a 250-pixel frame, so the FlowLayout stacks them in
	 * one column in the order they are added to the pane.
	 */
	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder("");
		Container pane = this.getContentPane();
		pane.setLayout(flowLayout1);
		this.setSize(new Dimension(250, 650));
		this.setTitle("DAML Weather Client");
		inputLabel.setText("I have:");
		inputLabel.setPreferredSize(new Dimension(225, 30));
		inputBox.setPreferredSize(new Dimension(225, 50));
		inputBox.addItem("#City");
		inputBox.addItem("#State");
		inputBox.addItem("#Country");
		inputBox.addItem("#Latitude");
		inputBox.addItem("#Longitude");
		// Each action event appends the current choice, so picking the same class twice adds it
		// twice to the query.
		inputBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					inputSelected();
				}
			});
		outputLabel.setText("I'm looking for:");
		outputLabel.setPreferredSize(new Dimension(225, 30));
		outputBox.setPreferredSize(new Dimension(225, 50));
		outputBox.addItem("#SkyCondition");
		outputBox.addItem("#CurrentTemperature");
		outputBox.addItem("#RelativeHumidity");
		outputBox.addItem("#WindEvent");
		outputBox.addActionListener(new ActionListener() // anonymous inner class
			{
				public void actionPerformed(ActionEvent e)
				{
					outputSelected();
				}
			});
		searchText.setPreferredSize(new Dimension(225, 150));
		searchText.setText("");
		searchText.setEditable(false);
		// The query summary holds anchors to class URIs; activating one loads that URL into a new
		// non-modal dialog. If setPage fails, the exception is printed before the dialog is ever
		// shown.
		searchText.addHyperlinkListener(new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent ev) {
					try {
						if (ev.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							final JDialog diag = new JDialog(mainFrame);
							diag.setSize(500, 600);
							JEditorPane ePane = new JEditorPane();
							ePane.setPreferredSize(new Dimension(450,500));
							ePane.setContentType("text/html");
							ePane.setPage(ev.getURL());
							JButton ok = new JButton("OK");
							ok.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent aev) {
										diag.setVisible(false);
										diag.dispose();
									}
								});
							JScrollPane sPane = new JScrollPane(ePane);
							sPane.setPreferredSize(new Dimension(450,500));
							JPanel panel = new JPanel();
							panel.add(sPane);
							panel.add(ok);
							diag.getContentPane().add(panel);
							diag.setLocationRelativeTo(mainFrame);
							diag.setVisible(true);
							diag.validate();
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		clearButton.setPreferredSize(new Dimension(225, 30));
		clearButton.setText("Clear Search Parameters");
		clearButton.setEnabled(true);
		clearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clearSearchText();
			}
		});
		searchButton.setPreferredSize(new Dimension(225, 30));
		// Stays disabled here; the constructor relabels and enables it once registerClient
		// returns.
		searchButton.setText("Registering...");
		searchButton.setEnabled(false);
		searchButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doSearch();
			}
		});
		
		foundAgentsLabel.setPreferredSize(new Dimension(225, 30));
		foundAgentsLabel.setText("Found Weather Providers:");
		foundAgentsText.setPreferredSize(new Dimension(225, 100));
		foundAgentsText.setText("");

		sendButton.setPreferredSize(new Dimension(225, 30));
		sendButton.setText("Send Query");
		// Enabled only by doSearch after a lookup completes.
		sendButton.setEnabled(false);
		sendButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sendQuery();
			}
		});

		exitButton.setPreferredSize(new Dimension(225, 30));
		exitButton.setText("Exit");
		exitButton.setEnabled(true);
		exitButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doExit();
			}
		});

		pane.add(inputLabel);
		pane.add(inputBox);
		pane.add(outputLabel);
		pane.add(outputBox);
		JScrollPane scroll1 = new JScrollPane(searchText);
		scroll1.setPreferredSize(new Dimension(225, 150));
		pane.add(scroll1);
		pane.add(searchButton);
		pane.add(clearButton);
		pane.add(foundAgentsLabel);
		pane.add(foundAgentsText);
		pane.add(sendButton);
		pane.add(exitButton);
	}

	// Agent Code:
	public void registerClient()
	{
		try
		{
			agentRep = new DefaultAgentRep(name);

			// Register, and wait until the system has updated itself...
			AgentRegistrationHelper reg = new AgentRegistrationHelper(name);
			reg.registerAgent("Registration-Message");

			GridAgentHelper gridHelper = agentRep.getGridAgentHelper();
			gridHelper.addMessageListener(this);

			try{Thread.sleep(5000);}
			catch (InterruptedException ex) {ex.printStackTrace();}
		}
		catch (Exception ex) {ex.printStackTrace(); }
	}

	public void doExit()
	{
		System.exit(0);
	}

	/**
	 * Example: choosing "#City" appends the full City class URI from the table; a name missing
	 * from the table is appended as it is.
	 */
	public void inputSelected()
	{
		String input = (String) inputBox.getSelectedItem();
		String inputClass = (String) classNameToURI.get(input);
		if (inputClass == null) inputClass = input;
		selectedInput.addElement(inputClass);
		updateSearchText();
	}

	public void outputSelected()
	{
		String output = (String) outputBox.getSelectedItem();
		String outputClass = (String) classNameToURI.get(output);	
		if (outputClass == null) outputClass = output;
		selectedOutput.addElement(outputClass);
		updateSearchText();
	}

	/**
	 * Rebuilds the whole summary from both lists. An entry containing '#' becomes a link showing
	 * only the part from '#' on, so the full City URI is shown as "#City" and links to the full
	 * URI; other entries are added as plain text.
	 */
	public void updateSearchText()
	{
		searchText.setText("");
		StringBuffer sb = new StringBuffer("Query Inputs:<br>");
		Enumeration e = selectedInput.elements();
		while (e.hasMoreElements())
		{
			String input = (String) e.nextElement(); 
			if (input.indexOf("#") > -1)
			{
				String inputName = input.substring(input.indexOf("#"));
				sb.append("<a href=\"" + input + "\">" + inputName + "</a><br>");
			}
			else
				sb.append(input + "<br>");
		}
		sb.append("Query Outputs:<br>");
		e = selectedOutput.elements();
		while (e.hasMoreElements())
		{
			String output = (String) e.nextElement();
			if (output.indexOf("#") > -1)
			{
				String outputName = output.substring(output.indexOf("#"));
				sb.append("<a href=\"" + output + "\">" + outputName + "</a><br>");
			}
			else
				sb.append(output + "<br>");
		}
		searchText.setText(sb.toString());
	}

	/**
	 * Empties both selection lists and foundServices, but leaves the send button enabled, so a
	 * send before the next search reaches no agents.
	 */
	public void clearSearchText()
	{
		searchText.setText("");
		foundAgentsText.setText("");
		foundServices.clear();
		selectedInput.removeAllElements();
		selectedOutput.removeAllElements();
	}

	/**
	 * Builds a template whose input and output parameters are restricted to the selected URIs; a
	 * list that is empty leaves that array unassigned in the template. Found services are kept
	 * only when the service is an AgentRep and carries a DAMLServiceDescription attribute.
	 */
	public void doSearch()
	{
		try
		{
			GridAgentHelper gridHelper = agentRep.getGridAgentHelper();
			Directory dir = gridHelper.getDirectory();

			DAMLServiceDescription template = new DAMLServiceDescription();

			if (!selectedInput.isEmpty())
			{
				// The array is sized to the list, and index follows the list's order, so parameter
				// i matches selection i.
				template.inputs = new Parameter[selectedInput.size()];
				int index = 0;
				Enumeration e = selectedInput.elements();
				while (e.hasMoreElements())
				{
					String input = (String) e.nextElement();
					Parameter inParam = new Parameter();
					inParam.restrictedTo = input;
					template.inputs[index] = inParam;
					index++;
				}
			}
			if (!selectedOutput.isEmpty())
			{
				template.outputs = new Parameter[selectedOutput.size()];
				int index = 0;
				Enumeration e = selectedOutput.elements();
				while (e.hasMoreElements())
				{
					String output = (String) e.nextElement();
					Parameter outParam = new Parameter();
					outParam.restrictedTo = output;
					template.outputs[index] = outParam;
					index++;
				}
			}

			// The lookup entry is a fresh, empty description; the filter built from the template
			// decides which items match.
			Entry[] searchEntries = new Entry[1];
			searchEntries[0] = new DAMLServiceDescription();
			ServiceItem[] items = dir.lookup(searchEntries, new DAMLEntryMatchFilter(template));

			System.out.println("Found " + items.length + " weather agent(s).");
			searchButton.setText("Parsing Service Grounding");

			// Cleared before refilling so agents from an earlier search get no more queries.
			numMessagesSent = 0;
			numMessagesReceived = 0;
			foundServices.clear();
			// Holding replyLock while filling keeps messageAdded from walking the table halfway
			// through an update.
			synchronized(replyLock)
			{
				for (int i = 0; i < items.length; i++)
				{
					if (items[i].service instanceof AgentRep)
					{
						DAMLServiceDescription damlDesc = getDAMLServiceDescription(items[i]);
						// Items without a description attribute are dropped without any message,
						// unlike non-AgentRep items, which are printed.
						if (damlDesc != null)
							foundServices.put(items[i], damlDesc);
					}
					else
						System.out.println(items[i] + " is not an AgentRep");
				}
			}
			// Names are listed in the Hashtable's key order, not in the order the lookup returned.
			Enumeration e = foundServices.keys();
			foundAgentsText.setText("");
			StringBuffer sb = new StringBuffer("");
			while (e.hasMoreElements())
			{
				ServiceItem item = (ServiceItem) e.nextElement();
				AgentRep rep = (AgentRep) item.service;
				sb.append(rep.getName() + "\n");
			}
			foundAgentsText.setText(sb.toString());
			sendButton.setEnabled(true);
			searchButton.setText("Search for Weather Providers");
			
		}
		catch (Exception ex) {ex.printStackTrace(); }
	}

	/**
	 * Asks for one value per selected input in a modal dialog, then sends one query to every found
	 * service. With no inputs selected there is no dialog, and inputData stays empty.
	 */
	public void sendQuery()
	{
		Vector inputData = new Vector();

		// get input values from user
		// make this a JDialog so user must complete before proceeding
		final JDialog diag = new JDialog(mainFrame, true);
		// Height grows by 50 pixels for each input field.
		diag.setSize(400, 100+(selectedInput.size() * 50));
		JPanel panel = new JPanel();
		if (!selectedInput.isEmpty())
		{
			JTextField[] inputFields = new JTextField[selectedInput.size()];
			Enumeration e = selectedInput.elements();
			int index = 0;
			while (e.hasMoreElements())
			{
				String input = (String) e.nextElement();
				String inputName = input;
				if (inputName.indexOf("#") > -1)
				{
					inputName = input.substring(input.indexOf("#"));
				}
				JLabel inputLabel = new JLabel(inputName);
				inputLabel.setPreferredSize(new Dimension(100,50));

				inputFields[index] = new JTextField();
				inputFields[index].setText("");
				inputFields[index].setEditable(true);
				inputFields[index].setPreferredSize(new Dimension(255,50));
				panel.add(inputLabel);
				panel.add(inputFields[index]);
				index++;
			}
			JButton ok = new JButton("Ok");
			ok.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent aev)
				{
					diag.setVisible(false); 
					diag.dispose();
				}
			});
			panel.add(ok);
			diag.getContentPane().add(panel);
			diag.setLocationRelativeTo(mainFrame);
			// The dialog is modal, so this call returns only once it is hidden, by Ok or by
			// closing the window, which a JDialog hides by default; either way the typed text is
			// used.
			diag.setVisible(true);
			diag.validate();

			while (diag.isVisible())
			{
				Thread.yield();
			}

			// Values are read in field order, which is selectedInput's order; blank fields give
			// empty strings.
			for (int i = 0; i < inputFields.length; i++)
				inputData.addElement(inputFields[i].getText());
		}

		Enumeration e = foundServices.keys();
		while (e.hasMoreElements())
		{
			ServiceItem item = (ServiceItem) e.nextElement();
			AgentRep rep = (AgentRep) item.service;
			System.out.println("Sending a query to " + rep.getName());
			sendWeatherQueries(rep, (DAMLServiceDescription) foundServices.get(item), inputData);
		}
	}
	
	/**
	 * Returns the first attribute that is a DAMLServiceDescription, or null when none is; doSearch
	 * uses the null to drop an item.
	 */
	public DAMLServiceDescription getDAMLServiceDescription(ServiceItem item)
	{
		Entry[] attribs = item.attributeSets;
		for (int j = 0; j < attribs.length; j++)
			if (attribs[j] instanceof DAMLServiceDescription)
				return (DAMLServiceDescription) attribs[j];
		return null;
	}

	// Yuck, yuck! This code should be generalized somehow...
	public void sendWeatherQueries(AgentRep rep, DAMLServiceDescription damlDesc, Vector inputData)
	{
		String receiver = rep.getName();
		Hashtable keyValues = new Hashtable();
		if (!selectedInput.isEmpty())
		{
			int index = 0;
			Enumeration e = selectedInput.elements();
			while (e.hasMoreElements())
			{
				String input = (String) e.nextElement();
				Parameter inParam = damlDesc.findMatchingInputParameter(new Parameter(null, input, null));
				if (inParam != null)
				{
					System.out.println("Found " + input + " Parameter");
					// Values are keyed by the parameter's refersTo. They are read from inputData
					// in selection order, one value for each selected input.
					keyValues.put(inParam.refersTo, inputData.elementAt(index));
				}
				// Advanced for unmatched inputs too, so later values stay tied to their own input.
				index++;
			}
		}

		System.out.println("KeyValues: " + keyValues);
		// Only the first process of the description, with its own grounding, builds the message.
		Message m1 = DAMLServiceParser.generateInputGridMessage(DAMLServiceParser.getServiceGrounding(damlDesc), damlDesc.hasProcess[0], agentRep, rep, keyValues);
		// When no message can be built, nothing is sent and the sent count is unchanged.
		if (m1 != null)
		{
			System.out.println("*** Sending one weather queries to " + receiver + ".");
			System.out.println("Message is " + m1);
			try {
				// addMessage is a remote call; a RemoteException is printed and sendQuery still
				// goes on to the remaining agents.
				rep.addMessage(m1);
				numMessagesSent++;
			} 
			catch (RemoteException e)
			{
				System.out.println("Networking problem:");
				e.printStackTrace();
			}
		}
	}

	// implement the MessageListener interface
	public void messageAdded(Message msg)
	{
	  synchronized(replyLock)
	  {
		System.out.println("******* RECEIVED MESSAGE *******\n" + msg);
		Enumeration e = foundServices.keys();
		while (e.hasMoreElements())
		{
			ServiceItem sItem = (ServiceItem) e.nextElement();
			if (sItem.service instanceof AgentRep)
			{
				AgentRep senderAgentRep = (AgentRep) sItem.service;
				DAMLServiceDescription damlDesc = getDAMLServiceDescription(sItem);
				if (msg.getSenderAgentRep().equals(senderAgentRep))
					parseResponseMessage(msg, damlDesc);
			}
		}
		numMessagesReceived++;
	  }
	}

	// Ugh, another hideous piece of hardcoded cruft...
	public void parseResponseMessage(Message msg, DAMLServiceDescription damlDesc)
	{
		Vector outputsWanted = new Vector();
		if (!selectedOutput.isEmpty())
		{
			Enumeration e = selectedOutput.elements();
			while (e.hasMoreElements())
			{
				String output = (String) e.nextElement();
				Parameter outParam = damlDesc.findMatchingOutputParameter(new Parameter(null, output, null));
				if (outParam != null)
				{
					System.out.println("Found " + output + " Parameter");
					// Unmatched outputs are left out, so outputsWanted can be shorter than
					// selectedOutput.
					outputsWanted.addElement(outParam.refersTo);
				}
			}
		}
		System.out.println("OutputsWanted: " + outputsWanted);
		Object[] results = DAMLServiceParser.parseOutputGridMessage(DAMLServiceParser.getServiceGrounding(damlDesc), damlDesc.hasProcess[0], msg, outputsWanted);
		if (results != null)
		{
			// This modal dialog is opened from messageAdded, which holds replyLock. Until it
			// closes, other replies and the synchronized block in doSearch wait.
			final JDialog diag = new JDialog(mainFrame, true);
			diag.setSize(400, 300);
			JPanel panel = new JPanel();
			JButton ok = new JButton("Ok");
			ok.addActionListener(new ActionListener()  {
					public void actionPerformed(ActionEvent aev) {
						diag.setVisible(false); 
						diag.dispose();
					}
				});
			JEditorPane outputPane = new JEditorPane("text/html", "");
			outputPane.setText("");
			outputPane.setPreferredSize(new Dimension(350, 200));
			JScrollPane scroll1 = new JScrollPane(outputPane);
			scroll1.setPreferredSize(new Dimension(350, 200));
			panel.add(scroll1);
			panel.add(ok);

			StringBuffer sb = new StringBuffer("Results from Query:<br>");
			for (int i = 0; i < results.length; i++)
				sb.append(htmlizeString((String) results[i]) + "<br>");
			outputPane.setText(sb.toString());
			diag.getContentPane().add(panel);
			diag.setLocationRelativeTo(mainFrame);
			diag.setVisible(true);
			diag.validate();

			while (diag.isVisible())
			{
				Thread.yield();
			}
		}
	}

	public static String htmlizeString(String input)
	{
		StringBuffer sb = new StringBuffer("");
		int linkIndex = input.indexOf("http://");
		boolean first = true;
		while (linkIndex > -1)
		{
			if (linkIndex > 0)
				sb.append(escapeHtml(input.substring(0, linkIndex)));
			input = input.substring(linkIndex);
			// a link runs up to the next space, or to the end of the text
			int linkEnd = input.indexOf(" ");
			String link = (linkEnd > -1) ? input.substring(0, linkEnd) : input;
			String linkName = (link.indexOf("#") > -1) ? link.substring(link.indexOf("#")) : link;
			sb.append("<a href=\"" + escapeHtml(link) + "\">" + escapeHtml(linkName) + "</a> ");
			// Drops just the link; the space after it stays in input and is escaped as ordinary
			// text.
			input = input.substring(link.length());
			if (first)
			{
				first = false;
				sb.append("<br>");
			}
			linkIndex = input.indexOf("http://");
		}
		sb.append(escapeHtml(input));
		return sb.toString();
	}

	/**
	 * Works one character at a time, so each character is escaped exactly once. "&lt;" in the
	 * input becomes "&amp;lt;".
	 */
	private static String escapeHtml(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Covers the characters with meaning both in HTML text and inside the double-quoted
			// href that htmlizeString writes.
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * The constructor registers and pauses before returning, so the window appears only after
	 * registration and the five-second wait.
	 */
	public static void main(String[] args) throws IOException
	{
		DAMLWeatherAgentClient client = new DAMLWeatherAgentClient();
		client.validate();
		client.setVisible(true);
	}	
}
