/*
 * Holds a start and an end TimePoint and renders them either as a short bracketed string or as a
 * Kestrel-TIME Time-Interval DAML fragment that nests each point's own toDAML output. The
 * no-argument constructor fills both ends with fresh TimePoints, while the two-argument
 * constructor and the setters store whatever references they are given. A null end prints as
 * "null" in toString but makes toDAML throw a NullPointerException.
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLJavaClass;

import java.io.Serializable;

/*	Java represenation for DAML-S TIME time interval. */

public class TimeInterval implements DAMLJavaClass, Serializable
{
	static final long serialVersionUID = 0L;

	private TimePoint	startTimePoint;
	private TimePoint	endTimePoint;

	/**	Ontologies used by this object. */

	private static String [] ontologies = {"http://daml.bbn.com/coax/2002/5/Kestrel-TIME.daml"};

	/**	Create empty interval. */

	public TimeInterval ()
	{
		startTimePoint = new TimePoint ();
		endTimePoint = new TimePoint ();
	}

	public TimeInterval (TimePoint startTimePoint, TimePoint endTimePoint)
	{
		this.startTimePoint = startTimePoint;
		this.endTimePoint = endTimePoint;
	}

	public TimePoint getStartTimePoint ()
	{
		return startTimePoint;
	}

	public void setStartTimePoint (TimePoint startTimePoint)
	{
		this.startTimePoint = startTimePoint;
	}

	public TimePoint getEndTimePoint ()
	{
		return endTimePoint;
	}

	public void setEndTimePoint (TimePoint endTimePoint)
	{
		this.endTimePoint = endTimePoint;
	}

	public String toString ()
	{
		StringBuffer sb = new StringBuffer ("");

		sb.append ("[TI: ");
		sb.append (startTimePoint + " ");
		sb.append (endTimePoint + "]");

		return sb.toString ();
	}

	public String toDAML ()
	{
		StringBuffer sb = new StringBuffer ("");

		sb.append ("<Kestrel-TIME:Time-Interval>\n");
		sb.append ("  <Kestrel-TIME:start-time-point>\n");
		// The nested point's fragment begins at its opening tag, so these spaces indent only that
		// first line, and its inner lines keep the point's own two-space indent.
		sb.append ("    ");		//	Indentation provided by subobject.
		sb.append (startTimePoint.toDAML ());
		sb.append ("  </Kestrel-TIME:start-time-point>\n");
		sb.append ("  <Kestrel-TIME:end-time-point>\n");
		sb.append ("    ");		//	Indentation provided by subobject.
		sb.append (endTimePoint.toDAML ());
		sb.append ("  </Kestrel-TIME:end-time-point>\n");
		sb.append ("</Kestrel-TIME:Time-Interval>\n");

		return sb.toString ();
	}

	//	Interface implementation.

	public String [] ontologiesUsed ()
	{
		// Returns the shared static array itself, so a caller that writes into it changes the
		// answer for every instance.
		return ontologies;
	}
}
