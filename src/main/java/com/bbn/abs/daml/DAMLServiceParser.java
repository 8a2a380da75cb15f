/*
 * Reads DAML service descriptions with Jena and translates between grid messages and the process
 * groundings those descriptions define. fillInDamlServiceDescription parses the profile stream of
 * a DAMLServiceDescription and copies process URIs, radius, rating and parameter descriptions into
 * its fields, building each parameter through makeParameter. getServiceGrounding loads the
 * grounding stream and returns its grid grounding instance. Callers pass that instance to
 * generateInputGridMessage to build an outgoing message, and to parseOutputGridMessage to pull
 * requested values out of a reply. Both locate the per-process message description through
 * getMessage, and the reply side walks it recursively in findRequestedOutput.
 */
package com.bbn.abs.daml;

import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.BasicMessage;
import com.globalinfotek.coabsgrid.Message;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLInstanceImpl;
import com.hp.hpl.jena.daml.common.DAMLLoader;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.common.ResourceImpl;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.model.Statement;
import com.hp.hpl.mesa.rdf.jena.model.StmtIterator;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Has only static methods and no fields, so each loading call builds its own Jena model from the
 * stream it is given.
 */
public class DAMLServiceParser {

  /**
   * Fills sd in place from its service profile stream; nothing is returned, and any failure leaves
   * sd with whatever fields were set before it.
   */
  public static void fillInDamlServiceDescription(DAMLServiceDescription sd) {
    try {
      DAMLModel m = new DAMLModelImpl();
      DAMLLoader loader = m.getLoader();
      // Registers one import to be skipped and switches import blocking on, so the model is read
      // without loading that ontology.
      loader.addImportBlock("http://www.ai.sri.com/daml/ontologies/sri-basic/1-0/Time.daml");
      loader.setUseImportBlocking(true);
      
      // The try-with-resources block closes the reader, and with it the profile stream, even when
      // read throws.
      try (java.io.InputStreamReader reader = new java.io.InputStreamReader(sd.getServiceProfile())) {
        m.read(reader,"");
      }
      
      // On a failed load sd is left untouched and only a warning is printed.
      if (!m.getLoadSuccessful()) {
        System.err.println("Warning: Failed to load DAML document: " + sd.serviceProfile);
        return;
      }
      
      Iterator instances = m.listDAMLInstances();
      DAMLInstance profile = null;
      
      // Takes the first instance typed as a ServiceProfile in the order Jena lists them; any later
      // profiles are ignored.
      while (instances.hasNext()) {
        DAMLInstance inst = (DAMLInstance)instances.next();
        if (JenaUtilities.hasRDFType(inst,JenaUtilities.damlScodebase+"Service.daml#ServiceProfile")) {
          profile = inst;
          break;
        }
      }
      
      // Without a profile instance, sd keeps its previous values.
      if (profile == null)
        return;
      
      PropertyImpl hasProcessProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#has_process");
      PropertyImpl geoRadiusProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#geographicradius");
      PropertyImpl qualRatingProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#qualityRating");
      PropertyImpl inputProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#input");
      PropertyImpl outputProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#output");
      
      // The array is sized by the count of all values, but j advances only for resource objects.
      // With three values of which two are resources, slots 0 and 1 hold URIs and slot 2 stays
      // null.
      if (profile.hasProperty(hasProcessProp)) {
        int size = profile.getNumPropertyValues(hasProcessProp);
        sd.hasProcess = new String[size];
        int j = 0;
        StmtIterator propList = profile.listProperties(hasProcessProp);
        while (propList.hasNext()) {
          Statement propStatement = propList.next();
          RDFNode obj = propStatement.getObject();
          if (obj instanceof ResourceImpl) {
            sd.hasProcess[j] = ((Resource)obj).getURI();
            j++;
          }
        }
      }
      // getPropertyValue yields a single value even when several are present, and only a resource
      // value sets the field.
      if (profile.hasProperty(geoRadiusProp)) {
        RDFNode geoRadiusNode = profile.getPropertyValue(geoRadiusProp);
        if (geoRadiusNode instanceof ResourceImpl)
          sd.geographicRadius = ((Resource)geoRadiusNode).getURI();
      }
      if (profile.hasProperty(qualRatingProp)) {
        RDFNode qualRatingNode = profile.getPropertyValue(qualRatingProp);
        if (qualRatingNode instanceof ResourceImpl)
          sd.qualityRating = ((Resource)qualRatingNode).getURI();
      }
      // Only DAMLInstanceImpl objects are passed to makeParameter. A null it returns for a
      // non-ParameterDescription is still stored, and j still advances past it.
      if (profile.hasProperty(inputProp)) {
        int size = profile.getNumPropertyValues(inputProp);
        sd.inputs = new Parameter[size];
        int j = 0;
        StmtIterator propList = profile.listProperties(inputProp);
        while (propList.hasNext()) {
          Statement propStatement = propList.next();
          RDFNode obj = propStatement.getObject();
          if (obj instanceof DAMLInstanceImpl) {
            sd.inputs[j] = makeParameter((DAMLInstanceImpl)obj);
            j++;
          }
        }
      }
      // Follows the same steps as the inputs, filling sd.outputs from the output property.
      if (profile.hasProperty(outputProp)) {
        int size = profile.getNumPropertyValues(outputProp);
        sd.outputs = new Parameter[size];
        int j = 0;
        StmtIterator propList = profile.listProperties(outputProp);
        while (propList.hasNext()) {
          Statement propStatement = propList.next();
          RDFNode obj = propStatement.getObject();
          if (obj instanceof DAMLInstanceImpl) {
            sd.outputs[j] = makeParameter((DAMLInstanceImpl)obj);
            j++;
          }
        }
      }
    }
    catch (Exception ex) {
      // Any exception in loading or extraction is printed here, and sd keeps the fields set so
      // far.
      ex.printStackTrace();
    }
  }
    
