package com.bbn.abs.coabs.coax.bean;

import java.beans.BeanDescriptor;
import java.util.List;

/**
 * BeanInfo for PolygonalRegion.
 */
public class PolygonalRegionBeanInfo extends RegionBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    // The bean class is loaded by name on first use and cached in a static field. A missing class
    // raises NoClassDefFoundError.
    return new BeanDescriptor(polygonalRegionClass == null ? polygonalRegionClass = loadClass("com.bbn.abs.coabs.coax.daml.PolygonalRegion")
        : polygonalRegionClass) {
      public String getShortDescription() {
        return "A DAML PolygonalRegion Bean";
      }
    };
  }

  protected void localProperties(List propsList) {
    // The inherited name property is added before latLongCoordinateList, which is edited with
    // LatLongCoordinateListEditor.
    super.localProperties(propsList);
    property(propsList, "latLongCoordinateList", polygonalRegionClass == null ? polygonalRegionClass = loadClass("com.bbn.abs.coabs.coax.daml.PolygonalRegion")
        : polygonalRegionClass, latLongCoordinateListEditorClass == null ? latLongCoordinateListEditorClass = loadClass("com.bbn.abs.coabs.coax.bean.LatLongCoordinateListEditor")
        : latLongCoordinateListEditorClass);
  }

  /**
   * These override the base icon paths. getIcon in RegionBeanInfo loads them from the classpath.
   */
  String getImage16Location() {
    return "/com/bbn/abs/coabs/coax/data/images/PolygonalRegionIcon16.gif";
  }

  String getImage32Location() {
    return "/com/bbn/abs/coabs/coax/data/images/PolygonalRegionIcon32.gif";
  }
  
  static Class polygonalRegionClass;
  static Class latLongCoordinateListEditorClass;
  
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
