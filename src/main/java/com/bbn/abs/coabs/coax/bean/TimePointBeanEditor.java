package com.bbn.abs.coabs.coax.bean;

import java.awt.Component;

/**
 * An editor for a TimePoint Bean.
 */
public class TimePointBeanEditor extends BBNPropertyEditorSupport {
    private TimePointGui gui;

    /**
     * The editor component is created on first request and reused.
     */
    public Component getCustomEditor() {
        if (gui == null) {
            gui = new TimePointGui(true, 575, 20, this);
        }
        return gui;
    }
}
