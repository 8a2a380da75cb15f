/*
 * Describes a named region as an ordered list of points and renders it as a DAML list inside a
 * PolygonalRegion element, with one item per LatLongCoordinate in list order. The list is held by
 * reference, so points can be added through the getter.
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLJavaClass;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Polygonal Region data class
 *
 */
public class PolygonalRegion extends Region implements DAMLJavaClass {
  static final long serialVersionUID = 0;

  /*
   * instance variables
   */

  private Vector latLongCoordinateList;

  private static String[] ontologies = {
    "http://daml.bbn.com/coax/2002/5/measures.daml",
    "http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml"
  };


  /*
   * constructor(s)
   */

  public PolygonalRegion () {
    // Starts empty, which toDAML renders as an empty daml:List; the name is left to Region's
    // no-argument constructor.
    latLongCoordinateList = new Vector();
  }

  public PolygonalRegion (String name, Vector latLongCoordinateList) {
    super(name);

    this.latLongCoordinateList = latLongCoordinateList;
  }

  /*
   * accessor methods
   */

  public Vector getLatLongCoordinateList () {
    return latLongCoordinateList;
  }
  public void setLatLongCoordinateList (Vector latLongCoordinateList) {
    this.latLongCoordinateList = latLongCoordinateList;
  }

  /*
   * toString()
   */

  public String toString () {
    StringBuffer sb = new StringBuffer( "" );

    sb.append( "[POLY: " );

    sb.append( latLongCoordinateList + "]" );

    return sb.toString();
  }

  /*
   * method to return DAML version of this polygonal region
   */

  public String toDAML () {
    StringBuffer sb = new StringBuffer( "" );

    sb.append( "<measures:PolygonalRegion>\n" );
    sb.append( "  <measures:points>\n" );
    sb.append( "    <daml:List>\n" );
    // A null list throws NullPointerException here. Example: two coordinates give two daml:item
    // entries in the order they were added.
    for( Enumeration e = latLongCoordinateList.elements(); e.hasMoreElements(); ) {
      try {
        LatLongCoordinate llc = (LatLongCoordinate)e.nextElement();

        sb.append( "      <daml:item>\n" );
        sb.append( llc.toDAML() );
        sb.append( "      </daml:item>\n" );
      } catch( ClassCastException ex ){
        System.err.println( "Error: PolyRegion's list contains an element that is not a LatLongCoordinate" );
      }   //try-catch
    }   //for e
    sb.append( "    </daml:List>\n" );
    sb.append( "  </measures:points>\n" );
    sb.append( "</measures:PolygonalRegion>\n" );

    return sb.toString();
  }


  /*
   * DAMLJavaClass interface
   */

  public String[] ontologiesUsed() {
    return ontologies;
  }
}
