package com.bbn.abs.coabs.coax.bean;

import java.beans.PropertyEditorSupport;

/** An editor for selecting from a list of objecttypes. **/
public class ObjectClassificationEditor extends PropertyEditorSupport {
  /** Array of type constants (Strings). **/
  public String[] getTags() {
    // The fixed choice list shown by property sheets. getAsText and setAsText pass these strings
    // through unchanged.
    String[] result = { "WaterVehicle", "Ship", "Submarine",
        "NuclearSubmarine", "DieselSubmarine", "SeaVessel", "AirVehicle",
        "LandVehicle" };
    return result;
  }

  /** Returns value as a String. **/
  public String getAsText() {
    return (String) getValue();
  }

  /** Initializes value as a string. **/
  public void setAsText(String textValue) {
    setValue(textValue);
  }
  
  /** Returns value as an initialization string (a string of Java code). **/
  public String getJavaInitializationString() {
    // Wraps the value in double quotes to form a Java string literal, so Ship gives "Ship".
    return "\"" + (String) getValue() + "\"";
  }
}
