/*
 * Holds an elevation as a unit-category name and an integer value, printed by toString and
 * rendered as a DAML Elevation element by toDAML. toDAML maps the free-form unit name onto one of
 * three ontology unit resources before writing the value. The default instance is 0 in "SI".
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLJavaClass;

import java.io.Serializable;

/**
 *  Elevation data class.
 *
 */
public class Elevation implements DAMLJavaClass,Serializable {
  static final long serialVersionUID =0;

  /*
   * instance variables
   */
  private String unitCategory;
  private int decimalValue;
  private static String[] ontologies = {
    "http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml"
  };


  /*
   * constructor(s)
   */
  public Elevation () {
    unitCategory = "SI";
    decimalValue = 0;
  }

  /**
   * Stores both values unchecked; an unrecognised unitCategory only shows up in toDAML, which then
   * omits the unit.
   */
  public Elevation (String unitCategory, int decimalValue) {
    this.unitCategory = unitCategory;
    this.decimalValue = decimalValue;
  }

  /*
   * accessor methods
   */

  public String getUnitCategory () {
    return unitCategory;
  }
  public void setUnitCategory (String unitCategory) {
    this.unitCategory=unitCategory;
  }

  public int getDecimalValue () {
    return decimalValue;
  }
  public void setDecimalValue (int decimalValue) {
    this.decimalValue=decimalValue;
  }

  /*
   * toString()
   */
  public String toString () {
    StringBuffer sb = new StringBuffer( "" );

    sb.append( "[ELV: " );

    sb.append( unitCategory + " " );
    sb.append( decimalValue+"]" );

    return sb.toString();
  }

  /*
   * method to return DAML version of this elevation
   */

  public String toDAML () {
    StringBuffer sb = new StringBuffer( "" );

    //Build Elevation
    sb.append( "<GPSCoordinates-ont:Elevation>\n" );

    // Names are compared case-insensitively: "Nautical"/"NM", "US"/"Miles" and
    // "SI"/"Kilometer"/"KM" each select one resource. Any other name writes no hasUnitCategory
    // element at all, and a null unitCategory throws NullPointerException on this first call.
    if( unitCategory.equalsIgnoreCase( "Nautical" ) || unitCategory.equalsIgnoreCase( "NM" ) ) {
      // NauticalUnitCategory
      sb.append( "  <GPSCoordinates-ont:hasUnitCategory rdf:resource=\"http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml#Nautical\"/>\n" );
    } else if( unitCategory.equalsIgnoreCase( "US" ) || unitCategory.equalsIgnoreCase( "Miles" ) ) {
      // USUnitCategory
      sb.append( "  <GPSCoordinates-ont:hasUnitCategory rdf:resource=\"http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml#US\"/>\n" );
    } else if( unitCategory.equalsIgnoreCase( "SI" ) || unitCategory.equalsIgnoreCase("Kilometer") || unitCategory.equalsIgnoreCase("KM") ) {
      // SIUnitCategory
      sb.append( "  <GPSCoordinates-ont:hasUnitCategory rdf:resource=\"http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml#SI\"/>\n" );
    }   //if

    //Build decimal point value
    sb.append( "  <GPSCoordinates-ont:value>" + decimalValue + "</GPSCoordinates-ont:value>\n" );

    //End Elevation
    sb.append( "</GPSCoordinates-ont:Elevation>\n" );

    // The result ends with a newline, so a container's closing tag appended after it starts on its
    // own line.
    return sb.toString();
  }
  /*
   * DAMLJavaClass interface
   */
  public String[] ontologiesUsed() {
    // Returns the shared static array itself, so changes made through it show in every instance.
    return ontologies;
  }
}
