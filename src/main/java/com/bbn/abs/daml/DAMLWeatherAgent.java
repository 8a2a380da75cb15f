package com.bbn.abs.daml;

import com.globalinfotek.coabsgrid.AgentRegistrationHelper;
import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.BasicMessage;
import com.globalinfotek.coabsgrid.Message;
import com.globalinfotek.coabsgrid.MessageListener;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;
import com.globalinfotek.coabsgrid.examples.wrapping.LegacyWeatherService;
import com.globalinfotek.coabsgrid.serviceui.MessageMap;
import com.globalinfotek.coabsgrid.util.DefaultJiniEntries;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.rmi.RemoteException;

import net.jini.core.lookup.ServiceID;
import net.jini.lookup.ServiceIDListener;

/** An example of a very simple CoABSGrid Agent. */

public class DAMLWeatherAgent implements MessageListener, Serializable {
  //
  // Constants and Private Members
  //

  /** The name used to advertise this Agent on the Grid. */
  protected String name;

  /** The Legacy WeatherService this Agent will wrap into an Agent. */
  private LegacyWeatherService weatherService;

  /**
   * The AgentRegistrationHelper used to register this Agent on the DomainGrid.
   * Happens to also do some other convenient stuff for Agents.
   */
  protected AgentRegistrationHelper reg;

  // The messages we'll advertise that we understand.
  private String[][] messages = {        // Each entry is a human understandable
                                            // name for the message, followed by
                                            // the message text
    {"Vienna",
     "(ask-one\n  :sender client1\n  :receiver WeatherAgent\n  :ontology weather\n  :content (query :city Vienna :state VA :country USA ))"},
    {"Los Angeles",
     "(ask-one\n  :sender client2\n  :receiver WeatherAgent\n  :ontology weather\n  :content (query :city LosAngeles :state CA :country USA ))"}
  };


  //
  // Constructors
  //

  /**
   * Constructs a DAMLWeatherAgent with the specified name and weatherService.
   * @exception IOException Well this does happen sometimes.
   * @exception ClassNotFoundException If readServiceIDFromFile is unable to
   *                                   find the ServiceID class.
   * @param name The name this Agent advertises itself as.
   * @param ws The weatherService this Agent will use to get weather
   *           information, and wrap.
   */
  public DAMLWeatherAgent(String name, LegacyWeatherService ws) throws IOException, ClassNotFoundException {
    this.name = name;
    weatherService = ws;
    // init() reads name and weatherService, so both must be assigned first.
    init();
  }


  /**
   * Constructs a DAMLWeatherAgent with the specified name.
   * It automatically gets a LegacyWeatherService.
   * @exception IOException Well this does happen sometimes.
   * @exception ClassNotFoundException If readServiceIDFromFile is unable to
   *                                   find the ServiceID class.
   * @param name The name this Agent advertises itself as.
   */
  public DAMLWeatherAgent(String name) throws IOException, ClassNotFoundException {
    this.name = name;
    // With no service supplied, the agent wraps a new LegacyWeatherService of its own.
    weatherService = new LegacyWeatherService();
    init();
  }

  //
  // Private methods
  //
  private void init() throws IOException, ClassNotFoundException{
    reg = new AgentRegistrationHelper(name);
    reg.addMessageListener(this);
    CoABSAgentDescription desc = reg.getCoABSAgentDescription();
    String[] ont = { "weather" };
    String[] acls = { "kqml", "fipa-acl" };
    // These fields must be set before the description is turned into Jini entries below, or they
    // will not be advertised.
    desc.ontologies = ont;
    desc.acls = acls;
    reg.addAdvertisedCapability(new MessageMap(messages));
    reg.addAdvertisedCapabilities(DefaultJiniEntries.create(desc));
    
    DAMLServiceDescription damlDesc = new DAMLServiceDescription();
    // The agent's name picks which DAML document set is advertised. Only "WeatherAgent" (ignoring
    // case) gets the first set; every other name gets the "2" set.
    if(name.equalsIgnoreCase("WeatherAgent")) {
      damlDesc.serviceDescription = new URL("http://localhost:8080/daml/WeatherModel.daml");
      damlDesc.serviceProfile = new URL("http://localhost:8080/daml/WeatherProfile.daml");
      damlDesc.serviceGrounding = new URL("http://localhost:8080/daml/WeatherKQMLGridGrounding.daml");
    } else {
      damlDesc.serviceDescription = new URL("http://localhost:8080/daml/WeatherModel2.daml");
      damlDesc.serviceProfile = new URL("http://localhost:8080/daml/WeatherProfile2.daml");
      damlDesc.serviceGrounding = new URL("http://localhost:8080/daml/WeatherKQMLGridGrounding2.daml");
    }
    // The parsed description must be filled in before it is advertised below.
    DAMLServiceParser.fillInDamlServiceDescription(damlDesc);
    reg.addAdvertisedCapability(damlDesc);

    // Make sure that each Agent registers the same ServiceID each time it runs.
    String filename = name + "ServiceIDFile";
    // This is where the Agent looks for files with this ServiceID in it.
    try {
      reg.readServiceIDFromFile(filename);
    } catch (IOException e) {
      // Do this if you failed to get the ServiceID from a file.
      // The ServiceIDListener will save the ServiceID to the same file
      // when it is first assigned to the Agent.
      addServiceIDListener(filename);
    }

    // Registration comes last, so the listener (if one was added) is already in place when the
    // ServiceID is assigned. All advertised capabilities are attached before this call.
    reg.registerAgent("Registration-Message");
  }

