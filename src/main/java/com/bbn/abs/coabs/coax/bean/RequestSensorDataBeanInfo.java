/*
 * Describes the RequestSensorData bean to JavaBeans introspection: a short description, three
 * properties with their custom editors, and 16 and 32 pixel icons. getPropertyDescriptors fills a
 * list through localProperties and the shared property helper, then returns it as an array.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.RequestSensorData;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class RequestSensorDataBeanInfo extends SimpleBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(RequestSensorData.class) {
            public String getShortDescription() {
                return "A DAML RequestSensorData Bean";
            }
        };
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        ArrayList list = new ArrayList(10);
        localProperties(list);
        // The array length equals the number of descriptors that were built, which may be fewer
        // than three if introspection failed for some.
        return (PropertyDescriptor[]) list.toArray(new PropertyDescriptor[0]);
    }

    protected void localProperties(List propsList) {
        // Each property is paired with its own editor class, which builder tools use in place of a
        // default editor.
        property(propsList, "regionOfInterest",
                RequestSensorData.class,
                RegionBeanEditor.class);

        property(propsList,"timeInterval",
                RequestSensorData.class,
                BBNPropertyBeanEditor.class);
        property(propsList,
                "objectClassification",
                RequestSensorData.class,
                ObjectClassificationEditor.class);
    }

    /**
     * Overload for properties with no custom editor.
     */
    protected static void property(List ps, String name, Class beanClass) {
        property(ps, name, beanClass, null);
    }

    protected static void property(List ps, String name, Class beanClass,
            Class editorClass) {
        try {
            // Any introspection failure, such as a missing getter or setter, is swallowed and that
            // property is simply left out of the list.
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
        // Mono and colour requests of the same size share one image; other kinds get null, as does
        // a resource that loadImage cannot read.
        if (iconKind == BeanInfo.ICON_MONO_16x16
                || iconKind == BeanInfo.ICON_COLOR_16x16)
            image = loadImage(getImage16Location());
        else if (iconKind == BeanInfo.ICON_MONO_32x32
                || iconKind == BeanInfo.ICON_COLOR_32x32)
            image = loadImage(getImage32Location());
        return image;
    }

    String getImage16Location() {
        // Class-path resource paths resolved by loadImage relative to this class.
        return "/com/bbn/abs/coabs/coax/data/images/RequestSensorDataIcon16.gif";
    }

    String getImage32Location() {
        return "/com/bbn/abs/coabs/coax/data/images/RequestSensorDataIcon32.gif";
    }

}
