package com.bbn.abs.coabs.coax.bean;

import java.beans.PropertyEditorSupport;

/**
 * Base of the property editors whose value is edited in a dialog of its own: subclasses
 * return that dialog from getCustomEditor.
 */
public class BBNPropertyEditorSupport extends PropertyEditorSupport {

    public boolean supportsCustomEditor() {
        return true;
    }
}
