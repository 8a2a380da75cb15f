/*
 * Supplies a modal coordinate dialog at screen position 20,20, created on the first
 * getCustomEditor call and reused afterward.
 */
package com.bbn.abs.coabs.coax.bean;

import java.awt.Component;

/**
 * Provides a property editor for modifying LatLongCoordinates.
 */

public class LatLongCoordinateListEditor extends BBNPropertyEditorSupport {


   private LatLongCoordinateGui gui;

    public Component getCustomEditor() {

        if (gui == null) {
            gui = new LatLongCoordinateGui(true, 20, 20, this);
        }

        return gui;
    }
}
