package com.bbn.abs.coabs.coax.bean;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for a unit category, offering the tags "Nautical", "SI" and "US".
 */
public class UnitCategoryEditor extends PropertyEditorSupport {

  public UnitCategoryEditor () {
  
  }

  /**
   * Returning tags lets bean tools show a fixed choice of these three values.
   */
  public String [] getTags() {
  String [] result =
     { "Nautical","SI","US" };
  return result;
  }

  public String getAsText() {
    return (String)getValue();
  }

  public void setAsText( String textValue ) {
    setValue( textValue );
  }

  /**
   * The value is quoted as is, so a null value yields the literal "null" in quotes.
   */
  public String getJavaInitializationString() {
    return "\""+((String)getValue())+"\"";
  }

  

}
