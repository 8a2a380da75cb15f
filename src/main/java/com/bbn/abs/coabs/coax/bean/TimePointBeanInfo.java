/*
 * Describes the TimePoint bean to JavaBeans introspection: a short description, six properties
 * from year through second with no custom editors, and 16 and 32 pixel icons loaded from classpath
 * resources. getPropertyDescriptors gathers descriptors through localProperties, which calls the
 * static property helpers once per field.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.TimePoint;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class TimePointBeanInfo extends SimpleBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(TimePoint.class) {
           public String getShortDescription() {
              return "A DAML TimePoint Bean";
           }
        };
     }

     public PropertyDescriptor[] getPropertyDescriptors() {
        ArrayList list = new ArrayList(10);
        localProperties( list);
        return (PropertyDescriptor[])list.toArray(new PropertyDescriptor[0]);
     }

     /**
      * Descriptors come back in this order, year first and second last.
      */
     protected void localProperties( List ps ) {
       property( ps, "year", TimePoint.class );
       property( ps, "month", TimePoint.class );
       property( ps, "date", TimePoint.class );
       property( ps, "hour", TimePoint.class );
       property( ps, "minute", TimePoint.class );
       property( ps, "second", TimePoint.class );
    }

    /**
     * Passes a null editor class, so no editor class is set on the descriptor.
     */
    protected static void property( List ps, String name, Class beanClass) {
      property( ps, name, beanClass, null );
    }

    /**
     * The PropertyDescriptor constructor looks up accessor methods for the name on beanClass; if
     * it throws, that property is silently left out instead of failing the whole list.
     */
    protected static void property( List ps, String name, Class beanClass, Class editorClass) {
      try {
        PropertyDescriptor pd = new PropertyDescriptor(name,beanClass);
        if ( editorClass != null ) {
          pd.setPropertyEditorClass( editorClass );
        }
        ps.add( pd );
      }
      catch (Exception ex) {
      }
    }

    public Image getIcon( int iconKind ) {
      Image image = null;
      // Colour and mono requests of one size share a single image; any other kind returns null, as
      // does a resource that loadImage cannot find.
      if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
           iconKind == BeanInfo.ICON_MONO_16x16 ) {
        image = loadImage( getImage16Location() );
      }
      else if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
                iconKind == BeanInfo.ICON_MONO_32x32 ) {
        image = loadImage( getImage32Location() );
      }
      return image;
    }

    /**
     * The leading slash makes the path absolute on the classpath rather than relative to this
     * class's package.
     */
    String getImage16Location() {
         return "/com/bbn/abs/coabs/coax/data/images/TimePointIcon16.gif";
    }

    String getImage32Location() {
         return "/com/bbn/abs/coabs/coax/data/images/TimePointIcon32.gif";
    }
}
