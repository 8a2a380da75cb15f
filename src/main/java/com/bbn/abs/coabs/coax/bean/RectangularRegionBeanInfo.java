package com.bbn.abs.coabs.coax.bean;

import java.beans.BeanDescriptor;
import java.util.List;

/**
 * BeanInfo for RectangularRegion.
 */
public class RectangularRegionBeanInfo extends RegionBeanInfo {
  /**
   * The bean class is loaded by name on first use and cached in a static field.
   */
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(rectangularRegionClass == null ? rectangularRegionClass = loadClass("com.bbn.abs.coabs.coax.daml.RectangularRegion")
        : rectangularRegionClass) {
      public String getShortDescription() {
        return "A DAML RectangularRegion Bean";
      }
    };
  }

  protected void localProperties(List propsList) {
    super.localProperties(propsList);
    // Both corner points use BBNPropertyBeanEditor, and the inherited name property comes first.
    property(propsList, "northEastPoint", rectangularRegionClass == null ? rectangularRegionClass = loadClass("com.bbn.abs.coabs.coax.daml.RectangularRegion")
        : rectangularRegionClass, bbnPropertyBeanEditorClass == null ? bbnPropertyBeanEditorClass = loadClass("com.bbn.abs.coabs.coax.bean.BBNPropertyBeanEditor")
        : bbnPropertyBeanEditorClass);
    property(propsList, "southWestPoint", rectangularRegionClass == null ? rectangularRegionClass = loadClass("com.bbn.abs.coabs.coax.daml.RectangularRegion")
        : rectangularRegionClass, bbnPropertyBeanEditorClass == null ? bbnPropertyBeanEditorClass = loadClass("com.bbn.abs.coabs.coax.bean.BBNPropertyBeanEditor")
        : bbnPropertyBeanEditorClass);
  }

  /**
   * These override the base icon paths used by getIcon in RegionBeanInfo.
   */
  String getImage16Location() {
    return "/com/bbn/abs/coabs/coax/data/images/RectangularRegionIcon16.gif";
  }

  String getImage32Location() {
    return "/com/bbn/abs/coabs/coax/data/images/RectangularRegionIcon32.gif";
  }
  

  static Class rectangularRegionClass;
  static Class bbnPropertyBeanEditorClass;
  
  /**
   * A Class.forName failure is rethrown as the unchecked NoClassDefFoundError, so the inline
   * ternary loads need no try block.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
