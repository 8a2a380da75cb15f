/*
 * Shows a modal dialog for picking how the property editor's Region value is created or edited: as
 * a rectangle, a polygon or one of three predefined polygons. The dialog reads the editor's
 * current value at construction to preselect a radio button or a predefined entry. The Create or
 * Edit button then builds or keeps a region, opens a property sheet on it and writes it back with
 * editor.setValue. The predefined entries are matched by index (1 to 3) and by region name, so the
 * chooser's string list, the name checks and the names given in the three create methods must stay
 * in step.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.DMSCoordinate;
import com.bbn.abs.coabs.coax.daml.Elevation;
import com.bbn.abs.coabs.coax.daml.LatLongCoordinate;
import com.bbn.abs.coabs.coax.daml.PolygonalRegion;
import com.bbn.abs.coabs.coax.daml.RectangularRegion;
import com.bbn.abs.coabs.coax.daml.Region;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RegionChooserGui extends JDialog {
    /**
     * Source and sink of the Region being edited; both the setup code and the Create or Edit
     * listener read it through getValue, and the listener writes the result back.
     */
    private PropertyEditor editor;
    private JRadioButton rectButton;

    private JRadioButton polyButton;

    private JRadioButton customButton;

    /**
     * Created lazily, either when the predefined button is clicked or when the editor already
     * holds a region with a predefined name; while null, the listener treats the choice as index
     * 0, meaning keep the current region.
     */
    private CustomRegionChooser customRegionPanel;

    public RegionChooserGui(int x, int y, PropertyEditor pe) {
        // Modal dialog with no owner frame; a null editor is rejected because every later step
        // reads from it.
        super((JFrame) null, "Region Editor", true);
        if (pe == null)
            throw new IllegalArgumentException("null editor");
        this.editor = pe;
        // Layout runs before positioning and also preselects the controls from the editor's value
        // as it is at construction time.
        initLayout();
        setLocation(x, y);
    }

    private void initLayout() {
        getContentPane().setLayout(new GridBagLayout());
        JLabel label = new JLabel(
                "<html><body><h3>Create a new region<br>or edit an existing region:</h3><body><html>");
        label.setOpaque(true);
        // Content pane has three rows in column 0: the heading label in row 0, the radio button
        // panel in row 1 and the action button in row 2.
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(label, gbc);
        // -------- Add region buttons ------------------ //
        JPanel regionPanel = new JPanel();
        regionPanel.setLayout(new GridBagLayout());
        rectButton = new JRadioButton("Rectangular Region");
        rectButton.setActionCommand("Rectangular Region");
        rectButton.setOpaque(true);
        gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        regionPanel.add(rectButton, gbc);
        polyButton = new JRadioButton("Polygonal Region");
        polyButton.setActionCommand("Polygonal Region");
        polyButton.setOpaque(true);
        gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        regionPanel.add(polyButton, gbc);
        customButton = new JRadioButton("Predefined Region");
        customButton.setActionCommand("Predefined Region");
        // Only the predefined button reacts at once, by showing the chooser; the rectangle and
        // polygon choices are just read later by the Create or Edit listener.
        customButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (customRegionPanel == null) {
                    // Entry order here fixes the indices 1, 2 and 3 that the Create or Edit
                    // listener and setSelectedRegion map to region names; index 0 is a
                    // placeholder.
                    customRegionPanel = new CustomRegionChooser(
                            RegionChooserGui.this, new String[] {
                                    "Select Region", "Red Sea",
                                    "Mediteranian Sea", "Indian Ocean" });
                }
                // The same chooser instance is reused, so its last selection persists between
                // openings.
                customRegionPanel.setVisible(true);
            }
        });
        gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        regionPanel.add(customButton, gbc);
        // Grouping makes the three buttons exclusive; none starts selected unless
        // setSelectedRegion selects one.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rectButton);
        bg.add(polyButton);
        bg.add(customButton);
        gbc = new GridBagConstraints(0, 1, 1, 1, 0.5, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(regionPanel, gbc);
        // ------------------- Add Create Edit Button --------- //
        JButton createEditButton = new JButton("Create or Edit Region");
        createEditButton.setActionCommand("Create or Edit Region");
        createEditButton.setOpaque(true);
        createEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Object value = editor.getValue();
                // A null or non-Region value makes the click do nothing.
                if (!(value instanceof Region))
                    return;
                Region region = (Region) value;
                // No button Selected
                // Use the selected Item in customRegions if it is different
                // than the current Region.
                if (!rectButton.isSelected() && !polyButton.isSelected()) {
                    // Index 0 (the placeholder), a list never opened, or a name that already
                    // matches the chosen entry all keep the current region. A predefined region
                    // is rebuilt only when the choice changes, so edits to it are kept.
                    int index = customRegionPanel == null ? 0 : customRegionPanel.getSelectedIndex();
                    // Example: the editor holds a region named "Red Sea" and index 1 is chosen, so
                    // the name matches and the existing region, with any edits, is kept; choosing
                    // index 2 instead replaces it with a fresh Mediteranian Sea polygon.
                    String name = region.getName();
                    if (index == 1 && !"Red Sea".equals(name)) {
                        region = createRedSeaRegion();
                    } else if (index == 2
                            && !"Mediteranian Sea".equals(name)) {
                        region = createMediteranianSeaRegion();
                    } else if (index == 3
                            && !"Indian Ocean".equals(name)) {
                        region = createIndianOceanRegion();
                    }
                }
                // A button is checked so use that region
                // UNLESS the new region matches the old region value.
                else if (rectButton.isSelected()) {
                    // An existing rectangle is kept as is; any other region is replaced by a new
                    // empty rectangle, so its previous data is not carried over.
                    if (!(region instanceof RectangularRegion))
                        region = new RectangularRegion();
                } else if (polyButton.isSelected()) {
                    if (!(region instanceof PolygonalRegion))
                        region = new PolygonalRegion();
                }
                // The chosen region is opened in a property sheet and then always stored back in
                // the editor, even when it is the same object that was read.
                new BBNPropertySheet(true, region, 575, 20, null)
                        .setVisible(true);
                editor.setValue(region);
            }
        });
        gbc = new GridBagConstraints(0, 2, 1, 1, 0.5, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(createEditButton, gbc);
        // Must run after the buttons exist, since it may select one of them.
        setSelectedRegion();
        setSize(400, 150);
        pack();
    }

    /**
     * Look at the type of region set in the editor, to set the correct button
     * to be selected.
     */
    void setSelectedRegion() {
        // Nothing is preselected when the editor holds no Region.
        Object value = editor.getValue();
        if (!(value instanceof Region))
            return;
        Region region = (Region) value;
        // Since we are synchronizing the name attribute of this region
        // with the type of the region let's use this to our advantage.
        if (region.getName() != null) {
            // Make sure the custom region list object is initialized
            if (region.getName().equals("Red Sea")
                    || region.getName().equals("Mediteranian Sea")
                    || region.getName().equals("Indian Ocean")) {
                // The chooser is created only when the name matches a predefined entry, which
                // keeps the setSelectedIndex calls below from running on null.
                if (customRegionPanel == null) {
                    customRegionPanel = new CustomRegionChooser(
                            RegionChooserGui.this, new String[] {
                                    "Select Region", "Red Sea",
                                    "Mediteranian Sea", "Indian Ocean" });
                }
            }
            // Set the corresponding Region.
            if (region.getName().equals("Red Sea")) {
                customRegionPanel.setSelectedIndex(1);
            } else if (region.getName().equals("Mediteranian Sea")) {
                customRegionPanel.setSelectedIndex(2);
            } else if (region.getName().equals("Indian Ocean")) {
                customRegionPanel.setSelectedIndex(3);
            }
        }
        // Make sure the select index is not still set.
        if (customRegionPanel == null
                || customRegionPanel.getSelectedIndex() == 0) {
            if (value instanceof RectangularRegion)
                rectButton.setSelected(true);
            else if (value instanceof PolygonalRegion)
                polyButton.setSelected(true);
        }
    }

    /**
     * Four-vertex polygon with default elevations; its name must equal the literal the other
     * methods compare against, or the region stops being recognised as predefined.
     */
    public Region createMediteranianSeaRegion() {
        Vector llCoords = new Vector(4);
        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("36", "58", "12"), new DMSCoordinate("-1",
                        "31", "44"), new Elevation()));

        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("43", "20", "35"), new DMSCoordinate("4",
                        "5", "2"), new Elevation()));

        llCoords.add(new LatLongCoordinate(new DMSCoordinate("36", "3", "43"),
                new DMSCoordinate("35", "45", "58"), new Elevation()));

        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("30", "48", "58"), new DMSCoordinate("33",
                        "16", "34"), new Elevation()));

        PolygonalRegion pr = new PolygonalRegion("Mediteranian Sea", llCoords);
        return pr;
    }

    /**
     * Same construction as the other predefined regions, four vertices named "Red Sea".
     */
    public Region createRedSeaRegion() {
        Vector llCoords = new Vector(4);
        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("28", "15", "25"), new DMSCoordinate("34",
                        "55", "44"), new Elevation()));

        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("13", "18", "25"), new DMSCoordinate("43",
                        "41", "46"), new Elevation()));

        llCoords.add(new LatLongCoordinate(new DMSCoordinate("12", "43", "55"),
                new DMSCoordinate("43", "8", "6"), new Elevation()));

        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("27", "30", "29"), new DMSCoordinate("33",
                        "40", "34"), new Elevation()));

        PolygonalRegion pr = new PolygonalRegion("Red Sea", llCoords);
        return pr;
    }

    /**
     * Five vertices this time, so the Vector is sized for five.
     */
    public Region createIndianOceanRegion() {
        Vector llCoords = new Vector(5);
        llCoords.add(new LatLongCoordinate(new DMSCoordinate("20", "8", "13"),
                new DMSCoordinate("66", "24", "43"), new Elevation()));

        llCoords.add(new LatLongCoordinate(new DMSCoordinate("2", "49", "16"),
                new DMSCoordinate("78", "25", "8"), new Elevation()));

        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("10", "36", "47"), new DMSCoordinate("89",
                        "0", "14"), new Elevation()));

        llCoords.add(new LatLongCoordinate(new DMSCoordinate("-43", "23", "56"),
                new DMSCoordinate("120", "57", "54"), new Elevation()));

        llCoords.add(new LatLongCoordinate(
                new DMSCoordinate("-52", "45", "50"), new DMSCoordinate("27",
                        "5", "20"), new Elevation()));

        PolygonalRegion pr = new PolygonalRegion("Indian Ocean", llCoords);
        return pr;
    }

    /**
     * Modal dialog holding one combo box of region names; the owner only reads its selected index.
     */
    static class CustomRegionChooser extends JDialog {
        private JComboBox customRegion;

        private final RegionChooserGui owner;

        public CustomRegionChooser(RegionChooserGui owner,
                String customRegions[]) {
            super((JFrame) null, "Select a Predefined Region", true);
            this.owner = owner;
            customRegion = new JComboBox(customRegions);
            getContentPane().add(customRegion);
            setSize(300, 60);
            // Closing hides the dialog instead of disposing it, so the owner can reopen the same
            // instance with its selection intact.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    setVisible(false);
                }
            });
        }

        public int getSelectedIndex() {
            // With a non-empty list the first entry starts selected, so an untouched chooser
            // reports 0, the placeholder.
            return customRegion.getSelectedIndex();
        }

        public void setSelectedIndex(int index) {
            customRegion.setSelectedIndex(index);
        }
    }
}
