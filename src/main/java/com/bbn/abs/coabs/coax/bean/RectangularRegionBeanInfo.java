/*
 * Describes RectangularRegion to the JavaBeans introspector: a short description, its own icons,
 * and the inherited name property followed by the two corner points, each edited by
 * BBNPropertyBeanEditor.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.RectangularRegion;

import java.beans.BeanDescriptor;
import java.util.List;

/**
 * BeanInfo for RectangularRegion.
 */
public class RectangularRegionBeanInfo extends RegionBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(RectangularRegion.class) {
      public String getShortDescription() {
        return "A DAML RectangularRegion Bean";
      }
    };
  }

  protected void localProperties(List propsList) {
    super.localProperties(propsList);
    // Call order sets descriptor order: name, northEastPoint, then southWestPoint.
    property(propsList, "northEastPoint", RectangularRegion.class, BBNPropertyBeanEditor.class);
    property(propsList, "southWestPoint", RectangularRegion.class, BBNPropertyBeanEditor.class);
  }

  String getImage16Location() {
    return "/com/bbn/abs/coabs/coax/data/images/RectangularRegionIcon16.gif";
  }

  String getImage32Location() {
    return "/com/bbn/abs/coabs/coax/data/images/RectangularRegionIcon32.gif";
  }
}
