package com.bbn.abs.coabs.coax.bean;

import java.awt.Component;

/**
 * An editor for a Region Bean.
 */
public class RegionBeanEditor extends BBNPropertyEditorSupport {
	/**
	 * The editor component is created on first request and reused, so repeated calls return the
	 * same component.
	 */
	public Component getCustomEditor() {
		if (gui == null) {
      gui = new RegionChooserGui(575,20,this);
		}
		return gui;
	}
  private RegionChooserGui gui;
}
