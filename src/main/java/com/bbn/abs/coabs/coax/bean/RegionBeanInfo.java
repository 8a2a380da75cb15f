/*
 * Supplies JavaBeans metadata for Region and is the base for the region subclasses.
 * getPropertyDescriptors gathers descriptors through the overridable localProperties, which
 * subclasses extend by calling super first. getIcon picks an image path by size from the
 * overridable location methods.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.Region;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class RegionBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(Region.class) {
      public String getShortDescription() {
        return "A DAML Region Bean";
      }
    };
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    List l = new ArrayList(10);
    localProperties(l);
    return (PropertyDescriptor[]) l.toArray(new PropertyDescriptor[0]);
  }

  protected void localProperties(List ps) {
    property(ps, "name", Region.class);
  }

  protected static void property(List ps, String name, Class beanClass) {
    property(ps, name, beanClass, null);
  }

  protected static void property(List ps, String name, Class beanClass,
      Class editorClass) {
    try {
      // If the bean class lacks accessors for this name, the constructor throws
      // IntrospectionException, and the catch drops only that property so the rest of the array
      // still builds.
      PropertyDescriptor pd = new PropertyDescriptor(name, beanClass);
      if (editorClass != null) {
        pd.setPropertyEditorClass(editorClass);
      }
      ps.add(pd);
    } catch (Exception e) {
    }
  }

  public Image getIcon(int iconKind) {
    // Any icon kind other than the four 16x16 and 32x32 constants leaves this null, meaning no
    // icon.
    Image image = null;
    if (iconKind == BeanInfo.ICON_COLOR_16x16
        || iconKind == BeanInfo.ICON_MONO_16x16) {
      image = loadImage(getImage16Location());
    }
    else if (iconKind == BeanInfo.ICON_COLOR_32x32
        || iconKind == BeanInfo.ICON_MONO_32x32) {
      image = loadImage(getImage32Location());
    }
    return image;
  }

  String getImage16Location() {
    return "/com/bbn/abs/coabs/coax/data/images/RegionIcon16.gif";
  }

  String getImage32Location() {
    return "/com/bbn/abs/coabs/coax/data/images/RegionIcon32.gif";
  }
}