  /** Adds a ServiceIDListener with a callback that writes the assigned ServiceID to the given file.
   * @param filename The name of the file to write the ServiceID to.
   */
  public void addServiceIDListener(final String filename) {
    reg.addServiceIDListener(new ServiceIDListener() {
	// The write is attempted only once, on the first ID assigned. Write errors are swallowed so
	// that the listener is still removed.
	public void serviceIDNotify(ServiceID id) {
	  try{
	    reg.writeServiceIDToFile(filename);
	  } catch(SecurityException e) {
	  } catch(RuntimeException e) {
	  } catch(IOException e) {
	  }
	  reg.removeServiceIDListener(this);
	}
      });
  }

  /**
   * Implements the MessageListener interface.
   * If a message is received it will respond appropriately to weather
   * queries posed in either KQML or FIPA-ACL.
   * @param msg The msg to response to.
   * @see com.globalinfotek.coabsgrid.MessageListener#messageAdded
   */
  public synchronized void messageAdded(Message msg) {
    // This method is synchronized, so replies to concurrently delivered messages run one at a
    // time.
    System.out.println("******* " + name + " RECEIVED MESSAGE *******");
    System.out.println("******* " + reg.getMessageQueue().size() + " messages now in queue.      *******\n" + msg);
    respondToWeatherQuery(msg);
  }

  /**
   * Respond to msg sent to the Agent by a user. It will
   * use the composeReplyMessage method to generate the reply.
   * @param msg The msg to respond to.
   * @see #composeReplyMessage
   */
  protected void respondToWeatherQuery(Message msg) {
    try {
      AgentRep senderRep = msg.getSenderAgentRep();
      // Messages without a sender rep get no reply and are only logged.
      if (senderRep != null) {

	// Formulate a reply msg based on the body of the msg
	Message replyMsg = composeReplyMessage(msg);
	// A msg that asks for neither a city nor a position gets no reply.
	if (replyMsg == null) {
	  System.out.println("*** Ignoring msg that is no weather query.");
	  return;
	}
	System.out.print("*** Responding to msg from  " + senderRep.getName() + "....");
	senderRep.addMessage(replyMsg);
	System.out.println("done.");
      } else {
	System.out.println("*** Ignoring msg with no sender DefaultAgentRep.");
      }
    } catch (RemoteException e) {
      // A failed delivery is only logged, so the reply is lost.
      e.printStackTrace();
    }
  }

  /**
   * Composes a KQML Message containing the weather forecast for the
   * specified location as parsed out of the given Message.
   * @param msg The Message to parse.
   * @return The reply Message (and ultimately the weather forecast it contains)
   */
  private Message composeReplyMessage(Message msg) {
    Message replyMsg = null;
    String txt = msg.getRawText();
    AgentRep agentRep = reg.getAgentRep();
    int i;

    // Check to see if it is a query for city.
    int cityIndex = txt.indexOf(":city ");
    int latitudeIndex = txt.indexOf(":latitude ");
    if (cityIndex > -1) {
      // It's a query by city.
      String city = txt.substring(cityIndex + 6,
				  txt.indexOf(' ', cityIndex + 6));
      i = txt.indexOf(":state ") + 7;
      String state = txt.substring(i, txt.indexOf(' ', i));
      i = txt.indexOf(":country ") + 9;
      String country = txt.substring(i, txt.indexOf(' ', i));
      // The reply is addressed by the sender's service name and is always labelled "kqml",
      // whichever language the query used.
      replyMsg = new BasicMessage(msg.getSenderServiceRep().getName(),
				  agentRep, "kqml",
				  weatherService.getForecast(city, state, country));
    }
    // This is checked after the city branch, so a message with both keys gets the
    // latitude/longitude forecast. A message with neither returns null, and gets no reply.
    if (latitudeIndex > -1) {
      // It's a query by latitude and longitude.
      String latitude = txt.substring(latitudeIndex + 10,
				      txt.indexOf(' ', latitudeIndex + 10));
      i = txt.indexOf(":longitude ") + 11;
      String longitude = txt.substring(i, txt.indexOf(' ', i));
      replyMsg = new BasicMessage(msg.getSenderServiceRep().getName(),
				  agentRep, "kqml",
				  weatherService.getForecast(latitude, longitude));
    }
    return replyMsg;
  }

  /**
   * Unexports the Agent from JINI.
   * Unexports the Agent from the DomainGrid.
   * @see com.globalinfotek.coabsgrid.AgentRegistrationHelper#unexport
   */
  public void unexport() {
    reg.unexport(false);
  }

  /**
   * Reexports the Agent to JINI.
   * Reexports a previously unexported Agent to the DomainGrid.
   * @exception IOException Well this does happen sometimes.
   * @see com.globalinfotek.coabsgrid.AgentRegistrationHelper#reexport
   */
  public void reexport() throws IOException {
    reg.reexport();
  }
  
  /**
   * Returns the AgentRep associated with the AgentRegistrationHelper
   * for this Agent.
   */

  public AgentRep getAgentRep() {
    return reg.getAgentRep();
  }

  /** Starts an Agent named by the first argument, or "WeatherAgent" if none is given. */

  public static void main(String[] args) throws IOException, ClassNotFoundException {
    // The name also fixes the ServiceID file, for example "WeatherAgentServiceIDFile", so reusing
    // a name reuses its ServiceID.
    if(args.length > 0)
      new DAMLWeatherAgent(args[0]);
    else
      new DAMLWeatherAgent("WeatherAgent");
  }
}
