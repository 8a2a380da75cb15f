/*
 * Carries a sensor query (region, time interval and object classification) and sends it to a CoABS
 * grid agent as a message built from a DAML service description. The caller must first set the
 * receiving agent rep and the service description. execute then picks a sender and calls
 * sendQuery, which keys each non-null query field by an ontology property URI. DAMLServiceParser
 * then turns the grounding, the first process and those pairs into a grid message. Loading the
 * class also appends a bean package to the java.beans search path.
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLServiceDescription;
import com.bbn.abs.daml.DAMLServiceParser;
import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.DefaultAgentRep;
import com.globalinfotek.coabsgrid.Message;
import com.hp.hpl.jena.daml.DAMLInstance;

import java.beans.Introspector;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * data class for a sensor data request
 *
 */
public class RequestSensorData implements Executable, Serializable
{

    // need to define a serial version UID to keep java from trying to "guess" it...
    static final long serialVersionUID = 0;
    /*
     * instance variables
     */
    private Region regionOfInterest;
    private TimeInterval timeInterval;
    private String objectClassification;

    // ensure that the BeanInfo classes in com.bbn.abs.coabs.coax.bean are found
    static {
        // Runs once when the class is initialised, before any instance is built.
        RequestSensorData.updateBeanInfoSearchPath();
    }
    // the codebase to use when looking up CoABS grid URLs
    private static String codebase;

    static {
        // Prefix joined to the file-and-fragment keys in sendQuery, such as
        // ASWModel.daml#queryTimeInterval.
        codebase = "http://daml.bbn.com/coax/2002/5/";
    }

    /*
     * constructor(s)
     */
    public RequestSensorData()
    {
        // The default region is a RectangularRegion with zero corners. The classification is empty
        // rather than null, so it is still sent as a key.
        regionOfInterest = new RectangularRegion();
        timeInterval = new TimeInterval();
        objectClassification = "";
    }   // default constructor

    public RequestSensorData(Region regionOfInterest, TimeInterval timeInterval, String objectClassification)
    {
        this.regionOfInterest = regionOfInterest;
        this.timeInterval = timeInterval;
        this.objectClassification = objectClassification;
    }
    /**
     * Neither field is set by a constructor; both must be given through the setters before execute
     * can send.
     */
    private AgentRep serviceRep;
    private DAMLServiceDescription serviceDesc;

    /*
     * accessor methods
     */
    public Region getRegionOfInterest()
    {
        return regionOfInterest;
    }

    public void setRegionOfInterest(Region regionOfInterest)
    {
        this.regionOfInterest = regionOfInterest;
    }

    public TimeInterval getTimeInterval()
    {
        return timeInterval;
    }

    public void setTimeInterval(TimeInterval timeInterval)
    {
        this.timeInterval = timeInterval;
    }

    public String getObjectClassification()
    {
        return objectClassification;
    }

    public void setObjectClassification(String objectClassification)
    {
        this.objectClassification = objectClassification;
    }

    @Override
    public AgentRep getServiceRep()
    {
        return serviceRep;
    }

    @Override
    public void setServiceRep(AgentRep rep)
    {
        serviceRep = rep;
    }

    @Override
    public DAMLServiceDescription getServiceDescription()
    {
        return serviceDesc;
    }

    @Override
    public void setServiceDescription(DAMLServiceDescription desc)
    {
        serviceDesc = desc;
    }

    @Override
    public Object execute(Object sender)
    {
        // Missing setup is reported on standard output and returns null rather than throwing.
        if (serviceRep == null) {
            System.out.println("ERROR> RSD.execute(): Cannot execute. null serviceRep");
            return null;
        }
        if (serviceDesc == null) {
            System.out.println("ERROR> RSD.execute(): Cannot execute. null serviceDesc");
            return null;
        }

        System.out.println("RSD: EXECUTING...");
        DefaultAgentRep senderAgent = null;
        // Any sender that is not a DefaultAgentRep, including null, is replaced by the agent rep
        // of a new SimpleASWClientAgent.
        if (!(sender instanceof DefaultAgentRep)) {
            senderAgent = new SimpleASWClientAgent().getAgentRep();
        } else {
            senderAgent = (DefaultAgentRep) sender;
        }

        // Failures in sendQuery propagate as IllegalStateException; on success the result is
        // always null.
        sendQuery(senderAgent);
        return null;
    }

    public void sendQuery(AgentRep sender) {

        // This sits outside the try, so a null serviceRep throws to the caller.
        String receiver = serviceRep.getName();

        // Hashtable rejects null values, so each field below is added only when it is non-null.
        Hashtable keyValues = new Hashtable();

        try {
            DAMLInstance grounding = DAMLServiceParser.getServiceGrounding(serviceDesc);

            // compose the input key-values from region, time interval and object classification
            if (regionOfInterest != null) {
                keyValues.put(codebase + "ArabelloIntelSubscribeService.daml#sensorRegion", regionOfInterest);
            }   //if
            if (timeInterval != null) {
                keyValues.put(codebase + "ASWModel.daml#queryTimeInterval", timeInterval);
            }   // if
            if (objectClassification != null) {
                keyValues.put(codebase + "ArabelloIntelSubscribeService.daml#sensorObjectClassification", objectClassification);
            }   // if
            /* DEBUG */
            System.err.println("Query message key-values pairs:\n" + keyValues);
            // Only the first process of the description is used; an empty hasProcess array throws
            // inside the try and is wrapped below.
            Message m1 = DAMLServiceParser.generateInputGridMessage(grounding, serviceDesc.hasProcess[0],
                    sender, this.serviceRep, keyValues);
            // If no message could be generated, nothing is sent and the caller is told so.
            if (m1 != null) {

                System.err.println("*** Sending one asw query to " + receiver + ".");

                /* DEBUG */
                System.err.println("Message is " + m1);

                // The message is handed to the receiving agent's rep; the sender was fixed when
                // the message was built.
                serviceRep.addMessage(m1);
            }   // if
            else {
                throw new IllegalStateException("no query message could be generated");
            }
        } catch (Exception e) {
            // Every failure in the try, including the IllegalStateException thrown just above,
            // becomes the cause of this one, so callers see a single exception type naming the
            // receiver.
            throw new IllegalStateException("The query was not sent to " + receiver, e);
        }
    }   // sendQuery()


    // utility method to update the bean search path
    public static void updateBeanInfoSearchPath()
    {
        // May be null. Each call appends the package again even if it is already on the path, so a
        // second call leaves a duplicate entry.
        String[] oldPath = Introspector.getBeanInfoSearchPath();
        Vector newPath = new Vector();

        // add any old search paths
        if (oldPath != null && oldPath.length > 0) {
            newPath.addAll(Arrays.asList(oldPath));
        }
        newPath.add("com.bbn.abs.coabs.coax.bean");

        // reset search path
        Introspector.setBeanInfoSearchPath((String[]) newPath.toArray(new String[0]));
    }

    /*
     * toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("");

        sb.append("[RSD: ");

        sb.append(regionOfInterest + " ");
        sb.append(timeInterval + " ");
        sb.append(objectClassification + "]");

        return sb.toString();
    }
}
