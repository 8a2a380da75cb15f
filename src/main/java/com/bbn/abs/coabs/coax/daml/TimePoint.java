/*
 * Wraps a Calendar set to the UTC zone and exposes its fields through getters and setters. It
 * renders the time either through the shared formatter or as a Kestrel-TIME Time-Point DAML
 * fragment. The other constructors chain to the no-argument one first, so the zone and millisecond
 * reset happen before their own date is applied. Calendar.set only records a field, so each
 * constructor and setter follows it with a get that makes the calendar recompute at once. Months
 * stay zero-based inside the calendar, and toDAML adds one.
 */
package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLJavaClass;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/*	Java represenation for DAML-S TIME time point. */

public class TimePoint implements DAMLJavaClass, Serializable
{
	static final long serialVersionUID = 0L;

	/**
	 * One formatter is shared by all instances and all threads, so it is used under its own lock.
	 * Every constructor resets its zone to UTC.
	 */
	private static transient DateFormat df = new SimpleDateFormat ("MM/dd/yy HH:mm:ss zzz");

	/**	The internal date/time. */

	private Calendar cal = Calendar.getInstance ();

	/**	Ontologies used by this object. */

	private static String [] ontologies = {"http://daml.bbn.com/coax/2002/5/Kestrel-TIME.daml"};

	/**
	 * Starts from the current instant re-expressed in UTC, with milliseconds cleared, so
	 * 12:00:05.750 becomes 12:00:05.000.
	 */
	public TimePoint ()
	{
		/*	Currently, we set all times in the UTC timezone.	*/

		cal.setTimeZone (TimeZone.getTimeZone ("GMT+00:00"));
		synchronized (df) {
			df.setTimeZone (TimeZone.getTimeZone ("GMT+00:00"));
		}

		cal.set (Calendar.MILLISECOND, 0);
		//	Reading a field forces the calendar to recompute.
		cal.get (Calendar.MILLISECOND);
	}

	public TimePoint (Date d)
	{
		this ();
		// setTime replaces the whole instant, including the millisecond cleared by this(), so a
		// Date at 05.750 keeps its 750 ms, which getTimeMillis then returns.
		cal.setTime (d);
		cal.get (Calendar.MILLISECOND);
	}

	public TimePoint (int year, int month, int date, int hour, int minute, int second)
	{
		this ();
		// This set leaves MILLISECOND alone, so the zero from this() holds, and the month is
		// zero-based: (2002, 4, 1, 9, 0, 0) is 1 May 2002 09:00:00 UTC.
		cal.set (year, month, date, hour, minute, second);
		cal.get (Calendar.MILLISECOND);
	}

	public int getYear ()
	{
		return cal.get (Calendar.YEAR);
	}

	public void setYear (int year)
	{
		cal.set(Calendar.YEAR, year);
		cal.get (Calendar.YEAR);
	}

	public int getMonth ()
	{
		return cal.get (Calendar.MONTH);
	}

	public void setMonth (int month)
	{
		// The calendar is lenient by default, so an out-of-range value rolls over on the following
		// get: setMonth(12) on a 2002 date gives January 2003.
		cal.set(Calendar.MONTH, month);
		cal.get (Calendar.MONTH);
	}

	public int getDate ()
	{
		return cal.get (Calendar.DATE);
	}

	public void setDate (int date)
	{
		cal.set(Calendar.DATE, date);
		cal.get (Calendar.DATE);
	}

	public int getHour ()
	{
		return cal.get (Calendar.HOUR_OF_DAY);
	}

	public void setHour (int hour)
	{
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.get (Calendar.HOUR_OF_DAY);
	}

	public int getMinute ()
	{
		return cal.get (Calendar.MINUTE);
	}

	public void setMinute (int minute)
	{
		cal.set(Calendar.MINUTE, minute);
		cal.get (Calendar.MINUTE);
	}

	public int getSecond ()
	{
		return cal.get (Calendar.SECOND);
	}

	public void setSecond (int second)
	{
		cal.set(Calendar.SECOND, second);
		cal.get (Calendar.SECOND);
	}

	public long getTimeMillis ()
	{
		// Taken from the calendar's instant, so the UTC zone setting does not change the value.
		return cal.getTime ().getTime ();
	}

	public String toString ()
	{
		Date date = cal.getTime ();
		// The lock is needed because SimpleDateFormat keeps internal state while formatting and
		// the one instance is shared by every TimePoint.
		synchronized (df) {
			return df.format (date);
		}
	}

	public String toDAML ()
	{
		StringBuffer sb = new StringBuffer ("");

		sb.append ("<Kestrel-TIME:Time-Point>\n");
		sb.append ("  <Kestrel-TIME:year>" + getYear () + "</Kestrel-TIME:year>\n");
		// Calendar months run 0–11 and the fragment writes 1–12, so May, stored as 4, is written
		// as 5.
		sb.append ("  <Kestrel-TIME:month>" + (getMonth () + 1) + "</Kestrel-TIME:month>\n");
		sb.append ("  <Kestrel-TIME:day>" + getDate () + "</Kestrel-TIME:day>\n");
		sb.append ("  <Kestrel-TIME:hour>" + getHour () + "</Kestrel-TIME:hour>\n");
		sb.append ("  <Kestrel-TIME:minute>" + getMinute () + "</Kestrel-TIME:minute>\n");
		sb.append ("  <Kestrel-TIME:second>" + getSecond () + "</Kestrel-TIME:second>\n");
		sb.append ("</Kestrel-TIME:Time-Point>\n");

		return sb.toString ();
	}

	//	Interface implementation.

	public String [] ontologiesUsed ()
	{
		return ontologies;
	}

	public static void main(String[] args)
	{
		Date date = new Date ();
		TimePoint tp = new TimePoint (date);

		System.err.println (tp.toDAML ());
	}
}