  /**
   * Builds a Parameter from an instance typed as ParameterDescription, copying name, restrictedTo
   * and refersTo only when each value is a resource; a missing or literal value leaves that field
   * unset. Returns null when the type does not match or construction throws.
   */
  public static Parameter makeParameter(DAMLInstance inst) {
    if (inst.hasRDFType(JenaUtilities.damlScodebase+"Profile.daml#ParameterDescription")) {
      try {
        Parameter param = new Parameter();
        PropertyImpl nameProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#parameterName");
        if (inst.hasProperty(nameProp)) {
          RDFNode node = inst.getPropertyValue(nameProp);
          if (node instanceof ResourceImpl)
            param.name = ((ResourceImpl)node).getURI();
        }
        PropertyImpl restrictedProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#restrictedTo");
        if (inst.hasProperty(restrictedProp)) {
          RDFNode node = inst.getPropertyValue(restrictedProp);
          if (node instanceof ResourceImpl)
            param.restrictedTo = ((ResourceImpl)node).getURI();
        }
        PropertyImpl referProp = new PropertyImpl(JenaUtilities.damlScodebase+"Profile.daml#refersTo");
        if (inst.hasProperty(referProp)) {
          RDFNode node = inst.getPropertyValue(referProp);
          if (node instanceof ResourceImpl)
            param.refersTo = ((ResourceImpl)node).getURI();
        }
        return param;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    else {
      System.err.println("Warning: Can not make a Parameter object out of "+inst+" because it's not a ParameterDescription");
    }
    return null;
  }
  
  /**
   * Loads the grounding stream into a fresh model, with the same import blocking as the profile,
   * and returns the first named GridServiceGrounding instance. Returns null on a failed load, when
   * no instance matches, or on any exception.
   */
  public static DAMLInstance getServiceGrounding(DAMLServiceDescription sd) {
    try {
      DAMLModel m = new DAMLModelImpl();
      DAMLLoader loader = m.getLoader();
      loader.addImportBlock("http://www.ai.sri.com/daml/ontologies/sri-basic/1-0/Time.daml");
      loader.setUseImportBlocking(true);
      
      try (java.io.InputStreamReader reader = new java.io.InputStreamReader(sd.getServiceGrounding())) {
        m.read(reader,"");
      }
      
      if (!m.getLoadSuccessful()) {
        System.err.println("Warning: Failed to load DAML document: " + sd.serviceGrounding);
        return null;
      }
      
      Iterator instances = m.listDAMLInstances();
      DAMLInstance grounding = null;
      
      while (instances.hasNext()) {
        DAMLInstance inst = (DAMLInstance)instances.next();
        // Anonymous instances are skipped, so a grounding written as a blank node is never
        // returned.
        if (!inst.isAnon()) {
          if (JenaUtilities.hasRDFType(inst,JenaUtilities.bbnCodebase+"Grounding.daml#GridServiceGrounding")) {
            grounding = inst;
            break;
          }
        }
      }
      
      if (grounding != null)
        System.err.println("Found Grounding instance");
      else
        System.err.println("Unable to find service grounding instance");
      
      return grounding;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Scans every value of messageProp on the grounding and keeps the DAML instance whose
   * associatedProcess URI equals processURI. There is no break, so when several match, the last
   * one listed wins; null means no match or an exception.
   */
  public static DAMLInstance getMessage(DAMLInstance grounding,String processURI,Property messageProp) {
    try {
      PropertyImpl assocProcProp = new PropertyImpl(JenaUtilities.bbnCodebase+"Grounding.daml#associatedProcess");
      DAMLInstance message = null;
      
      if (grounding.hasProperty(messageProp)) {
        System.err.println("Has messageProp: "+	messageProp);
        StmtIterator propList = grounding.listProperties(messageProp);
        while (propList.hasNext()) {
          Statement propStatement = propList.next();
          System.err.println("Statement: "+propStatement);
          RDFNode obj = propStatement.getObject();
          System.err.println("Object: "+obj.getClass());
          if (obj instanceof DAMLInstance) {
            DAMLInstance inst = (DAMLInstance)obj;
            System.err.println("is DAML isntance");
            if (inst.hasProperty(assocProcProp)) {
              System.err.println("Has assocProcProp");
              // The associatedProcess value is cast to Resource; a non-resource value throws, and
              // the catch turns that into a null result.
              Resource assocProc = (Resource)inst.getPropertyValue(assocProcProp);
              System.err.println("AssocProc: "+assocProc);
              if (assocProc.getURI().equals(processURI))
                message = inst;
            }
          }
        }
      }
      else {
        System.err.println("Couldn't find "+ messageProp);
      }
      
      if (message != null)
        return message;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;	
  }
  
  /**
   * Builds the outgoing BasicMessage for one process from its inputMsg description. The receiver,
   * content and ACL are read from that description, and keyValues is used in stringifying the
   * receiver and content nodes. Returns null when no inputMsg matches, when content is missing or
   * cannot be stringified, or on any exception.
   */
  public static Message generateInputGridMessage(DAMLInstance grounding,String processURI,AgentRep sender, AgentRep receiver, Hashtable keyValues) {
    try {
      PropertyImpl inputProp = new PropertyImpl(JenaUtilities.bbnCodebase+"Grounding.daml#inputMsg");
      DAMLInstance inputMessage = getMessage(grounding,processURI,inputProp);
      if (inputMessage != null) {
        System.err.println("Found input Message instance for " + processURI);
      }
      else {
        System.err.println("Unable to find inputMsg for " + processURI);
        return null;
      }	
      
      BasicMessage msg = new BasicMessage();
      msg.setSender(sender);
      
      // A messageReceiver in the grounding takes precedence over the receiver argument.
      RDFNode recvNode = JenaUtilities.getPropertyValue(inputMessage,"FIPAAgent","messageReceiver");
      if (recvNode != null) {
        String recvString = JenaUtilities.rdfNodeToString(recvNode,keyValues);
        msg.setReceiver(recvString);
      }	else {
        // With no messageReceiver in the grounding, the message is addressed by the receiver's name.
        msg.setReceiver(receiver.getName());
      }
      
      // Content is mandatory: a missing node and a node that stringifies to null both abandon the
      // message with null.
      RDFNode contentNode = JenaUtilities.getPropertyValue(inputMessage,"FIPAAgent","messageContent");
      if (contentNode != null) 
      {
        String contentString = JenaUtilities.rdfNodeToString(contentNode,keyValues);
        if (contentString != null)
        {
          msg.setRawText(contentString);
        }else
        {
          System.err.println("Unable to stringify content for " + inputMessage);
          return null;
        }
      }else 
      {
        System.err.println("Unable to find content for " + inputMessage);
        return null;
      }
      
      RDFNode aclNode = JenaUtilities.getPropertyValue(inputMessage,"FIPAAgent","messageACL");
      if (aclNode != null) 
      {
        // The ACL is taken from the node's own string form, without the keyValues substitution
        // applied to receiver and content.
        msg.setACL(aclNode.toString());
      }		
      
      
      return msg;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Finds the outputMsg description for the process and hands the reply's raw text to
   * findRequestedOutput. The returned array is parallel to requestedOutput, and null means no
   * description was found or an exception occurred.
   */
  public static Object[] parseOutputGridMessage(DAMLInstance grounding,String processURI,Message gridMsg, Vector requestedOutput) {
    try {
      PropertyImpl outputProp = new PropertyImpl(JenaUtilities.bbnCodebase+"Grounding.daml#outputMsg");
      DAMLInstance outputMessage = getMessage(grounding,processURI,outputProp);
      if (outputMessage != null) {
        System.err.println("Found output Message instance for "+processURI);
      }
      else {
        System.err.println("Unable to find output message instance for "+processURI);
        return null;
      }
      
      String messageText = gridMsg.getRawText();
      Object[] requestedOutputValues = findRequestedOutput(outputMessage,requestedOutput,messageText);
      if (requestedOutputValues != null)
        return requestedOutputValues;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Returns an array parallel to requestedOutput in which slot i holds the text found for the URI
   * at index i, or null if none was found. It unwraps message layers, then matches keyword-value
   * pairs or a DAMLRDFString instance against the requested URIs, recursing into nested DAML
   * values.
   */
  public static Object[] findRequestedOutput(DAMLInstance message,Vector requestedOutput,String messageText) {
    try {
      Object[] outputValues = new Object[requestedOutput.size()];
      for (int i=0;i<outputValues.length;i++)
        outputValues[i] = null;
      
      DAMLInstance dInst = message;
      RDFNode contentNode = JenaUtilities.getPropertyValue(message,"FIPAAgent","messageContent");
      // advString decides whether each unwrapped message layer also narrows messageText to its
      // content keyword. Once a daml ACL turns it off, it stays off for every deeper layer.
      boolean advString = true;
      if (contentNode != null) {
        // Content that is not a DAML instance ends the search with the all-null array.
        if (!(contentNode instanceof DAMLInstance)) {
          System.err.println("Content node is not a DAML Instance: "+contentNode);
          return outputValues;
        }
        else {
          RDFNode messageACL = JenaUtilities.getPropertyValue(message,"FIPAAgent","messageACL");
          if (messageACL != null) 
          {
            System.err.println("MessageACL: "+messageACL);
            // An ACL whose string form starts with daml marks the content as DAML text, not a
            // keyword string.
            if (messageACL.toString().startsWith("daml")) 
            {
              System.err.println("DAML message ACL");
              advString=false;
            }
          }
          dInst = (DAMLInstance)contentNode;
        }
      }
      
      // Strip out nested AgentCommunicationMessage wrappers around the real content.
      while (dInst.hasRDFType(JenaUtilities.bbnCodebase+"FIPAAgent.daml#AgentCommunicationMessage")) {
        // Each wrapper's own content and ACL are read before descending, so a daml ACL at any
        // layer stops text narrowing from that layer down.
        contentNode = JenaUtilities.getPropertyValue(dInst,"FIPAAgent","messageContent");
        RDFNode messageACL = JenaUtilities.getPropertyValue(dInst,"FIPAAgent","messageACL");
        if (contentNode != null) {
          if (!(contentNode instanceof DAMLInstance)) {
            System.err.println("Content node is not a DAML Instance: "+contentNode);
            return outputValues;
          }
          else {
            dInst = (DAMLInstance)contentNode;
            if (messageACL != null) 
            {
              System.err.println("MessageACL: "+messageACL);
              if (messageACL.toString().startsWith("daml")) 
              {
                System.err.println("DAML message ACL");
                advString=false;
              }
            }
            if (advString) {
              // With two wrapper layers and no daml ACL, messageText is narrowed twice, each time
              // to the value of its content keyword.
              messageText = JenaUtilities.getKeywordValueFromString(messageText,"content");
              System.err.println("MessageText is now: "+messageText);
            }
          }
        }
        else {
          // A wrapper without content ends the search with whatever was found so far, which is the
          // all-null array.
          System.err.println("AgentComm message has no content");
          return outputValues;
        } 
      }
      
      // Anything other than a KeywordValueMessage returns here; only a DAMLRDFString can fill a
      // slot on this path.
      if (!dInst.hasRDFType(JenaUtilities.bbnCodebase+"FIPAAgent.daml#KeywordValueMessage")) {
        // Try to handle the case in which the GridService just returns a DAMLRDFString object with an instance inside.
        if (dInst.hasRDFType(JenaUtilities.bbnCodebase+"Grounding.daml#DAMLRDFString")) {
          RDFNode inst = JenaUtilities.getPropertyValue(dInst,"Grounding","instance");
          if (inst != null && inst instanceof ResourceImpl) {
            String resourceURI = ((Resource)inst).getURI();
            System.err.println("Looking for "+resourceURI+" in the requested list");
            // indexOf finds the first equal entry, so a URI requested twice fills only its first
            // slot, and it receives the whole current messageText.
            int index = requestedOutput.indexOf(resourceURI);
            if (index > -1) {
              String valueString = messageText;
              System.err.println("Found it: "+valueString);
              outputValues[index] = valueString;
            }
          }
        }
        else 
        {
          System.err.println("Message content is not a KeywordValueMessage or a DAMLRDFString");
        } 
        return outputValues;
      }
      
      PropertyImpl keywordProp = new PropertyImpl(JenaUtilities.bbnCodebase+"FIPAAgent.daml#definedKeyword");
      
      // Each definedKeyword value that is a keywordValuePair instance is matched by its keyword
      // against messageText. A DAML value recurses and a resource value is looked up among the
      // requested URIs.
      if (dInst.hasProperty(keywordProp)) {
        StmtIterator propList = dInst.listProperties(keywordProp);
        while (propList.hasNext()) {
          Statement propStatement = propList.next();
          RDFNode obj = propStatement.getObject();
          if (obj instanceof DAMLInstance) {
            DAMLInstance keyValuePair = (DAMLInstance)obj;
            if (keyValuePair.hasRDFType(JenaUtilities.bbnCodebase+"FIPAAgent.daml#keywordValuePair")) {
              RDFNode keyword = JenaUtilities.getPropertyValue(keyValuePair,"FIPAAgent","keyword");
              String keywordString = keyword.toString();
              RDFNode value = JenaUtilities.getPropertyValue(keyValuePair,"FIPAAgent","value");
              
              if (value instanceof DAMLInstance) {
                DAMLInstance damlValue = (DAMLInstance)value;
                Object[] subOutputValues = null;
                // The recursion works on only the text under this keyword, so nested keywords are
                // resolved relative to their parent.
                String innerMessageText = JenaUtilities.getKeywordValueFromString(messageText,keywordString);
                
                if (!damlValue.isAnon()) {
                  // A named StringifiedDAMLClass value is parsed by parseStringifiedDaml first.
                  // Generic recursion is the fallback when that is skipped or yields null.
                  if (damlValue.hasRDFType(JenaUtilities.bbnCodebase+"Grounding.daml#StringifiedDAMLClass")) {
                    subOutputValues = JenaUtilities.parseStringifiedDaml(damlValue,innerMessageText,requestedOutput);
                  }
                }
                
                if (subOutputValues == null) {
                  subOutputValues = findRequestedOutput((DAMLInstance)value,requestedOutput,innerMessageText);
                }
                
                // Merges non-null results only, so a later pair filling the same slot overwrites
                // an earlier one, while nulls never erase a found value.
                for (int i=0;i<outputValues.length;i++) {
                  if (subOutputValues[i] != null)
                    outputValues[i] = subOutputValues[i];
                }
              }
              else if (value instanceof ResourceImpl) {
                String resourceURI = ((Resource)value).getURI();
                if (value != null) {
                  System.err.println("Looking for "+resourceURI+" in the requested list");
                  // A requested URI receives the text under this pair's keyword; URIs not in the
                  // list are ignored.
                  int index = requestedOutput.indexOf(resourceURI);
                  if (index > -1) {
                    String valueString = JenaUtilities.getKeywordValueFromString(messageText,keywordString);
                    System.err.println("Found it: "+valueString);
                    outputValues[index] = valueString;
                  }
                }
              }
            }
          }
        }
        // Both branches return the same array, which stays all null when no definedKeyword
        // property is present.
        return outputValues;
      }
      else {
        return outputValues;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Null here signals an exception, unlike the all-null array returned when nothing matched.
    return null;
  }	
}
