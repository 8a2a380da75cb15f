/*
 * Shows a PropertyEditor's TimePoint as one table row of six Integer cells and writes every cell
 * edit straight back to that editor as a new TimePoint. The constructor stores the editor before
 * building the layout, because the layout code reads the editor's value to fill the row. The table
 * model is the only state the listener reads. Close only hides the dialog, so edits take effect as
 * they are typed, with no confirm step.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.TimePoint;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Provides a GUI for modifying the TimePoint held by a PropertyEditor: one table row with
 * its year, month (1 to 12), date, hour, minute and second.
 */
public class TimePointGui extends JDialog implements
    ActionListener, TableModelListener {

    private JTable timePointTable;
    private DefaultTableModel tableModel;
    private PropertyEditor editor;

    public TimePointGui(boolean isModal, int x, int y,
            PropertyEditor pe) {
        // The null owner is cast to JFrame so the call picks the JDialog(Frame, String, boolean)
        // constructor rather than being ambiguous; isModal decides whether showing the dialog
        // blocks the caller.
        super((JFrame)null, "Time Point", isModal);

        // This must come before initLayout, which calls editor.getValue() and would fail on a null
        // editor field.
        editor = pe;

        initLayout();

        // This runs after the pack() in initLayout, so the fixed 500 by 120 size replaces the
        // packed size; x and y set the screen position.
        setBounds(x, y, 500, 120);
    }

    private void initLayout() {

        getContentPane().setLayout(new GridBagLayout());

        // The model starts with zero rows. Because getColumnClass returns Integer, JTable uses its
        // number editor, so an edited cell holds an Integer, which the cast in tableChanged relies
        // on.
        tableModel = new DefaultTableModel(new String[] { "Year", "Month",
                "Date", "Hour", "Minute", "Second" }, 0) {
            public Class getColumnClass(int col) {
                return Integer.class;
            }
        };
        // A missing value is shown as the present time, which the editor gets on the first
        // edit.
        TimePoint tp = (TimePoint)editor.getValue();
        if (tp == null) {
            tp = new TimePoint();
        }
        // Month moves from TimePoint's zero-based value to 1..12 for display, and tableChanged
        // subtracts the 1 again; a getMonth() of 4 is shown as 5.
        tableModel.addRow(new Object[] { new Integer(tp.getYear()),
                new Integer(tp.getMonth() + 1), new Integer(tp.getDate()),
                new Integer(tp.getHour()), new Integer(tp.getMinute()),
                new Integer(tp.getSecond()) });
        // The listener is registered only after addRow, so the insert event of the initial row
        // never reaches tableChanged.
        tableModel.addTableModelListener(this);

        timePointTable = new JTable(tableModel);
        timePointTable.setPreferredScrollableViewportSize(new Dimension(
                450, 20));

        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets( 2, 2, 2, 2), 0, 0);
        getContentPane().add(new JScrollPane(timePointTable), gbc);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonPanel.setLayout(new GridBagLayout());

        JButton bt = new JButton("Close");
        bt.setActionCommand("Close");
        bt.addActionListener(this);
        // A gridwidth and gridheight of 0 are REMAINDER, so the button ends its row and column;
        // ipadx of 25 widens it beyond its minimum width.
        gbc = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(2, 0, 2, 0),
                25, 0);
        buttonPanel.add(bt, gbc);

        // The button panel sits in row 1 with zero weights, so any extra space from resizing goes
        // to the table above; the panel only stretches sideways.
        gbc = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(buttonPanel, gbc);

        pack();
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equals("Close")) {
            setVisible(false);
        }
    }

    /**
     * Each edit hands the editor a new TimePoint built from the row.
     */
    public void tableChanged(TableModelEvent evt) {
        // All six cells of row 0, the only row, are reread on any change, whichever cell fired the
        // event.
        int[] field = new int[6];
        for (int i = 0; i < field.length; i++) {
            field[i] = ((Integer)tableModel.getValueAt(0, i)).intValue();
        }
        // The Month cell is shifted back to zero-based, so a shown 1 becomes 0 and a shown 12
        // becomes 11.
        editor.setValue(new TimePoint(field[0], field[1] - 1, field[2],
                field[3], field[4], field[5]));
    }
}
