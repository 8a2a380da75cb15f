/*
 * Describes a named region by two opposite corners, north-east and south-west. It renders them as
 * a DAML RectangularRegion element that wraps each corner's LatLongCoordinate output, north-east
 * first. The corners are held by reference and are not checked against each other.
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLJavaClass;

/**
 * Rectangular Region data class
 *
 */
public class RectangularRegion extends Region implements DAMLJavaClass {
  static final long serialVersionUID = 0;

  /*
   * instance variables
   */

  private LatLongCoordinate northEastPoint;
  private LatLongCoordinate southWestPoint;

  private static String[] ontologies = {
    "http://daml.bbn.com/coax/2002/5/measures.daml",
    "http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml"
  };


  /*
   * constructor(s)
   */

  public RectangularRegion () {
    // Both default corners are all-zero points, so the rectangle has no extent until they are
    // replaced.
    northEastPoint = new LatLongCoordinate();
    southWestPoint = new LatLongCoordinate();
  }

  public RectangularRegion (String name, LatLongCoordinate northEastPoint, LatLongCoordinate southWestPoint) {
    super(name);

    this.northEastPoint = northEastPoint;
    this.southWestPoint = southWestPoint;
  }

  /*
   * accessor methods
   */

  public LatLongCoordinate getSouthWestPoint () {
    return southWestPoint;
  }
  public void setSouthWestPoint (LatLongCoordinate southWestPoint) {
    this.southWestPoint=southWestPoint;
  }
  public LatLongCoordinate getNorthEastPoint () {
    return northEastPoint;
  }
  public void setNorthEastPoint (LatLongCoordinate northEastPoint) {
    this.northEastPoint=northEastPoint;
  }

  /*
   * toString()
   */
  public String toString () {
    StringBuffer sb = new StringBuffer( "" );

    sb.append( "[RECT: " );

    sb.append( northEastPoint + " " );
    sb.append( southWestPoint + "]" );

    return sb.toString();
  }

  /*
   * method to return DAML version of this region
   */

  public String toDAML () {
    StringBuffer sb = new StringBuffer( "" );

    //Build RectangularRegion
    sb.append( "<measures:RectangularRegion>\n" );

    //Build Northeast Corner
    sb.append( "  <measures:northEastPoint>\n" );
    sb.append( "    " );
    // Both corners must be non-null; a null corner throws NullPointerException here, unlike
    // LatLongCoordinate, which skips missing parts.
    sb.append( northEastPoint.toDAML() );
    // The corner output already ends in a newline, so this leading one leaves a blank line before
    // the closing tag; the south-west corner below omits it.
    sb.append( "\n  </measures:northEastPoint>\n" );

    //Build Southwest Corner
    sb.append( "  <measures:southWestPoint>\n" );
    sb.append( "    " );
    sb.append( southWestPoint.toDAML() );
    sb.append( "  </measures:southWestPoint>\n" );

    //End RectangularRegion
    sb.append( "</measures:RectangularRegion>\n" );

    return sb.toString();
  }

  /*
   * DAMLJavaClass interface
   */

  public String[] ontologiesUsed() {
    return ontologies;
  }
}
