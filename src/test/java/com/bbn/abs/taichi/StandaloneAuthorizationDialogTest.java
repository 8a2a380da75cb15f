package com.bbn.abs.taichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bbn.abs.coabs.coax.bean.LatLongCoordinateGui;
import com.bbn.abs.coabs.coax.bean.TimePointGui;
import com.bbn.abs.coabs.coax.daml.LatLongCoordinate;
import com.bbn.abs.daml.TestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class StandaloneAuthorizationDialogTest {

	@BeforeClass
	public static void startWebServer () throws Exception {
		TestSupport.startWebServer ();
		System.setProperty ("webProxyHost", "localhost");
		System.setProperty ("webProxyPort", "8082");
	}

	static StandaloneAuthorizationDialog dialog () throws Exception {
		StandaloneAuthorizationDialog dialog = new StandaloneAuthorizationDialog (new JFrame (), "Arabello-Intel");
		TestSupport.onEventThread (() -> dialog.setVisible (true));
		return dialog;
	}

	@Test
	public void theFormHasARowPerPropertyOfEachOutputOfTheFetchedProfile () throws Exception {
		// This dialog is never shown; its form already exists after construction.
		StandaloneAuthorizationDialog dialog = new StandaloneAuthorizationDialog (new JDialog (), "Arabello-Intel");
		assertTrue (dialog.dDesc.outputs[0].refersTo.endsWith ("#sensorReport"));
		List<String> labels = new ArrayList<String> ();
		for (JLabel label : TestSupport.find (dialog.getContentPane (), JLabel.class)) labels.add (label.getText ());
		assertEquals ("Authorize Information Release", labels.get (0));
		assertEquals ("SubscribeSensorReport", labels.get (1));
		// Label 0 is the title, 1 the process name and 3 the output's name; label 2 is not
		// checked. The eight "Property" labels are the rows for the output's properties.
		assertEquals ("sensorReport", labels.get (3));
		assertEquals (8, Collections.frequency (labels, "Property"));
		TestSupport.onEventThread (() -> dialog.dispose ());
	}

	@Test
	public void theDateAndCoordinateEditorsHandTheirValuesBack () throws Exception {
		StandaloneAuthorizationDialog dialog = dialog ();

		TestSupport.onEventThread (() -> TestSupport.button (dialog.getContentPane (), "Date").doClick ());
		TimePointGui date = (TimePointGui)TestSupport.waitForWindow (w -> w instanceof TimePointGui);
		JTable time = TestSupport.find (date.getContentPane (), JTable.class).get (0);
		// The year written into cell (0, 0) reaches getTimePoint before the editor is closed.
		TestSupport.onEventThread (() -> time.setValueAt (Integer.valueOf (2003), 0, 0));
		assertEquals (2003, dialog.getTimePoint ().getYear ());
		TestSupport.onEventThread (() -> TestSupport.button (date.getContentPane (), "Close").doClick ());

		// Unlike the Date click, this one goes through invokeLater, so the test can go on to find
		// the editor window while the click is handled.
		SwingUtilities.invokeLater (() -> TestSupport.button (dialog.getContentPane (), "LatLongCoordinate").doClick ());
		LatLongCoordinateGui coordinates = (LatLongCoordinateGui)TestSupport.waitForWindow (w -> w instanceof LatLongCoordinateGui);
		JTable table = TestSupport.find (coordinates.getContentPane (), JTable.class).get (0);
		TestSupport.onEventThread (() -> {
			TestSupport.button (coordinates.getContentPane (), "New LatLon Coord").doClick ();
			// New LatLon Coord adds row 0, and column 2 of that row is expected to be the latitude
			// degrees, which are read back as the string "12".
			table.setValueAt ("12", 0, 2);
		});
		Vector region = (Vector)dialog.getChosenRegion ();
		assertEquals (1, region.size ());
		assertEquals ("12", ((LatLongCoordinate)region.get (0)).getLatitude ().getDegrees ());
		TestSupport.onEventThread (() -> TestSupport.button (coordinates.getContentPane (), "Close").doClick ());
		assertFalse (coordinates.isVisible ());

		// Ok hides the dialog, and getDamlClassString then gives the restricted class's full URI.
		TestSupport.onEventThread (() -> TestSupport.button (dialog.getContentPane (), "Ok").doClick ());
		assertFalse (dialog.isVisible ());
		assertEquals ("http://daml.provider.example/coax/2002/5/RestrictedSensorReport.daml#RestrictedSensorReport", dialog.getDamlClassString ());
	}
}
