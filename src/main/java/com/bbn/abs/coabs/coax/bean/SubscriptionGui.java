/*
 * Presents a modal dialog where the user picks input and output type URIs, searches the grid
 * directory for agents whose DAML service descriptions match those choices, and hands the matches
 * to a ServiceChooserGui. The two list listeners keep the Search button enabled only while both
 * lists have a selection. Pressing it runs searchForQueryProvider, which fills three index-aligned
 * vectors of agents, DAML descriptions and CoABS descriptions. handleSearchButton_actionPerformed
 * then either reports that no provider was found or opens the chooser with those vectors and hides
 * this dialog.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.RequestSensorData;
import com.bbn.abs.coabs.coax.daml.SimpleASWClientAgent;
import com.bbn.abs.daml.DAMLEntryMatchFilter;
import com.bbn.abs.daml.DAMLServiceDescription;
import com.bbn.abs.daml.Parameter;
import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.DefaultAgentRep;
import com.globalinfotek.coabsgrid.Directory;
import com.globalinfotek.coabsgrid.GridAgentHelper;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceItem;

public class SubscriptionGui extends JDialog
{
    JList inputsList;
    JList outputsList;
    JButton searchButton;
    /**
     * Passed through unchanged to the ServiceChooserGui; this class never reads or sets its value.
     */
    PropertyEditor editor;
    
    /**
     * Fixed type URIs offered in the inputs list; each selected one becomes the restrictedTo of
     * one template input Parameter.
     */
    final String [] inputs = {"http://daml.bbn.com/coax/2002/5/measures.daml#Region", 
                              "http://www.kestrel.edu/DAML/2000/12/TIME.daml#Time-Interval",
                              "http://daml.bbn.com/coax/2002/5/vehicles.daml#WaterCraft"};
    /**
     * The single output type offered; the user must still select it before Search is enabled.
     */
    final String [] outputs = {"http://daml.bbn.com/coax/2002/5/asw.daml#SensorReport"};
    
    
    /**
     * Results of the latest search, rebuilt on each Search press; element i of each of the three
     * vectors belongs to the same agent.
     */
    private Vector foundAgentReps = null;
    private Vector foundDAMLServiceDesc = null; 
    private Vector foundCOABSAgentDesc = null;
    
    
    /**
     * Created on the first search and reused by later ones, so one client agent serves every
     * lookup from this dialog.
     */
    private SimpleASWClientAgent simpleClient = null;

    public SubscriptionGui(int x, int y, PropertyEditor pe)
    {
        // A null owner with modal set to true means setVisible(true) blocks the caller until the
        // dialog is hidden.
        super((JFrame) null, "Subscription Wizard Step 1: Search For A Service", true);
        this.editor = pe;
        initLayout();
        setLocation(x, y);
    }

    private void initLayout()
    {
        getContentPane().setLayout(new GridBagLayout());

        JPanel inputPanel = new JPanel();
        inputPanel.setBorder(BorderFactory.createEtchedBorder());
        inputPanel.setLayout(new GridBagLayout());

        JLabel label1 = new JLabel("Choose Inputs: ");
        label1.setOpaque(true);
        GridBagConstraints gbc =
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        inputPanel.add(label1, gbc);
        inputsList = new JList(new DefaultListModel());
        inputsList.setListData(inputs);
        
        // Search needs at least one input and one output selected; this check runs on every
        // selection change in either list, so clearing either list disables the button again.
        inputsList.addListSelectionListener(new ListSelectionListener(){
        	public void valueChanged(ListSelectionEvent e)
            {
            	Object [] selectedInputs = inputsList.getSelectedValues();
            	Object [] selectedOutputs = outputsList.getSelectedValues();
            
            	if (selectedInputs != null && selectedInputs.length > 0 && selectedOutputs != null && selectedOutputs.length > 0)
            	{
                	searchButton.setEnabled(true);
            	}
            	else
            	{
                	searchButton.setEnabled(false);
            	}
            }
        });

        // Within this panel the label takes 0.1 and the list 0.9 of the extra vertical space, so
        // resizing mostly grows the list.
        gbc =
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        inputPanel.add(new JScrollPane(inputsList), gbc);
        inputPanel.setPreferredSize(new Dimension(410, 120));

        JPanel outputPanel = new JPanel();
        outputPanel.setBorder(BorderFactory.createEtchedBorder());
        outputPanel.setLayout(new GridBagLayout());

        JLabel label2 = new JLabel("Choose Outputs: ");
        label2.setOpaque(true);
        // Rows 2 and 3 belong to outputPanel's own grid, so the label still sits above its list.
        gbc =
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        outputPanel.add(label2, gbc);
        outputsList = new JList(new DefaultListModel());
        outputsList.setListData(outputs);
        
        outputsList.addListSelectionListener(new ListSelectionListener(){
                public void valueChanged(ListSelectionEvent e)
                {
                	Object [] selectedInputs = inputsList.getSelectedValues();
                	Object [] selectedOutputs = outputsList.getSelectedValues();
                
                	if (selectedInputs != null && selectedInputs.length > 0 && selectedOutputs != null && selectedOutputs.length > 0)
                	{
                    	searchButton.setEnabled(true);
                	}
                	else
                	{
                    	searchButton.setEnabled(false);
                	}
                }
            });

        gbc =
            new GridBagConstraints(0, 3, 1, 1, 1.0, 0.9,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        outputPanel.add(new JScrollPane(outputsList), gbc);
        outputPanel.setPreferredSize(new Dimension(410, 100));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.setPreferredSize(new Dimension(410, 50));

        searchButton = new JButton("Search");
        searchButton.setActionCommand("Search");
        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                handleSearchButton_actionPerformed();
            }
        });
        
        // Starts disabled because neither list has a selection yet.
        searchButton.setEnabled(false);

        gbc =
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(2, 2, 2, 2), 0, 0);
        buttonPanel.add(searchButton,gbc);

        // The three panels stack in rows 0 to 2 of the content pane with weights 0.45, 0.45 and
        // 0.1, which gives the button row little of the extra height.
        gbc =
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.45,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(inputPanel, gbc);
        gbc =
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.45,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(outputPanel, gbc);
        gbc =
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        getContentPane().add(buttonPanel, gbc);

        setSize(410, 280);

        pack();
    }

    private void handleSearchButton_actionPerformed() 
    {
    	searchForQueryProvider(); 
    	
    	// The vectors are reset before the lookup, so a failure caught before any agent is added
    	// leaves them empty and also ends here.
    	if (foundAgentReps ==  null || foundAgentReps.size() ==0)
    		{
    		JOptionPane.showMessageDialog(null,
    		        "Could not find a service provider",
    		        "Error",
    		        JOptionPane.ERROR_MESSAGE);
    		}
    	else
    	{
    		// every found agent is paired with the same argument class
    		Vector beanClasses = new Vector(foundAgentReps.size());
    		// One entry per found agent keeps beanClasses index-aligned with the other vectors;
    		// with three agents it holds RequestSensorData.class three times.
    		for (int i=0; i <  foundAgentReps.size(); i++)
    			beanClasses.add(RequestSensorData.class);
    		ServiceChooserGui serviceChooser = new ServiceChooserGui(getLocation().x, getLocation().y, editor, foundAgentReps, foundDAMLServiceDesc, foundCOABSAgentDesc, beanClasses, this);
    		serviceChooser.setVisible(true);
    		// The chooser receives this dialog as an argument, and this dialog is hidden rather
    		// than disposed.
    		setVisible(false);
    	}
    }

    private void searchForQueryProvider()
    {
    	System.out.println("Enter> SubscriptionGui.searchForQueryProvider");
        
    	// Fresh vectors, so results from an earlier search are not mixed into this one.
    	foundAgentReps = new Vector(); 
    	foundDAMLServiceDesc = new Vector(); 
    	foundCOABSAgentDesc = new Vector();

        try
        {
            if (simpleClient == null)
                simpleClient = new SimpleASWClientAgent();
            DefaultAgentRep senderAgent = simpleClient.getAgentRep();
            GridAgentHelper gridHelper = senderAgent.getGridAgentHelper();
            Directory dir = gridHelper.getDirectory();

            // Selected values come back in list order; picking Region and WaterCraft makes
            // template.inputs two Parameters long, in that order.
            Object [] selectedInputs = inputsList.getSelectedValues();
            Object [] selectedOutputs = outputsList.getSelectedValues();

            DAMLServiceDescription template = new DAMLServiceDescription();
            template.inputs = new Parameter[selectedInputs.length];
          
            for(int i =0; i < selectedInputs.length; ++i)
            {
                template.inputs[i] = new Parameter();
                template.inputs[i].restrictedTo = (String) selectedInputs[i];
            }

            template.outputs = new Parameter[selectedOutputs.length];
          
            for(int i =0; i < selectedOutputs.length; ++i)
            {
	            template.outputs[i] = new Parameter();
    	        template.outputs[i].restrictedTo = (String) selectedOutputs[i];
            }

            // The search entry is a blank DAMLServiceDescription, which selects services by entry
            // type; matching against the chosen inputs and outputs is left to the filter built
            // from the template.
            Entry[] searchEntries = new Entry[1];
            searchEntries[0] = new DAMLServiceDescription();

            ServiceItem [] items = 
                    dir.lookup(searchEntries, new DAMLEntryMatchFilter(template));

            System.err.println("Found " + items.length + " agent(s).");


            // The three vectors are filled while holding this dialog's monitor.
            synchronized(this)
            {
                for(int i = 0; i < items.length; i++)
                {
                    // Items whose service is not an AgentRep are logged and skipped, so the count
                    // printed above can exceed the number of agents kept.
                    if(items[i].service instanceof AgentRep)
                    {
                        AgentRep rep = (AgentRep) items[i].service;
                        System.out.println("\nFound service agent: "
                                           + rep.getName());
                        
                        Vector desc = getDescriptions(items[i]);
                        System.out.println("service desc is " +desc);
                        foundAgentReps.add(rep);
                        
                        // Each element added here is itself a Vector holding every DAML or CoABS
                        // description attached to that agent.
                        foundDAMLServiceDesc.add(desc.get(0)); //daml descriptions
                        foundCOABSAgentDesc.add(desc.get(1));  //coabs descriptions
                    }
                    else
                    {
                        System.err.println(items[i] + " is not an AgentRep");
                    }
                }
            }

        }
        catch(Exception ex)
        {
            // A failure is only printed; the caller sees whatever the vectors hold at that point.
            ex.printStackTrace();
        }
        System.out.println("Exit> SubscriptionGui.searchForQueryProvider");
    }
    
    /**
     * Splits a service item's attribute entries by type into a two-element Vector: index 0 holds
     * the DAMLServiceDescription entries and index 1 the CoABSAgentDescription entries, either of
     * which may be empty. An entry of both types lands in both lists, and an entry of neither type
     * is dropped.
     */
    public Vector getDescriptions(ServiceItem item) 
    {
        Entry [] attribs = item.attributeSets;
        Vector damlDesc = new Vector();
        Vector coabsDesc = new Vector();

        for(int j = 0; j < attribs.length; j++)
        {
            if(attribs[j] instanceof DAMLServiceDescription)
            { 	
                damlDesc.add(attribs[j]);
            }
            
            if(attribs[j] instanceof CoABSAgentDescription)
            {                    
            	coabsDesc.add(attribs[j]);
            }
        }
        
        Vector desc = new Vector();
        desc.add(damlDesc);
        desc.add(coabsDesc);
        
        return desc;
    }   
    
    
    /**
     * Just for testing
     */
    public static void main(String [] args)
    {
        // Runs with a null editor, which the dialog only carries along to the chooser.
        new SubscriptionGui(0,0,null).setVisible(true);
    }
    
}
