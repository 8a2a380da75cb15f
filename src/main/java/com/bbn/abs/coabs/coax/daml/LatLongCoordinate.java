/*
 * Groups a latitude, a longitude and an elevation into one point and renders it as a DAML
 * LatLongCoordinate by nesting each part's own toDAML output. The parts are held by reference, so
 * changes to a shared DMSCoordinate or Elevation show through here. Any part may be null: toString
 * prints "null" for it and toDAML leaves out its element.
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLJavaClass;

import java.io.Serializable;

/**
 *  lat/long coordinate data class.
 *
 */
public class LatLongCoordinate implements DAMLJavaClass,Serializable {
  static final long serialVersionUID = 0;

  /*
   * instance variables
   */
  private DMSCoordinate latitude;
  private DMSCoordinate longitude;
  private Elevation elevation;

  private static String[] ontologies = {
    "http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml"
  };


  /*
   * constructor(s)
   */

  public LatLongCoordinate () {
    // The defaults are zero angles and a 0 "SI" elevation, so toDAML on a fresh instance writes
    // all three elements.
    latitude = new DMSCoordinate();
    longitude = new DMSCoordinate();
    elevation = new Elevation();
  }

  public LatLongCoordinate (DMSCoordinate latitude, DMSCoordinate longitude, Elevation elevation) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.elevation = elevation;
  }


  /*
   * accessor methods
   */

  public DMSCoordinate getLatitude () {
    return latitude;
  }
  public void setLatitude (DMSCoordinate latitude) {
    this.latitude=latitude;
  }

  public DMSCoordinate getLongitude () {
    return longitude;
  }
  public void setLongitude (DMSCoordinate longitude) {
    this.longitude=longitude;
  }

  public Elevation getElevation () {
    return elevation;
  }
  public void setElevation (Elevation elevation) {
    this.elevation=elevation;
  }

  /*
   * toString()
   */

  public String toString () {
    StringBuffer sb = new StringBuffer( "" );

    sb.append( "[LLC: " );

    sb.append( latitude + " " );
    sb.append( longitude + " " );
    sb.append( elevation + "]" );

    return sb.toString();
  }

  /*
   * method to return DAML version of this lat/long coordinate
   */

  public String toDAML () {
    StringBuffer sb = new StringBuffer( "" );

    // start coordinate
    sb.append( "<GPSCoordinates-ont:LatLongCoordinate>\n" );

    if( latitude != null ) {
      sb.append( "  <GPSCoordinates-ont:hasLatitude>\n" );
      // Only the first line of the nested output gets the four-space indent. The DMS output has no
      // trailing newline, so the closing tag below lands on the same line.
      sb.append( "    " + latitude.toDAML() );
      sb.append( "  </GPSCoordinates-ont:hasLatitude>\n" );
    }   //if
    if( longitude != null ) {
      sb.append( "  <GPSCoordinates-ont:hasLongitude>\n" );
      sb.append( "    " + longitude.toDAML() );
      sb.append( "  </GPSCoordinates-ont:hasLongitude>\n" );
    }   //if
    if( elevation != null ) {
      sb.append( "  <GPSCoordinates-ont:hasElevation>\n" );
      // Elevation output ends with its own newline, so its closing tag starts a new line, unlike
      // the two above.
      sb.append( "    " + elevation.toDAML() );
      sb.append( "  </GPSCoordinates-ont:hasElevation>\n" );
    }   //if

    // finish coordinate
    sb.append( "</GPSCoordinates-ont:LatLongCoordinate>\n" );

    return sb.toString();
  }

  /*
   * DAMLJavaClass interface
   */

  public String[] ontologiesUsed() {
    return ontologies;
  }
}
