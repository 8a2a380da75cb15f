package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.DMSCoordinate;
import com.bbn.abs.coabs.coax.daml.Elevation;
import com.bbn.abs.coabs.coax.daml.LatLongCoordinate;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The data model for the Latitude/Longitude table on the PolygonalRegion panel
 * of the RegionEditorGui.
 */
public class LatLongCoordinateTableModel extends AbstractTableModel {
  /**
   * Column order fixes the row layout: index 1 holds an Integer elevation value and every other
   * index a String. getRow, getAllLatLonCoords and deleteRows read cells by these positions.
   */
  final String[] columnNames = { "Elevation-Unit", "Elevation-Value",
      "Lat-Degrees", "Lat-Minutes", "Lat-Seconds", "Lon-Degrees",
      "Lon-Minutes", "Lon-Seconds" };

  // first clear the backupData
  // then clone the data into the backup area
  // then clear the data
  // then copy the clone data from the backup area to the regular data
  Hashtable data = new Hashtable();
  /**
   * Rows are keyed by Integer row index from 0. getAllLatLonCoords walks keys 0 to size-1, so the
   * keys must stay contiguous. backupData is only scratch space for deleteRows.
   */
  Hashtable backupData = new Hashtable();

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return data.size();
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  /**
   * A row index with no entry yields null rather than an exception.
   */
  public Object getValueAt(int row, int col) {
    Vector tableRow = (Vector) data.get(new Integer(row));
    if (tableRow == null) {
      return null;
    }
    return tableRow.get(col);
  }

  /**
   * Copies the eight cells into a new Vector, so callers can change the result without altering
   * the stored row. The cell objects themselves are shared.
   */
  Vector getRow(int row) {
    Vector tr = (Vector) data.get(new Integer(row));
    if (tr == null) {
      return null;
    }

    Vector tableRow = new Vector();
    tableRow.add(tr.get(0));
    tableRow.add(tr.get(1));
    tableRow.add(tr.get(2));
    tableRow.add(tr.get(3));
    tableRow.add(tr.get(4));
    tableRow.add(tr.get(5));
    tableRow.add(tr.get(6));
    tableRow.add(tr.get(7));
    return tableRow;
  }

  /**
   * Builds one LatLongCoordinate per row, in key order. Column 1 must hold an Integer and the
   * other columns Strings, or the casts fail.
   */
  public Vector getAllLatLonCoords() {
    Vector llCoords = new Vector();

    for (int i = 0; i < data.size(); i++) {
      Vector row = getRow(i);

      String unitCategory = (String) row.get(0);
      Integer decimal = (Integer) row.get(1);

      String latDegrees = (String) row.get(2);
      String latMinutes = (String) row.get(3);
      String latSeconds = (String) row.get(4);

      String lonDegrees = (String) row.get(5);
      String lonMinutes = (String) row.get(6);
      String lonSeconds = (String) row.get(7);

      Elevation elv = new Elevation(unitCategory, decimal.intValue());
      DMSCoordinate latCoord = new DMSCoordinate(latDegrees, latMinutes,
          latSeconds);
      DMSCoordinate lonCoord = new DMSCoordinate(lonDegrees, lonMinutes,
          lonSeconds);

      LatLongCoordinate llc = new LatLongCoordinate(latCoord, lonCoord, elv);

      llCoords.add(llc);
    }
    return llCoords;
  }

  /**
   * Column 1 is reported as Integer and all others as String.
   */
  public Class getColumnClass(int c) {
    if (c == 1) {
      return Integer.class;
    }
    else {
      return String.class;
    }
  }

  public boolean isCellEditable(int row, int col) {
    return true;
  }

  public void setValueAt(Object value, int row, int col) {
    // Set to true when the row did not exist yet
    boolean rowAdded = false;

    // See if the row exist, if not create one
    Vector tableRow = (Vector) data.get(new Integer(row));
    if (tableRow == null) {
      // A new row starts with the cells of a new coordinate, as the New LatLon Coord button adds.
      tableRow = newRow();
      rowAdded = true;
    }

    // Was deleting value, set a default value
    if (value == null) {
      // A cleared cell stores its column's empty value: 0 for the elevation, else an empty String.
      value = (col == 1) ? new Integer(0) : new String();
    }

    tableRow.setElementAt(value, col);
    data.put(new Integer(row), tableRow);

    if (rowAdded) {
      fireTableRowsInserted(row, row);
    }
    else {
      fireTableCellUpdated(row, col);
    }
    return;
  }

