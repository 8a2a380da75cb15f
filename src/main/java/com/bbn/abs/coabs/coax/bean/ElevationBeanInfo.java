/*
 * Describes Elevation to bean tools with a short description, descriptors for its unitCategory and
 * decimalValue properties, and 16 and 32 pixel icons read from the classpath.
 * getPropertyDescriptors gathers descriptors into a list through localProperties and the property
 * helpers, then returns them as an array. Only unitCategory is given a specific editor class.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.Elevation;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class ElevationBeanInfo extends SimpleBeanInfo
{
    public BeanDescriptor getBeanDescriptor(){
        return new BeanDescriptor(Elevation.class){                                                                 
                public String getShortDescription()
                { 
                    return  "A DAML Elevation Bean";
                }
                
            } ;
    }

    public PropertyDescriptor[] getPropertyDescriptors(){
                   
            ArrayList list = new ArrayList(10);
            localProperties(list);
            return  (PropertyDescriptor[]) list.toArray(
                                                        new PropertyDescriptor[0]);
    }
    protected void localProperties(List propsList){
            // unitCategory is edited with UnitCategoryEditor, while decimalValue gets whatever
            // editor the tools find by default.
            property(propsList, "unitCategory",Elevation.class,UnitCategoryEditor.class);
  
            property(propsList, "decimalValue",Elevation.class);
     
    }


    protected static void property(List ps, String name, Class beanClass){
        property(ps, name, beanClass, null);
    }
                                                                                
    /**
     * If the property lacks a matching get or is method and set method on Elevation, the
     * descriptor constructor throws and the property is dropped without notice. An editor class is
     * attached only when ec is non-null.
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
    public Image getIcon(int iconKind){
        Image image = null;
        // The icon constants come from the BeanInfo interface and are reached through this class,
        // so they are the same values as BeanInfo.ICON_COLOR_16x16 and the others.
        if  (iconKind == ElevationBeanInfo.ICON_COLOR_16x16 ||
             iconKind == ElevationBeanInfo.ICON_MONO_16x16 ){
                // Any other icon kind, or a missing image resource, leaves image null.
                image = loadImage(getImage16Location());
            
        } else {
            if  (iconKind == ElevationBeanInfo.ICON_COLOR_32x32 ||
                 iconKind == ElevationBeanInfo.ICON_MONO_32x32 ){
                    image = loadImage(getImage32Location());

            }
        }
          return image;
    }
    String getImage16Location(){
        return "/com/bbn/abs/coabs/coax/data/images/ElevationIcon16.gif";
    }
    String getImage32Location(){
        return "/com/bbn/abs/coabs/coax/data/images/ElevationIcon32.gif";
    }
}
