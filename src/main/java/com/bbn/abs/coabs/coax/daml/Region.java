package com.bbn.abs.coabs.coax.daml;

import java.io.Serializable;

/**
 * Base of the regions a sensor data request can cover. RegionChooserGui ties a region to
 * its predefined list entry by name, and replaces a region of another name. A new region
 * gets an empty name.
 */
public abstract class Region implements Serializable {
  static final long serialVersionUID = 0;

  private String name;

  public Region () {
    this("");
  }

  public Region (String name) {
    this.name = name;
  }

  public String getName () {
    return name;
  }
  public void setName (String name) {
    this.name = name;
  }
}