  /**
   * The cells of a new coordinate: SI, elevation 0, and every degree, minute and second field
   * "0". Each call gives a Vector of its own.
   */
  static Vector newRow() {
    return new Vector(Arrays.asList(new Object[] { "SI", new Integer(0), "0", "0", "0", "0", "0", "0" }));
  }

  /**
   * With notifyTable false no event fires, so the caller must notify listeners itself.
   */
  void addRow(Vector row, boolean notifyTable) {
    // Only rows with exactly eight cells, matching columnNames, are stored. Anything else is
    // ignored without notice.
    if (row == null || row.size() != columnNames.length) {
      return;
    }

    // The new row goes under key getRowCount(). For example, with rows 0 to 2 present it is stored
    // under 3.
    int newRowNum = getRowCount() + 1;
    data.put(new Integer(newRowNum - 1), row);
    if (notifyTable) {
      fireTableRowsInserted(newRowNum - 1, newRowNum - 1);
    }
    return;
  }

  void deleteAllRows() {
    int numRows = data.size();
    data.clear();
    backupData.clear();
    fireTableRowsDeleted(0, numRows - 1);
    return;
  }

  /**
   * After the given keys are removed, the remaining rows are copied to backupData under new keys
   * 0..n-1 and copied back, so the keys are contiguous again. For example, deleting row 1 of four
   * leaves three rows, keyed 0, 1 and 2.
   */
  void deleteRows(int[] rows) {
    if (rows == null || rows.length == 0) {
      return;
    }

    // remove the selected rows by their index keys
    for (int i = 0; i < rows.length; i++) {
      data.remove(new Integer(rows[i]));
    }

    // reindex the table so another remove will work
    backupData.clear();

    // clone the data to the backUp area
    Set set = data.keySet();
    Integer[] keys = (Integer[]) set.toArray(new Integer[0]);
    for (int i = 0; i < keys.length; i++) {
      Vector row = (Vector) data.get(keys[i]);
      Vector clonedRow = new Vector();
      // Each cell is copied, column 1 as an Integer and the rest as Strings. A cell of any other
      // type fails the cast.
      clonedRow.add(new String((String) row.get(0)));
      clonedRow.add(new Integer(((Integer) row.get(1)).intValue()));
      clonedRow.add(new String((String) row.get(2)));
      clonedRow.add(new String((String) row.get(3)));
      clonedRow.add(new String((String) row.get(4)));
      clonedRow.add(new String((String) row.get(5)));
      clonedRow.add(new String((String) row.get(6)));
      clonedRow.add(new String((String) row.get(7)));
      backupData.put(new Integer(i), clonedRow);
    }

    // clear the table, so it can be updated
    data.clear();

    // restore the data from the backup
    set = backupData.keySet();
    keys = (Integer[]) set.toArray(new Integer[0]);
    for (int i = 0; i < keys.length; i++) {
      Vector row = (Vector) backupData.get(keys[i]);
      Vector clonedRow = new Vector();
      clonedRow.add(new String((String) row.get(0)));
      clonedRow.add(new Integer(((Integer) row.get(1)).intValue()));
      clonedRow.add(new String((String) row.get(2)));
      clonedRow.add(new String((String) row.get(3)));
      clonedRow.add(new String((String) row.get(4)));
      clonedRow.add(new String((String) row.get(5)));
      clonedRow.add(new String((String) row.get(6)));
      clonedRow.add(new String((String) row.get(7)));
      data.put(new Integer(i), clonedRow);
    }
    // One event per removed row, the last first, so each index still names the row it removed.
    // rows is expected in ascending order, as JTable.getSelectedRows gives it.
    for (int i = rows.length - 1; i >= 0; i--) {
      fireTableRowsDeleted(rows[i], rows[i]);
    }
  }
}
