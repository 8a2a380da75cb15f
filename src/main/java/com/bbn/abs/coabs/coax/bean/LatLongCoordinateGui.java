/*
 * Shows a dialog whose table lists the coordinates held as a Vector of LatLongCoordinate in the
 * owning PropertyEditor, one row per coordinate with the elevation unit category, the elevation
 * value, and the latitude and longitude degrees, minutes and seconds. initTable fills the table
 * from the editor's value. The buttons add, delete and reorder rows. tableChanged turns each table
 * model event back into a new Vector passed to editor.setValue. The editor's value is written only
 * in tableChanged, so every edit made here reaches the editor through a table model event.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.DMSCoordinate;
import com.bbn.abs.coabs.coax.daml.Elevation;
import com.bbn.abs.coabs.coax.daml.LatLongCoordinate;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/** 
 * Provides a GUI for modifying a LatLongCoordinate.
 */
public class LatLongCoordinateGui extends JDialog implements 
    ActionListener, TableModelListener {
    
    /**
     * Shows tableModel; its selected rows drive the Delete, Move Up and Move Down buttons.
     */
    private JTable latLonCoordTable;
    /**
     * Holds one eight-column row per coordinate: a unit category String, an elevation Integer,
     * then six Strings for latitude and longitude degrees, minutes and seconds; tableChanged casts
     * each cell to exactly these types.
     */
    private LatLongCoordinateTableModel tableModel;
    /**
     * Owning editor whose value is the Vector of LatLongCoordinate that initTable reads and
     * tableChanged replaces.
     */
    private PropertyEditor editor;
    
    public LatLongCoordinateGui(boolean isModal, int x, int y,
            PropertyEditor pe) {
        // Passes a null frame as owner, so the dialog has no parent window; isModal decides
        // whether showing it blocks the caller.
        super((JFrame)null, "LatLon Coordinates", isModal);

        editor = pe;
        
        // initLayout creates tableModel and registers this dialog as its listener, and initTable
        // writes rows into that model, so this order is required.
        initLayout();

        initTable();

        // Places the dialog at the given screen position with a fixed 950 by 195 size, applied
        // after the table is loaded.
        setBounds(x, y, 950, 195);

        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                // Closing the window only hides it, so the same dialog and its table can be shown
                // again by the editor.
                setVisible(false);
            }
        });      

    }
    
    
    
    private void initLayout() {

        getContentPane().setLayout(new GridBagLayout());

        tableModel = new LatLongCoordinateTableModel();

        latLonCoordTable = new JTable(tableModel);
        latLonCoordTable.setPreferredScrollableViewportSize(new Dimension(
                300, 70));
        // From here on every event from the model is handled by tableChanged, which writes the
        // editor's value.
        tableModel.addTableModelListener(this);

        // Set up column editing for this column.
        TableColumn unitCatColumn = latLonCoordTable.getColumnModel()
            .getColumn(0);
        // Column 0 holds the elevation unit category; the combo limits edits to these three
        // Strings, which keeps the String cast in tableChanged valid.
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("Nautical");
        comboBox.addItem("SI");
        comboBox.addItem("US");
        unitCatColumn.setCellEditor(new DefaultCellEditor(comboBox));

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new GridBagLayout());

        // The scroll pane spans three columns and five rows on the left and takes all extra space;
        // the four buttons stack in column 3, rows 0 to 3.
        GridBagConstraints gbc = new GridBagConstraints(
                0, 0, 3, 5, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets( 2, 2, 2, 2), 0, 0);

        JScrollPane scrollPane = new JScrollPane (latLonCoordTable);
        tablePanel.add(scrollPane, gbc);

        JButton bt = new JButton ("New LatLon Coord");
        bt.setActionCommand("New LatLon Coord");
        bt.addActionListener(this);
        gbc = new GridBagConstraints(3, 0, 1, 1, 0.0, .33,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets (2, 2, 2, 2), 0, 0);
        tablePanel.add(bt, gbc);

        bt = new JButton("Delete LatLon Coord");
        bt.setActionCommand("Delete LatLon Coord");
        bt.addActionListener(this);
        gbc = new GridBagConstraints(3, 1, 1, 1, 0.0, .34,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets (2, 2, 2, 2), 0, 0);
        tablePanel.add(bt, gbc);

        bt = new JButton ("Move Up");
        bt.setActionCommand("Move Up");
        bt.addActionListener(this);
        gbc = new GridBagConstraints(3, 2, 1, 1, 0.0, .34,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets (2, 2, 2, 2), 0, 0);
        tablePanel.add(bt, gbc);

        bt = new JButton ("Move Down");
        bt.setActionCommand("Move Down");
        bt.addActionListener(this);
        gbc = new GridBagConstraints(3, 3, 1, 1, 0.0, .34,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets (2, 2, 2, 2), 0, 0);
        tablePanel.add(bt, gbc);


        gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets( 2, 2, 2, 2), 0, 0);
        getContentPane().add(tablePanel, gbc);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonPanel.setLayout(new GridBagLayout());

        bt = new JButton("Close");
        bt.setActionCommand("Close");
        bt.addActionListener(this);
        // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER; the 25 pixel ipadx
        // widens the Close button beyond its text.
        gbc = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
                GridBagConstraints.CENTER, 
                GridBagConstraints.NONE, 
                new Insets(2, 0, 2, 0),
                25, 0);
        buttonPanel.add(bt, gbc);

        // The button strip sits below the table with zero weight, so resizing the dialog grows
        // only the table panel.
        gbc = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(buttonPanel, gbc);       

        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                setVisible(false);
            }
        });

        // pack sizes the dialog to its preferred layout; the constructor's setBounds later
        // replaces that size.
        pack();
    }



    private void initTable () {

        // Expects the editor's value to be a Vector of LatLongCoordinate; a null or empty value
        // leaves the table empty.
        Vector llCoords = (Vector)(editor.getValue());
        if (llCoords == null || llCoords.size() == 0) return;
        for (int i=0; i<llCoords.size(); i++) {

            LatLongCoordinate llCoord = (LatLongCoordinate)llCoords.get(i);
            // Null entries are skipped with a console message, so the table then holds fewer rows
            // than the Vector has entries.
            if (llCoord == null) {
                System.out.println("ERROR> DCG::initTable: ignoring null " +
                "llCoord at index " + i);
                continue;
            }

            Elevation elv = llCoord.getElevation();
            // A missing elevation is replaced by a default Elevation so the row still gets its two
            // elevation cells; latitude and longitude have no such replacement.
            if (elv == null) {
                System.out.println("ERROR> DCG::initTable: null elevation in "+
                    "dmsCoord at index "+ i);
                elv = new Elevation();
            }
            DMSCoordinate lat = llCoord.getLatitude();
            DMSCoordinate lon = llCoord.getLongitude();

            // Cell order must match the order tableChanged reads back: unit, elevation value,
            // latitude degrees, minutes and seconds, then the same three for longitude.
            Vector row = new Vector();
            row.add(elv.getUnitCategory());            
            row.add(new Integer(elv.getDecimalValue()));        
            row.add(lat.getDegrees());
            row.add(lat.getMinutes());
            row.add(lat.getSeconds());
            row.add(lon.getDegrees());
            row.add(lon.getMinutes());
            row.add(lon.getSeconds());
            tableModel.addRow(row, false);
            setSize (getSize().width+1, getSize().height+1);
        }
   
    }




    public void actionPerformed (ActionEvent evt) {           
              
        // Only button clicks are handled; each is identified by its action command string, which
        // must match the strings set in initLayout.
        if (evt.getSource() instanceof JButton) {
            JButton source = (JButton)evt.getSource();
            String command = source.getActionCommand();

            // When we create a new row, tableChanged() adds the new
            // LatLongCoordinate to the containing Vector.


            if (command.equals("Close")) {
                setVisible (false);
            }else if (command.equals("New LatLon Coord")) {

                // newRow supplies the default cell values that tableChanged converts into the
                // appended coordinate.
                tableModel.addRow(LatLongCoordinateTableModel.newRow(), true);
            } else if (command.equals("Delete LatLon Coord")) {
                // If the model reports this removal as a DELETE or UPDATE event, tableChanged
                // rebuilds the editor's value from the rows left.
                int[] selected = latLonCoordTable.getSelectedRows();
                tableModel.deleteRows(selected);
            } else if (command.equals("Move Up")) {
               
                int[] selected = latLonCoordTable.getSelectedRows();

                // If nothing is selected, then get out.
                if (selected == null || selected.length == 0) return;

                // Sort the selected rows asc for processing.
                Arrays.sort(selected);

                // Get all the LatLon coords currently on the
                // attribute.
                Vector llCoords = tableModel.getAllLatLonCoords();

                // If there is only one and this must be a list of
                // LatLon coords, then get out.
                if (llCoords.size() == 1) return;

                // Only the first selected row is moved.
                // Pick destination
                int m = selected[0];
                // The destination is the row above; from row 0 it wraps to the last row, so with
                // three rows, selecting row 0 swaps rows 0 and 2 rather than rotating the list.
                int n = m - 1;
                if (n < 0) n = llCoords.size()-1;

                // Extract m-th element and swap it with the n-th
                // element.
                LatLongCoordinate temp = (LatLongCoordinate)llCoords.get(m);
                // The moved coordinate is re-created from its own latitude, longitude and
                // elevation objects and placed at n, while the displaced one moves to m.
                LatLongCoordinate tempClone = new LatLongCoordinate (
                    temp.getLatitude(), 
                    temp.getLongitude(), 
                    temp.getElevation());
                llCoords.setElementAt(llCoords.get(n), m);
                llCoords.setElementAt(tempClone, n);

                // Now delete all the rows and readd everything from
                // the swapped vector.
                tableModel.deleteAllRows();
                // The table is rebuilt from the swapped Vector; the editor learns the new order
                // only through the model events these two calls raise, because actionPerformed
                // never sets the editor's value itself.
                addRowsToTable(llCoords);

                // Now select the row pointing to the item we moved up.
                latLonCoordTable.setRowSelectionInterval(n, n);

            } // end else-if
            else if (command.equals("Move Down")) {
               
                // Follows the same steps as Move Up, mirrored: the selection is sorted, only the
                // first selected row moves, and a list with one coordinate is left unchanged.
                int[] selected = latLonCoordTable.getSelectedRows();

                // If nothing is selected, then get out.
                if (selected == null || selected.length == 0) return;

                // Sort the selected rows asc for processing.
                Arrays.sort(selected);

                // Get all the LatLon coords currently on the
                // attribute.
                Vector llCoords = tableModel.getAllLatLonCoords();

                // If there is only one and this must be a list of
                // LatLon coords, then get out.
                if (llCoords.size() == 1) return;

                // Only the first selected row is moved.
                // Pick destination
                int m = selected[0];
                // The destination is the row below; from the last row it wraps to 0, so with three
                // rows, selecting row 2 swaps rows 2 and 0.
                int n = m + 1;
                if (n == llCoords.size()) n = 0;

                // Extract m-th element and swap it with the n-th
                // element.
                LatLongCoordinate temp = (LatLongCoordinate)llCoords.get(m);
                LatLongCoordinate tempClone = new LatLongCoordinate (
                    temp.getLatitude(), 
                    temp.getLongitude(), 
                    temp.getElevation());
                llCoords.setElementAt(llCoords.get(n), m);
                llCoords.setElementAt(tempClone, n);

                // Now delete all the rows and readd everything from
                // the swapped vector.
                tableModel.deleteAllRows();
                addRowsToTable(llCoords);

                // Now select the row pointing to the item we moved
                // down.
                latLonCoordTable.setRowSelectionInterval(n, n);

            } // end else-if
        }
                                              
    }

    /**
     * Turns model events back into the editor's value: INSERT appends one coordinate built from
     * the inserted row, while DELETE and UPDATE rebuild the whole Vector from every row in table
     * order; other event types change nothing.
     */
    public void tableChanged(TableModelEvent evt) {
        int firstRowNum = 0;
        int rCount = 0;

        Vector objRow = null;
        String unitCategory = null;
        Integer decimal = null;
        String latDegrees = null;
        String latMinutes = null;
        String latSeconds = null;
        String lonDegrees = null;
        String lonMinutes = null;
        String lonSeconds = null;
        Elevation elv = null;
        DMSCoordinate latCoord = null;
        DMSCoordinate lonCoord = null;
        LatLongCoordinate llc = null;
        Vector newLLCoords = null;

        switch ( evt.getType() ) {
            case TableModelEvent.INSERT:
             
                // Only evt.getFirstRow() is read, so an event covering several inserted rows would
                // append just the first; each added row needs its own event.
                firstRowNum = evt.getFirstRow();
                objRow = tableModel.getRow(firstRowNum);
                unitCategory = (String)objRow.get(0);
                decimal = (Integer)objRow.get(1);
                latDegrees = (String)objRow.get(2);
                latMinutes = (String)objRow.get(3);
                latSeconds = (String)objRow.get(4);
                lonDegrees = (String)objRow.get(5);
                lonMinutes = (String)objRow.get(6);
                lonSeconds = (String)objRow.get(7);

                // Rebuilds the coordinate from the row cells in the same order in which initTable
                // and addRowsToTable write them.
                elv = new Elevation(
                            unitCategory,
                            decimal.intValue());

                latCoord = 
                    new DMSCoordinate(
                    
                        latDegrees,
                        latMinutes,
                        latSeconds);

                lonCoord = 
                    new DMSCoordinate(
                    lonDegrees,
                    lonMinutes,
                    lonSeconds);

                llc = 
                    new LatLongCoordinate(
                    
                        latCoord,
                        lonCoord,
                        elv);

                // This is the default action
                // TableModelEvent.INSERT take when something is inserted,
                // just add the new LatLongCoordinates to the containing
                // bean.
                Vector llCoords = (Vector)editor.getValue();
                // Copies the current Vector rather than adding to it, so setValue receives a new
                // object; a null value starts an empty list.
                newLLCoords = llCoords == null ? new Vector() : new Vector(llCoords);
                newLLCoords.add(llc);
                editor.setValue(newLLCoords);
                break;

            case TableModelEvent.DELETE:
            case TableModelEvent.UPDATE:

                    // Starts from an empty Vector, so after every row is deleted the editor's
                    // value becomes an empty Vector, not null.
                    Vector newLatLonCoords = new Vector();
                    rCount = tableModel.getRowCount();

                    for(int i=0; i<rCount; i++){
                        objRow = tableModel.getRow(i);
                        // Rows the model returns as null are skipped and leave no entry in the
                        // rebuilt list.
                        if (objRow != null) {
                            unitCategory = (String)objRow.get(0);
                            decimal = (Integer)objRow.get(1);
                            latDegrees = (String)objRow.get(2);
                            latMinutes = (String)objRow.get(3);
                            latSeconds = (String)objRow.get(4);
                            lonDegrees = (String)objRow.get(5);
                            lonMinutes = (String)objRow.get(6);
                            lonSeconds = (String)objRow.get(7);

                            elv = new Elevation(
                                        unitCategory,
                                        decimal.intValue());

                            latCoord = 
                                new DMSCoordinate(
                                
                                    latDegrees,
                                    latMinutes,
                                    latSeconds);

                            lonCoord = 
                                new DMSCoordinate(
                                lonDegrees,
                                lonMinutes,
                                lonSeconds);

                            llc = 
                                new LatLongCoordinate(
                                
                                latCoord,
                                lonCoord,
                                elv);

                            newLatLonCoords.add(llc);

                        } // end-if
                    } // end for
           
               
                // The rebuilt list replaces the editor's value as a whole, so the row order in the
                // table becomes the coordinate order.
                editor.setValue(newLatLonCoords);

                break;

            default:
                break;
        }

    }

     /** Add the rows defined in the Vector passed to the method to the
        table model. */
     private void addRowsToTable(Vector llCoords) {

        // Every entry must be a non-null LatLongCoordinate with non-null latitude and longitude;
        // only a null elevation is replaced, by a default Elevation, as in initTable.
        for (int i=0; i<llCoords.size(); i++) {

            LatLongCoordinate llc = (LatLongCoordinate)llCoords.get(i);

            Elevation elv = llc.getElevation();
            if (elv == null) {
                elv = new Elevation();
            }
            DMSCoordinate lat = llc.getLatitude();
            DMSCoordinate lon = llc.getLongitude();

            Vector row = new Vector();
            row.add(elv.getUnitCategory());            
            row.add(new Integer(elv.getDecimalValue()));        
            row.add(lat.getDegrees());
            row.add(lat.getMinutes());
            row.add(lat.getSeconds());
            row.add(lon.getDegrees());
            row.add(lon.getMinutes());
            row.add(lon.getSeconds());

            // Rows are added in Vector order, so the swapped Vector from Move Up or Move Down sets
            // the new table order, and index n then holds the moved item for the selection that
            // follows.
            tableModel.addRow(row, true);
        }
    }
    
}
