/*
 * Describes DMSCoordinate to bean tools with a short description, property descriptors for
 * degrees, minutes and seconds, and 16 and 32 pixel icons read from the classpath.
 * getPropertyDescriptors gathers the descriptors into a list through localProperties and the
 * property helpers, then returns them as an array.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.DMSCoordinate;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class DMSCoordinateBeanInfo extends SimpleBeanInfo
{
    public BeanDescriptor getBeanDescriptor(){
        return new BeanDescriptor(DMSCoordinate.class){                                                                 
                public String getShortDescription()
                { 
                    return  "A DAML DMS Coordinate Bean";
                }
                
            } ;
    }

    public PropertyDescriptor[] getPropertyDescriptors(){
                   
            // 10 is only the starting capacity; the array returned holds one entry for each
            // descriptor that could be built.
            ArrayList list = new ArrayList(10);
            localProperties(list);
            return  (PropertyDescriptor[]) list.toArray(
                                                        new PropertyDescriptor[0]);
    }
    protected void localProperties(List ps){
            property(ps, "degrees",DMSCoordinate.class);
  
            property(ps, "minutes",DMSCoordinate.class);
     
            property(ps, "seconds",DMSCoordinate.class);
    }


    /**
     * Shorthand for a property that uses the default editor.
     */
    protected static void property(List ps, String name, Class beanClass){
        property(ps, name, beanClass, null);
    }
                                                                                
    /**
     * PropertyDescriptor(name, class) needs a get or is method and a set method named after the
     * property, and throws if either is missing. In that case the property is silently left out,
     * so the array can hold fewer than three entries with no error shown.
     */
    protected static void property(List ps, String name, Class beanClass,
                                  Class ec){
        try {
            PropertyDescriptor pd = new PropertyDescriptor(name, beanClass);
            if (ec != null)
                pd.setPropertyEditorClass(ec);
            ps.add(pd);
        } catch (Exception e) {
            ;                   // Do nothing
    }   }
    /**
     * Other icon kinds return null. The leading "/" makes the path relative to the classpath
     * root.
     */
    public Image getIcon(int iconKind){
        Image image = null;
        if  (iconKind == BeanInfo.ICON_COLOR_16x16 ||
             iconKind == BeanInfo.ICON_MONO_16x16 ){
                // loadImage reads the resource relative to this bean info's class and returns null
                // if the resource is not found.
                image = loadImage(getImage16Location());
            
        } else {
            if  (iconKind == BeanInfo.ICON_COLOR_32x32 ||
                 iconKind == BeanInfo.ICON_MONO_32x32 ){
                    image = loadImage(getImage32Location());

            }
        }
          return image;
    }
    String getImage16Location(){
        return "/com/bbn/abs/coabs/coax/data/images/DMSCoordinateIcon16.gif";
    }
    String getImage32Location(){
        return "/com/bbn/abs/coabs/coax/data/images/DMSCoordinateIcon32.gif";
    }
}
