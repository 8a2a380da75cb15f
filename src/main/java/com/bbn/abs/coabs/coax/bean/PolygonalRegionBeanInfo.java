/*
 * Describes PolygonalRegion to the JavaBeans introspector: a short description, its own icons, and
 * the inherited name property followed by a latLongCoordinateList property edited by
 * LatLongCoordinateListEditor.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.abs.coabs.coax.daml.PolygonalRegion;

import java.beans.BeanDescriptor;
import java.util.List;

/**
 * BeanInfo for PolygonalRegion.
 */
public class PolygonalRegionBeanInfo extends RegionBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(PolygonalRegion.class) {
      public String getShortDescription() {
        return "A DAML PolygonalRegion Bean";
      }
    };
  }

  protected void localProperties(List propsList) {
    // Calling super first puts name ahead of the coordinate list in the descriptor array.
    super.localProperties(propsList);
    property(propsList, "latLongCoordinateList", PolygonalRegion.class, LatLongCoordinateListEditor.class);
  }

  String getImage16Location() {
    return "/com/bbn/abs/coabs/coax/data/images/PolygonalRegionIcon16.gif";
  }

  String getImage32Location() {
    return "/com/bbn/abs/coabs/coax/data/images/PolygonalRegionIcon32.gif";
  }
}
