package com.bbn.abs.coabs.coax.bean;

import com.globalinfotek.coabsgrid.AgentRep;
import com.globalinfotek.coabsgrid.entry.CoABSAgentDescription;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * A dialog that lists the various agents providing the service 
 * given by the selected query, and then allows the user to choose
 * one of these services.
 */
public class ServiceChooserGui extends JDialog
{
	JList agentList;
	JButton selectButton, backButton;
	PropertyEditor editor;
	SubscriptionGui subGui;
	
	/**
	 * The four vectors are parallel: position i in agentReps belongs to position i in serviceDesc,
	 * agentDesc and damlBeanClasses.
	 */
	private Vector agentReps = null; // one AgentRep per listed DAML service
	// Following two vectors contain sub-vectors with one entry 
	// per service offered by a given agent (some agents might offer
	// several different services)
	private Vector serviceDesc = null; // one Vector of description per agent (multiple services per agent)
	private Vector agentDesc = null; // one Vector of description per agent
	private Vector damlBeanClasses = null; // one bean class per agent
	
	/**
	 * Constructs and initializes a ServiceChooser instance.
	 */
	public ServiceChooserGui (int x, int y, PropertyEditor pe, Vector agentReps, Vector serviceDesc, 
			  Vector agentDesc, Vector damlBeanClasses, SubscriptionGui subGui)
	{
		super ((JFrame)null, "Subscription Wizard Step 2: Choose A Service", false);
		this.agentReps = agentReps;
		this.serviceDesc = serviceDesc;
		this.agentDesc = agentDesc;
		this.damlBeanClasses = damlBeanClasses;
		this.editor = pe;
		this.subGui = subGui;
		
		initLayout();
		setLocation(x, y);
	}
	
	
	/**
	 * Initializes the GUI layout.
	 */
	private void initLayout()
	{
		getContentPane().setLayout(new GridBagLayout());
		
		JPanel agentPanel = new JPanel();
		agentPanel.setBorder(BorderFactory.createEtchedBorder());
		agentPanel.setLayout(new GridBagLayout());
		JLabel chooseLabel = new JLabel ("Choose A Service: ");
		chooseLabel.setOpaque(true); 
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1,
			    1.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		agentPanel.add (chooseLabel, gbc);
		agentList = new JList(new DefaultListModel());
		// setListData wraps agentReps directly, so the selected index is also a position in the
		// parallel vectors.
		agentList.setListData(agentReps);
		agentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		agentList.setCellRenderer(new MyCellRenderer());
		agentList.addListSelectionListener(new ListSelectionListener ()
		  { public void valueChanged(ListSelectionEvent e) 
		      { 
		    if (agentList.getSelectedIndex() >= 0)
		      selectButton.setEnabled(true);
		    else	    
			  selectButton.setEnabled(false);
		  
		      } });
		gbc = new GridBagConstraints(0, 1, 1, 1,
		 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		agentPanel.add(new JScrollPane(agentList), gbc);
		agentPanel.setPreferredSize(new Dimension (410, 220));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEtchedBorder());
		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.setPreferredSize(new Dimension (410, 50));
		backButton = new JButton ("Back To Search");
		backButton.setActionCommand("Back");
		backButton.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent evt) 
		      { 
		    Rectangle bounds = getBounds();
		    if (subGui != null) subGui.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		    setVisible(false); 
		    if (subGui != null) subGui.setVisible(true);
		      } });
		gbc = new GridBagConstraints(0, 0, 1, 1,
		 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (2,2,2,2), 0, 0);
		buttonPanel.add (backButton, gbc);
		selectButton = new JButton ("Select Subscription...");
		selectButton.setActionCommand("Select Subscription...");
		selectButton.addActionListener (new ActionListener()
		  { public void actionPerformed(ActionEvent evt) 
			  { handleSelectButton_actionPerformed(); } });
		selectButton.setEnabled(false);
		gbc = new GridBagConstraints (1, 0, 1, 1,
		 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (2,2,2,2), 0, 0);
		buttonPanel.add (selectButton, gbc);

		gbc = new GridBagConstraints (0, 0, 1, 1,
		  1.0, 0.67, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		getContentPane().add(agentPanel, gbc);
		gbc = new GridBagConstraints (0, 1, 1, 1,
		  1.0, 0.33, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		getContentPane().add(buttonPanel, gbc);
		
		// When opened from the search step, copy its bounds. pack() below then resets the size to
		// the preferred size.
		if (subGui != null)
		  { // match the other GUI dialog
		    Rectangle bounds = subGui.getBounds();
		    setBounds (bounds.x, bounds.y, bounds.width, bounds.height);
		  }
		else
		  setSize(410, 280);
		
		pack();
	}
	
	
	/**
	 * Handles clicks on our 'Select Subscription...' button.
	 */
	private void handleSelectButton_actionPerformed ()
	  {
		if (agentReps == null || damlBeanClasses == null || editor == null)
		  return;
		// get our DAMLServiceDescription for that Service Desc and agent
		int index = agentList.getSelectedIndex();
		// index is at least 0, because the select button is enabled only while a row is selected.
		AgentRep rep = (AgentRep)agentReps.get(index);
		if (rep == null)
		  { System.out.println ("ERROR> ServiceChooserGui.actionPerformed:  no AgentRep found for agent " 
							+ agentList.getSelectedValue());
			return;
		  }
		// locate the given agent rep in the displayed list 
		int i = agentReps.indexOf(rep);
		if (i == -1)
		{
		  System.out.println("ERROR> ServiceChooserGui.actionPerformed could not locate AgentRep: " + rep);
		  return;
		}
		// sanity check that list of DAMLServiceDescription instances is non-empty
		Vector damlSrvDesc = (Vector)serviceDesc.get(index);
		if (damlSrvDesc == null || damlSrvDesc.size() == 0)
		{
		  System.out.println("ERROR> ServiceChooserGui.actionPerformed damlSrvDesc=" + damlSrvDesc);
		  return;
		}
		// now get the bean class for the given agent
		Class damlBeanClass = (Class)damlBeanClasses.get(index);
		if (damlBeanClass == null)
		  { System.out.println ("ERROR> ServiceChooserGui.actionPerformed:  no damlBeanClass found for agent " 
								+ agentList.getSelectedValue());
			return;
		  }
		// Step 3 opens at this dialog's location and gets this dialog as its Back target. This
		// dialog is hidden, not disposed, so Back can show it again.
		SelectSubscriptionGui subscriptionSelector = new SelectSubscriptionGui (getLocation().x, getLocation().y, 
		  editor, rep, damlBeanClass, damlSrvDesc, this);
		subscriptionSelector.setVisible(true);
		setVisible(false);
	  }
	
	
	// Selected elements are rendered as highlighted boxes
	class MyCellRenderer implements ListCellRenderer 
	{

        public Component getListCellRendererComponent (JList list, Object value, int index, 
        		boolean isSelected, boolean cellHasFocus)
          {
            ImageIcon icon = null;
            JLabel label = null;
        	// verify our parms
        	if (!(value instanceof AgentRep))
        	{
        	  System.out.println("ERROR> MyCellRenderer value: " + value + " not instanceof AgentRep");
        	  return (new JLabel (" ???????? UNKNOWN VALUE ????????"));
        	}
			AgentRep rep = (AgentRep)value;
			// locate the given agent rep in our list of AgentRep instances
			int i = agentReps.indexOf(rep);
			if (i == -1)
			{
			  System.out.println("ERROR> MyCellRenderer could not locate AgentRep: " + rep);
			  return (new JLabel (" ???????? UNKNOWN VALUE ????????"));
			}
			// get the CoABSAgentDescription for that agent
			Vector coabsDesc = (Vector)agentDesc.get(i);
			CoABSAgentDescription desc = (CoABSAgentDescription)coabsDesc.get(0);
			if (desc == null)
			{
			  System.out.println("ERROR> MyCellRenderer could not locate  CoABSAgentDescription for AgentRep: " + rep);
			}
		    else
		    {
			  try
			  {
			    // get the icon for that agent
			    String iconURL = desc.displayIconURL;
			    if (iconURL != null)
			      {
			  	    URL url = new URL (iconURL);
					// ImageIcon loads the image from the URL on every render call for this row.
					icon = new ImageIcon (url);
		          }
			  }
			  catch (Exception e)
			  {
		        e.printStackTrace();
			  }
		    }
			label = new JLabel (rep.getName(), icon, SwingConstants.LEFT);
			label.setOpaque(true);
		    // change colors on selection
			if (isSelected) 
			  label.setBackground(Color.lightGray);
			else
	          label.setBackground(Color.white);
	          
		    return label;
          }
          
       }
	
    // for testing
	public static void main(String[] args)
	  {
		// Empty vectors give an empty list, so the select button never becomes enabled.
		ServiceChooserGui gui = new ServiceChooserGui (0, 0, null, new Vector(), new Vector(), 
				  new Vector(), new Vector(), null);
		gui.setVisible(true);
	  }

}
