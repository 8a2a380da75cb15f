package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.LatLongCoordinate;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class LatLongCoordinateBeanInfo extends SimpleBeanInfo {

    /** @return a description of this Bean */
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(LatLongCoordinate.class) {

            /** @return a description of what this LatLongCoordinate Bean is */
            public String getShortDescription() {
                return "A DAML LatLonCoordinate Bean";
            }
        };
    }

    /** @return list of properties of all instances of this Bean */
    public PropertyDescriptor[] getPropertyDescriptors() {
        ArrayList list = new ArrayList(10);
        // Subclasses override localProperties, so their extra descriptors reach this array too.
        localProperties(list);
        return (PropertyDescriptor[])(list.toArray(new PropertyDescriptor[0]));
    }

    /** Add the latitude, longitude and elevation properties to list.
        This is for subclasses to add their own extensions. */
    protected void localProperties(List list) {

        property(list, "latitude", LatLongCoordinate.class,
                    BBNPropertyBeanEditor.class);

        property(list, "longitude", LatLongCoordinate.class,
                    BBNPropertyBeanEditor.class);

        property(list, "elevation", LatLongCoordinate.class,
                    BBNPropertyBeanEditor.class);
    }

    /** Add a property to this list */
    protected static void property(List list, String name, Class cl) {
        property(list, name, cl, null);
    }

    /** Add a property to this list */
    protected static void property(List list, String name,
                                   Class cl, Class editor) {
       // A property that cannot be introspected, for example one with no matching getter or
       // setter, is dropped alone. The others are still returned.
       try {
           PropertyDescriptor pd = new PropertyDescriptor(name, cl);
           if (editor != null) {
               pd.setPropertyEditorClass(editor);
           }
           list.add(pd);
       } catch (Exception ex) {
           // the property is skipped
       }
    }

    /** Get the icon for this bean.
           @return the 16x16 or 32x32 icon, or null for other kinds */
    public Image getIcon(int iconKind) {

        Image image = null;
        // Mono and color kinds of one size share the same image. Any other kind yields null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
            iconKind == BeanInfo.ICON_MONO_16x16) {
                image = loadImage(getImage16Location());
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
            iconKind == BeanInfo.ICON_MONO_32x32) {
            image = loadImage(getImage32Location());
        }
        return image;
    }

    /**
     * Package-private so subclasses in this package can supply other icon paths. The leading "/"
     * makes the path absolute on the classpath.
     */
    String getImage16Location() {
        return "/com/bbn/abs/coabs/coax/data/images/LatLongCoordIcon16.gif";
    }

    String getImage32Location() {
        return "/com/bbn/abs/coabs/coax/data/images/LatLongCoordIcon32.gif";
    }

}
