package com.bbn.abs.coabs.coax.bean;

import java.awt.Component;

/**
 * An editor for the subscription of a Subscription Bean: the subscription wizard, whose
 * last step sets the configured request as this editor's value.
 */
public class SubscriptionBeanEditor extends BBNPropertyEditorSupport {
    private SubscriptionGui gui;

    public Component getCustomEditor() {
        if (gui == null) {
            gui = new SubscriptionGui(575, 20, this);
        }
        return gui;
    }
}
