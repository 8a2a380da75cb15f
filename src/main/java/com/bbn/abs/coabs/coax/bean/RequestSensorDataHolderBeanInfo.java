/*
 * Describes RequestSensorDataHolder to JavaBeans introspection: one property, requestSensorData,
 * edited through BBNPropertyBeanEditor, plus 16 and 32 pixel icons. getPropertyDescriptors builds
 * a list through localProperties and the property helper, then returns it as an array.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.RequestSensorDataHolder;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class RequestSensorDataHolderBeanInfo extends SimpleBeanInfo {

    public PropertyDescriptor[] getPropertyDescriptors() {

            ArrayList list = new ArrayList(10);
            localProperties(list);
            // Returns an empty array if the single descriptor could not be built.
            return (PropertyDescriptor[]) list
                    .toArray(new PropertyDescriptor[0]);

    }

    protected void localProperties(List ps) {
        // The only exposed property; its value is edited with the custom bean editor instead of a
        // default one.
        property(ps, "requestSensorData",
                RequestSensorDataHolder.class, BBNPropertyBeanEditor.class);
    }

    protected static void property(List ps, String name, Class beanClass) {
        property(ps, name, beanClass, null);
    }

    protected static void property(List ps, String name, Class beanClass,
            Class editorClass) {
        try {
            // Introspection errors are caught and that property is dropped without any report.
            PropertyDescriptor pd = new PropertyDescriptor(name, beanClass);
            if (editorClass != null)
                pd.setPropertyEditorClass(editorClass);
            ps.add(pd);
        } catch (Exception ignore) {
            // Properties that cannot be introspected are skipped.
        }
    }


    public java.awt.Image getIcon(int iconKind) {
        java.awt.Image image = null;
        // Kinds other than the four standard 16 and 32 pixel ones yield null.
        if (iconKind == BeanInfo.ICON_MONO_16x16
                || iconKind == BeanInfo.ICON_COLOR_16x16)
            image = loadImage(getImage16Location());
        else if (iconKind == BeanInfo.ICON_MONO_32x32
                || iconKind == BeanInfo.ICON_COLOR_32x32)
            image = loadImage(getImage32Location());
        System.out.println("img=" + image);
        return image;
    }

    String getImage16Location() {
        // These paths name the Region icon resources, so this bean shares its icons with the
        // region beans.
        return "/com/bbn/abs/coabs/coax/data/images/RegionIcon16.gif";
    }

    String getImage32Location() {
        return "/com/bbn/abs/coabs/coax/data/images/RegionIcon32.gif";
    }

}
