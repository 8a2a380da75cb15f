/*
 * Builds a dialog in which a user sets restrictions on the properties of a service's outputs, and
 * also acts as a java.beans.PropertyEditor for the coordinate and time-point editors it opens.
 * Building it records a default class location, fetches and parses a service description for two
 * agent-name prefixes, then lays out one row per output and one per property, each with a class
 * combo box and a value editor. Value-editor buttons and Ok both go through doAction, and the
 * selection it sets decides which chosen field getValue and setValue use. Ok hides the dialog,
 * records the result class and disposes it; callers then read it with getDamlClassString.
 */
package com.bbn.abs.taichi;

import com.bbn.abs.coabs.coax.bean.LatLongCoordinateGui;
import com.bbn.abs.coabs.coax.bean.TimePointGui;
import com.bbn.abs.coabs.coax.daml.TimePoint;
import com.bbn.abs.daml.DAMLServiceDescription;
import com.bbn.abs.daml.DAMLServiceParser;
import com.bbn.abs.daml.Parameter;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class StandaloneAuthorizationDialog extends JDialog implements java.beans.PropertyEditor {

    /**
     * Codes for the selection field; doAction sets it, and getValue and setValue branch on it.
     */
    public static int LATLONG = 0;
    public static int DATE = 1;

    /**
     * One shared box, built in init; getDamlGuiEditor hands out this same instance for every
     * WaterVehicle-typed property.
     */
    protected JComboBox objectClassificationBox = null;

    protected TimePoint chosenTimePoint = new TimePoint();
    protected Object chosenRegion;
    /**
     * Set only by the listener on objectClassificationBox, so it stays null until the user picks
     * or types an entry.
     */
    protected String chosenObjectClassification;

    protected int selection = LATLONG;

    /**
     * Serves both as the dialog width and as the preferred width of the full-row heading and Ok
     * button, so FlowLayout gives each of those a line of its own.
     */
    public int authorizeDialogWidth = 750;

    /**
     * Stays null unless getDamlDescFromGrid recognises the agent name; init then shows only the
     * heading and the Ok button.
     */
    DAMLServiceDescription dDesc = null;
    String agentName = null;
    String process = null;

    /**
     * Both tables map a property name to its editor; a repeated name replaces the earlier entry,
     * as Hashtable.put does.
     */
    protected Hashtable hasValueComponents;
    protected Hashtable toClassComponents;

    protected URL damlClassFile = null;

    /**
     * Fetches the service description first, because the layout below depends on whether dDesc was
     * filled in.
     */
    public void init(String agentName) {
        getDamlDescFromGrid(agentName);

        hasValueComponents = new Hashtable();
        toClassComponents = new Hashtable();

        setSize(authorizeDialogWidth, 400);

        Container pane = this.getContentPane();
        // pane and getContentPane() are the same container, so adding through either builds one
        // flow of components.
        this.getContentPane().setLayout(new FlowLayout());

        objectClassificationBox = new JComboBox();
        objectClassificationBox.setEditable(true);
        objectClassificationBox.addItem("No Restriction");
        objectClassificationBox.addItem("WaterVehicle");
        objectClassificationBox.addItem("SeaVessel");
        objectClassificationBox.addItem("Ship");
        objectClassificationBox.addItem("Submarine");
        objectClassificationBox.addItem("DieselSubmarine");
        objectClassificationBox.addItem("NuclearSubmarine");
        objectClassificationBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chosenObjectClassification = (String) objectClassificationBox.getSelectedItem();
            }
        });

        // Clear the panel so we can re-init it.
        Container cl = getContentPane();
        // Leaves an empty content pane each time init runs, so calling it again rebuilds the
        // layout instead of adding to the old one.
        cl.removeAll();

        JLabel head = new JLabel("Authorize Information Release");
        head.setPreferredSize(new Dimension(authorizeDialogWidth, 25));
        head.setHorizontalAlignment(JLabel.CENTER);
        getContentPane().add(head);
        
        // If we have valid daml info
        if (dDesc != null) {
            JLabel procName = new JLabel(process);
            procName.setPreferredSize(new Dimension(authorizeDialogWidth, 25));
            pane.add(procName);
            
            // Each output makes a header row (100 + 250 + 175 + 175 = 700 pixels plus gaps, under
            // the 750 width) and then one row per property, sized the same way.
            Parameter[] outputs = dDesc.outputs;

            // For every output in the daml file
            for (int i = 0; i < outputs.length; i++) {
                Parameter currentParam = outputs[i];
                JLabel label2 = new JLabel("Output");
                label2.setPreferredSize(new Dimension(100, 25));
                // Keeps only the text after '#'; with no '#', indexOf gives -1, so the +1 makes
                // the substring start at 0 and keeps the whole string. For example "ont#Bearing"
                // becomes "Bearing".
                JLabel refersTo = new JLabel(currentParam.refersTo.substring(currentParam.refersTo.indexOf("#") + 1));
                refersTo.setPreferredSize(new Dimension(250, 25));
                JLabel toClass = new JLabel("toClass");
                toClass.setPreferredSize(new Dimension(175, 25));
                JLabel hasValue = new JLabel("hasValue");
                hasValue.setPreferredSize(new Dimension(175, 25));
                String restTo = currentParam.restrictedTo.substring(currentParam.restrictedTo.indexOf("#") + 1);

                pane.add(label2);
                pane.add(refersTo);
                pane.add(toClass);
                pane.add(hasValue);
                pane.add(new JSeparator());

                // Get properties for this parameter
                Enumeration props = getProperties(currentParam.restrictedTo).elements();
                // For every property of the current parameter
                while (props.hasMoreElements()) {
                    Parameter currentProp = (Parameter) props.nextElement();
                    JLabel propLabel = new JLabel("Property");
                    propLabel.setPreferredSize(new Dimension(100, 25));
                    JLabel propName = new JLabel(currentProp.name);
                    propName.setPreferredSize(new Dimension(250, 25));

                    // The class box lists choices based on the property's type; getDamlClassBox
                    // falls back to just "No Restriction" for types it doesn't know.
                    JComboBox toClassBox = getDamlClassBox(currentProp.restrictedTo);  // get toClass GUI 
                    toClassComponents.put(currentProp.name, toClassBox);                // and stash it away
                    toClassBox.setPreferredSize(new Dimension(175, 25));

                    JComponent hasValueEditor = getDamlGuiEditor(currentProp.restrictedTo);  // get the hasValue GUI 
                    hasValueComponents.put(currentProp.name, hasValueEditor);                // and stash it away
                    hasValueEditor.setPreferredSize(new Dimension(175, 25));

                    pane.add(propLabel);
                    pane.add(propName);
                    pane.add(toClassBox);
                    pane.add(hasValueEditor);
                }
            }
        }

        
        JButton okButton = new JButton("Ok");
        okButton.setPreferredSize(new Dimension(authorizeDialogWidth, 25));
        getContentPane().add(okButton);
        
        // Hiding comes before doAction, so a caller polling isVisible (as main does) stops waiting
        // as soon as Ok is pressed; doAction then sees the "Ok" text and calls outputDamlFile.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent avt) {
                hide();
                doAction(avt);
            }
        });
        
    }

    /**
     * Saves proxyHost and proxyPort, puts the web-proxy values in their place while the
     * description is parsed, then restores them. Unset properties are read as "" and are set back
     * to "" rather than removed.
     */
    public void getDamlDescFromGrid(String agentName) {
        String proxyhost = System.getProperty("proxyHost", "");
        String proxyport = System.getProperty("proxyPort", "");
        String webProxyhost = System.getProperty("webProxyHost", "");
        String webProxyport = System.getProperty("webProxyPort", "");

        System.setProperty("proxyHost", webProxyhost);
        System.setProperty("proxyPort", webProxyport);

        // Only names with one of these two prefixes get a description; for any other name dDesc
        // keeps its current value.
        if (agentName.startsWith("Arabello-Intel") || agentName.startsWith("ArabelloIntel")) {
            try {
                dDesc = new DAMLServiceDescription();
                dDesc.serviceDescription = new URL("http://daml.provider.example/coax/2002/5/ArabelloIntelSubscribeService.daml");
                dDesc.serviceProfile = new URL("http://daml.provider.example/coax/2002/5/ArabelloIntelSubscribeProfile.daml");
                dDesc.serviceGrounding = new URL("http://daml.provider.example/coax/2002/5/ArabelloIntelSubscribeGridGrounding.daml");
                DAMLServiceParser.fillInDamlServiceDescription(dDesc);
                process = "SubscribeSensorReport";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.setProperty("proxyHost", proxyhost);
        System.setProperty("proxyPort", proxyport);

    }

    /**
     * Picks the branch by the button's text, so the editor buttons from getDamlGuiEditor (text
     * "LatLongCoordinate" or "Date") and the Ok button all share this one handler.
     */
    public void doAction(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();
        if (source instanceof JButton) {
            JButton button = (JButton) source;
            if (button.getText().equals("LatLongCoordinate")) {
                selection = LATLONG;
                // Resets the region to an empty Vector and passes this dialog to the coordinate
                // editor as its PropertyEditor, so setValue and getValue act on chosenRegion while
                // selection is LATLONG.
                chosenRegion = new Vector();
                LatLongCoordinateGui latGui = new LatLongCoordinateGui(true, -1, -1, this);
                latGui.show();
            } else if (button.getText().equals("Date")) {
                // Starts from a fresh TimePoint and switches selection to DATE before opening the
                // editor, so setValue only accepts a TimePoint from then on.
                chosenTimePoint = new TimePoint();
                selection = DATE;
                TimePointGui dateGui = new TimePointGui(false, -1, -1, this);
                dateGui.show();
            } else if (button.getText().equals("Ok")) {
                outputDamlFile();
            }
        }
    }

    /**
     * Records the fixed result class location and disposes the dialog; a URL exception is printed
     * and damlClassFile keeps its earlier value.
     */
    public void outputDamlFile() {
        try {
            damlClassFile = new URL("http://daml.provider.example/coax/2002/5/RestrictedSensorReport.daml#RestrictedSensorReport");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dispose();
    }

    /**
     * The class recorded by Ok, or the default that the constructors set.
     */
    public String getDamlClassString() {
        System.out.println("<><>DamlClassFileStr: " + damlClassFile.toString());
        return damlClassFile.toString();
    }

    /**
     * Builds a new vector of eight fixed properties, each paired with its type reference, in the
     * order they appear on screen.
     */
    public Vector getProperties(String param) {
        Parameter sensorEventTime = new Parameter("sensorEventTime", "http://daml.provider.example/coax/2002/5/Kestrel-TIME.daml#Date", null);
        Parameter objectTrackID = new Parameter("objectTrackID", "http://www.w3.org/2000/10/XMLSchema#string", null);
        Parameter objectClassification = new Parameter("objectClassification", "http://daml.provider.example/coax/2002/5/vehicles.daml#WaterVehicle", null);
        Parameter sensorPosition = new Parameter("sensorPosition", "http://daml.provider.example/coax/2002/5/GPSCoordinates-ont.daml#LatLongCoordinate", null);
        Parameter objectBearing = new Parameter("objectBearing", "http://daml.provider.example/coax/2002/5/asw.daml#Bearing", null);
        Parameter objectRange = new Parameter("objectRange", "http://daml.provider.example/coax/2002/5/measures.daml#Distance", null);
        Parameter objectMovementDirection = new Parameter("objectMovementDirection", "http://daml.provider.example/coax/2002/5/asw.daml#Bearing", null);
        Parameter objectSpeed = new Parameter("objectSpeed", "http://daml.provider.example/coax/2002/5/measures.daml#Speed", null);
        Vector props = new Vector();
        props.addElement(sensorEventTime);
        props.addElement(objectTrackID);
        props.addElement(objectClassification);
        props.addElement(sensorPosition);
        props.addElement(objectBearing);
        props.addElement(objectRange);
        props.addElement(objectMovementDirection);
        props.addElement(objectSpeed);
        return props;
    }

    /**
     * Chooses the value editor by the text after '#': WaterVehicle types get the shared
     * classification box, Date and LatLongCoordinate get a button that opens the matching editor
     * through doAction, and any other type gets a plain text field.
     */
    public JComponent getDamlGuiEditor(String localName) {
        String type = localName.substring(localName.indexOf("#") + 1);
        JComponent returnedEditor = null;

        if (type.equalsIgnoreCase("WaterVehicle")) {
            returnedEditor = objectClassificationBox;
        } else if (type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("LatLongCoordinate")) {
            JButton button = new JButton(type);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    doAction(evt);
                }
            });
            returnedEditor = button;
        } else {
            returnedEditor = new JTextField();
        }

        return returnedEditor;
    }

    /**
     * Always starts with "No Restriction", then adds the named restrictions for the type after
     * '#'. A "string" type and any unknown type leave only that first entry.
     */
    public JComboBox getDamlClassBox(String localName) {
        JComboBox cBox = new JComboBox();
        cBox.setEditable(true);
        cBox.addItem("No Restriction");

        String type = localName.substring(localName.indexOf("#") + 1);

        if (type.equalsIgnoreCase("WaterVehicle")) {
            cBox.addItem("WaterVehicle");
            cBox.addItem("SeaVessel");
            cBox.addItem("Ship");
            cBox.addItem("Submarine");
            cBox.addItem("DieselSubmarine");
            cBox.addItem("NuclearSubmarine");
        } else if (type.equalsIgnoreCase("Date")) {
            cBox.addItem("InTheLastHour");
            cBox.addItem("InTheLastMinute");
            cBox.addItem("Today");
        } else if (type.equalsIgnoreCase("string")) {
        } else if (type.equalsIgnoreCase("LatLongCoordinate")) {
            cBox.addItem("InTheRedSea");
        } else if (type.equalsIgnoreCase("Bearing")) {
            cBox.addItem("NorthArc");
            cBox.addItem("SouthArc");
            cBox.addItem("EastArc");
            cBox.addItem("WestArc");
        } else if (type.equalsIgnoreCase("Distance")) {
            cBox.addItem("Within_1_NM");
            cBox.addItem("Within_5_NM");
            cBox.addItem("Within_10_NM");
            cBox.addItem("Within_25_NM");
        } else if (type.equalsIgnoreCase("Speed")) {
            cBox.addItem("SlowerThan5Knots");
            cBox.addItem("SlowerThan10Knots");
            cBox.addItem("SlowerThan20Knots");
            cBox.addItem("FasterThan5Knots");
            cBox.addItem("FasterThan10Knots");
            cBox.addItem("FasterThan20Knots");
        }
        return cBox;
    }

    public TimePoint getTimePoint() {
        return chosenTimePoint;
    }

    public Object getChosenRegion() {
        return chosenRegion;
    }

    public String getObjectClassification() {
        return chosenObjectClassification;
    }

    /**
     * Of the PropertyEditor methods, only getValue and setValue have behaviour; the rest keep no
     * listeners, return null or false, or do nothing.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener propertyChangeListener) {
    }

    public String getAsText() {
        return null;
    }

    public java.awt.Component getCustomEditor() {
        return null;
    }

    public String getJavaInitializationString() {
        return null;
    }

    public String[] getTags() {
        return null;
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(java.awt.Graphics graphics, java.awt.Rectangle rectangle) {
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener propertyChangeListener) {
    }

    public void setAsText(String text) {
    }

    public boolean supportsCustomEditor() {
        return false;
    }

    /**
     * Returns the field matching the last editor opened; a selection other than LATLONG or DATE
     * gives null.
     */
    public Object getValue() {
        if (selection == LATLONG) {
            return chosenRegion;
        } else if (selection == DATE) {
            return chosenTimePoint;
        }
        return null;
    }

    /**
     * While selection is LATLONG any value, null included, replaces chosenRegion; in DATE mode
     * anything that isn't a TimePoint is ignored.
     */
    public void setValue(Object value) {
        if (selection == LATLONG) {
            chosenRegion = value;
        } else if ((selection == DATE) && (value instanceof TimePoint)) {
            chosenTimePoint = (TimePoint) value;
        }
    }

       public static void main(String [] argv) {
        // The theme is installed before any window is created, so the frame and dialog are drawn
        // with it.
        MetalTheme myTheme = new CoaxTaichiTheme();
        MetalLookAndFeel.setCurrentTheme(myTheme);
        JFrame frame = new JFrame();
        frame.show();
        StandaloneAuthorizationDialog dialog = new StandaloneAuthorizationDialog(frame, "Arabello-Intel");
        dialog.show();
        // The dialog built on the Frame constructor is not modal, so that the time point editor
        // it opens takes input, and show returns at once: wait until Ok hides it.
        while (dialog.isVisible()) {
            try {
                // Checks every 100 ms; an interrupt is printed and polling goes on.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        String damlClass = dialog.getDamlClassString();
        System.err.println("DamlClassString is " + damlClass);
        // Ends the process explicitly, since the frame shown above would otherwise keep the event
        // thread running.
        System.exit(0);
    } 

    /**
     * Calls the JDialog constructor that takes only a Frame, giving a dialog with no title that is
     * not modal.
     */
    public StandaloneAuthorizationDialog(Frame frame, String agentName) {
        super(frame);
        build(agentName);
    }

    public StandaloneAuthorizationDialog(Dialog dialog, String agentName) {
        // Unlike the Frame version, this dialog has a title and is modal, so show blocks its
        // caller until Ok hides it.
        super(dialog, "Authorize Information Release", true);
        build(agentName);
    }

    private void build(String agentName) {
        System.out.println("<><>AgentName: " + agentName);
        try {
            // Set before init runs, so getDamlClassString has a class to return even if Ok is
            // never pressed.
            damlClassFile = new URL("http://daml.provider.example/coax/2002/5/RestrictedSensorReport.daml#RestrictedSensorReport");
        } catch (Exception e) {
            e.printStackTrace();
        }
        init(agentName);
    }
}
