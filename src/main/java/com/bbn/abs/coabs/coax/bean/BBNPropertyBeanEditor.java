/*
 * Supplies one property sheet as the custom editor: it is created on the first call at position
 * 575,20 with this editor attached, and on later calls it is reused and pointed at the current
 * value.
 */
package com.bbn.abs.coabs.coax.bean;

import java.awt.Component;

public class BBNPropertyBeanEditor extends BBNPropertyEditorSupport {
    private BBNPropertySheet propSheet;

    public Component getCustomEditor() {
        Object value = getValue();
        if (propSheet == null) {
            propSheet =
                new BBNPropertySheet(true, value, 575, 20, this);

        } else {
            propSheet.setTarget(value);
        }
        return propSheet;
    }

}
