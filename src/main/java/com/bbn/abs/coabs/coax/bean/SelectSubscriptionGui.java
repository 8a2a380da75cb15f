package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.Executable;
import com.bbn.abs.daml.DAMLServiceDescription;
import com.globalinfotek.coabsgrid.AgentRep;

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
 * A dialog that lists the various 'kinds' of service subscriptions
 * offered by a given service. We need this 'selection' dialog
 * because one agent might offer many different services.
 */
public class SelectSubscriptionGui extends JDialog
{
	JList servDescList;
	JButton configureButton, backButton;
	PropertyEditor editor;
	ServiceChooserGui servGui;
	
	private AgentRep selectedAgent = null;
	private Class damlBeanClass = null;
	private Vector serviceDesc = null; // contains DAMLServiceDescription instances
	
	
	/**
	 * Constructs and initializes a SelectSubscriptionGui instance.
	 */
	public SelectSubscriptionGui (int x, int y, PropertyEditor pe, 
                   AgentRep selectedAgent, Class beanClass, Vector serviceDesc, 
                   ServiceChooserGui servGui)
	{
		// A null owner and modal set to false mean this dialog does not block the chooser that
		// opened it.
		super ((JFrame)null, "Subscription Wizard Step 3: Select A Subscription", false);
		this.selectedAgent = selectedAgent;
		this.damlBeanClass = beanClass;
		this.serviceDesc = serviceDesc;
		this.editor = pe;
		this.servGui = servGui;
				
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
		JLabel selectLabel = new JLabel ("Select A Subscription: ");
		selectLabel.setOpaque(true); 
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1,
			    1.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		agentPanel.add (selectLabel, gbc);
		servDescList = new JList(new DefaultListModel());
		// setListData wraps the serviceDesc vector in a new model, so list positions match
		// serviceDesc positions; the configure handler relies on this when it reads serviceDesc by
		// the selected index.
		servDescList.setListData(serviceDesc);
		servDescList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		servDescList.setCellRenderer(new MyCellRenderer());
		servDescList.addListSelectionListener(new ListSelectionListener ()
		  { public void valueChanged(ListSelectionEvent e) 
		      { 
		    // A selected index of -1 means nothing is selected, which keeps the configure button
		    // disabled.
		    if (servDescList.getSelectedIndex() >= 0)
		      configureButton.setEnabled(true);
		    else	    
			  configureButton.setEnabled(false);
		  
		      } });
		gbc = new GridBagConstraints(0, 1, 1, 1,
		 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		agentPanel.add(new JScrollPane(servDescList), gbc);
		agentPanel.setPreferredSize(new Dimension (410, 220));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEtchedBorder());
		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.setPreferredSize(new Dimension (410, 50));
		backButton = new JButton ("Back To Services");
		backButton.setActionCommand("Back");
		backButton.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent evt) 
		      { 
		    // Hand this dialog's bounds back so the previous step reappears in the same place.
		    // This dialog is only hidden, not disposed. Without a chooser, as in main, it just hides.
		    Rectangle bounds = getBounds();
		    if (servGui != null) servGui.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		    setVisible(false); 
		    if (servGui != null) servGui.setVisible(true);
		      } });
		gbc = new GridBagConstraints(0, 0, 1, 1,
		 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (2,2,2,2), 0, 0);
		buttonPanel.add (backButton, gbc);
		configureButton = new JButton ("Configure Service");
		configureButton.setActionCommand("Configure Service");
		configureButton.addActionListener (new ActionListener()
		  { public void actionPerformed(ActionEvent evt) 
			  { handleConfigureButton_actionPerformed(); } });
		configureButton.setEnabled(false);
		gbc = new GridBagConstraints (1, 0, 1, 1,
		 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (2,2,2,2), 0, 0);
		buttonPanel.add (configureButton, gbc);

		gbc = new GridBagConstraints (0, 0, 1, 1,
		  1.0, 0.67, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		getContentPane().add(agentPanel, gbc);
		gbc = new GridBagConstraints (0, 1, 1, 1,
		  1.0, 0.33, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (2,2,2,2), 0, 0);
		getContentPane().add(buttonPanel, gbc);
		
		// When opened from the chooser, copy its bounds so step 3 appears where step 2 was;
		// without a chooser, as in main, fall back to 410x280.
		if (servGui != null)
		  { // match the other dialog
			Rectangle bounds = servGui.getBounds();
			setBounds (bounds.x, bounds.y, bounds.width, bounds.height);
		  }
		else
		  setSize(410, 280);
		
		// pack() replaces the size set above with the preferred size: 410x220 and 410x50 panels
		// plus 2-pixel insets give a 414x278 content area. The constructor then moves the dialog
		// to x, y.
		pack();
	}
	
	
	/**
	 * Handles clicks on our 'Configure Service' button.
	 */
	private void handleConfigureButton_actionPerformed ()
	  {
		// Without an agent, bean class or editor, as when started from main, the button does
		// nothing.
		if (selectedAgent == null || damlBeanClass == null || editor == null)
		  return;
		// create a bean instance and set the service description
		int index = servDescList.getSelectedIndex();
		// index is never -1 here, since the configure button starts disabled and is enabled only
		// while a row is selected.
		DAMLServiceDescription desc = (DAMLServiceDescription)serviceDesc.get(index);
		if (desc == null)
		  { System.out.println ("ERROR> SelectSubscriptionGui.actionPerformed could not locate DAMLServiceDescription for: " 
								+selectedAgent);
			return;
		  }
		try
		  {
		    // The bean class needs an accessible no-argument constructor; any failure is caught
		    // below and only printed.
		    Object bean = damlBeanClass.newInstance();
		    if (!(bean instanceof Executable))
		      { System.out.println ("ERROR> SelectSubscriptionGui.actionPerformed: " + bean + " not instance of Executable");
			    return;
		      }
		    // let the user configure the beans properties...
		    Rectangle bounds = getBounds();
		    BBNPropertySheet sheet = new BBNPropertySheet (true, bean, bounds, null);
		    sheet.setVisible(true);
		    // now set the AgentRep and Service description to the one where the user hit 'Configure'
		    ((Executable)bean).setServiceRep(selectedAgent);
		    ((Executable)bean).setServiceDescription(desc);
		    // and set the property editor to the one where we got this button click
		    editor.setValue(bean);
		  }
		catch (Exception e)
		 { e.printStackTrace(); }
	  }
	
	
	// Selected elements are rendered as highlighted boxes
	class MyCellRenderer implements ListCellRenderer 
	{

        /**
         * Builds a new label for every call. Any value that is not a DAMLServiceDescription is
         * shown as a placeholder row instead of throwing.
         */
        public Component getListCellRendererComponent (JList list, Object value, int index, 
        		boolean isSelected, boolean cellHasFocus)
          {
            ImageIcon icon = null;
            JLabel label = null;
        	// verify our parms
        	if (!(value instanceof DAMLServiceDescription))
        	{
        	  System.out.println("ERROR> MyCellRenderer value: " + value + " not instanceof DAMLServiceDescription");
        	  return (new JLabel (" ???????? UNKNOWN VALUE ????????"));
        	}
			DAMLServiceDescription servDesc = (DAMLServiceDescription)value;
			// TO-DO: show an icon for each DAMLServiceDescription?
			label = new JLabel (servDesc.serviceDescription.toString(), SwingConstants.LEFT);
			// A JLabel paints its background only when opaque, so the selection colours depend on
			// this.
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
		// With null editor, agent and class and an empty vector, the list is empty and configure
		// stays a no-op.
		SelectSubscriptionGui gui = new SelectSubscriptionGui (0, 0, null, null, null, new Vector(), null);
		gui.setVisible(true);
	  }

}
