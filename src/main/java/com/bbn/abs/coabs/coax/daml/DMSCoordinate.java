/*
 * Holds one angle as degree, minute and second strings plus an optional direction letter, and
 * derives a signed decimal value from them. Only the four-argument constructor and the
 * constructors that chain to it compute that value. The float constructor works the other way,
 * splitting a decimal number into the three strings. toString and toDAML render the strings, and
 * toDAML leaves out the direction. All instances share one ontology list, which ontologiesUsed
 * returns.
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLJavaClass;

import java.io.Serializable;

/**
 *  DMS (degrees, minutes, seconds) coordinate data class.
 *
 */
public class DMSCoordinate implements DAMLJavaClass,Serializable {
  static final long serialVersionUID = 0;

  /*
   * instance variables
   */
  private String degrees;
  private String minutes;
  private String seconds;
  private String direction;
  /**
   * Signed decimal degrees; the setters change the strings but do not recompute it.
   */
  private double coordinate;

  private static String[] ontologies = {
    "http://orlando.drc.com/daml/Ontology/GPS/Coordinates/3.1/GPSCoordinates-ont.daml"
  };


  /*
   * constructor(s)
   */

  public DMSCoordinate () {
    // Chains with an empty direction, so the computed value is 0.0.
    this("0","0","0");
  }

  /**
   * Example: 12.5 gives 12 degrees, 0.5*60 = 30 minutes and 0 seconds. Floor rounds negatives
   * down, so -12.25 gives -13 degrees and 45 minutes.
   */
  public DMSCoordinate(float val){
    //Breaks a decimal coordinate into degrees, minutes, and seconds
    int deg = Math.round((float) Math.floor(val));
    float min_sec = (val - deg);
    min_sec*= 60;
    int min = Math.round((float)Math.floor(min_sec));
    float sec_msec = (min_sec - min);
    sec_msec*=60;
    int sec = Math.round(sec_msec);
    // A remainder such as 59.7 seconds rounds to 60 and is carried into minutes; the minute check
    // below can then carry into degrees.
    if (sec == 60){
      sec = 0;
      min += 1;
    }
    if (min == 60){
      min = 0;
      deg += 1;
    }

    degrees = ""+deg;
    minutes = ""+min;
    seconds = ""+sec;
  }

  public DMSCoordinate (String degrees, String minutes, String seconds,String direction) {
    this.degrees = degrees;
    this.minutes = minutes;
    this.seconds = seconds;
    this.direction = direction;

    computeCoordinate();
  }

  public DMSCoordinate (String degrees, String minutes, String seconds) {
    this(degrees, minutes, seconds,"");
  }

  /*
   * utility methods
   */

  private double readInt (String s) {
    return Integer.parseInt(s);
  }

  private void computeCoordinate () {
    // Each string must parse as an int, or Integer.parseInt throws NumberFormatException. Example:
    // 10, 30, 0 gives 10 + 0.5 + 0 = 10.5.
    coordinate =  (readInt(degrees) + (readInt(minutes) / 60.0) + (readInt(seconds) / 3600.0));
    // A direction ending in S or W flips a non-negative value, so 10.5 with "W" becomes -10.5; a
    // value that is already negative keeps its sign.
    coordinate=((coordinate>=0) && (direction.endsWith("S") || direction.endsWith("W")))? -1*coordinate: coordinate;
  }

  /*
   * accessor methods
   */

  public String getDegrees () {
    return degrees;
  }
  public void setDegrees (String deg) {
    degrees=deg;
  }

  public String getMinutes () {
    return minutes;
  }
  public void setMinutes (String min) {
    minutes=min;
  }
  public String getSeconds () {
    return seconds;
  }
  public void setSeconds (String sec) {
    seconds=sec;
  }

  public String getDirection () {
    return direction;
  }

  /*
   * toString()
   */

  public String toString () {
    return ("[DMS: "+degrees+" "+minutes+" "+seconds+" "+direction+"]");
  }

  /*
   * method to return DAML version of this coordinate
   */

  public String toDAML () {
    return ("<GPSCoordinates-ont:DMSCoordinate>\n"+
            "  <GPSCoordinates-ont:degrees>"+degrees+"</GPSCoordinates-ont:degrees>\n"+
            "  <GPSCoordinates-ont:minutes>"+minutes+"</GPSCoordinates-ont:minutes>\n"+
            "  <GPSCoordinates-ont:seconds>"+seconds+"</GPSCoordinates-ont:seconds>\n"+
            "</GPSCoordinates-ont:DMSCoordinate>");
  }

  /*
   * DAMLJavaClass interface
   */

  public String[] ontologiesUsed() {
    return ontologies;
  }

}
