package com.honeywell.DisplayDriver.layout.navigation;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Navigation node button with an image file.
 */
public class BNavNodeButton
  extends BAbstractNodeButton
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Property "imageFile"
  //////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code imageFile} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavNodeButton#getImageFile
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavNodeButton#setImageFile
   */
  public static final Property imageFile = newProperty(0, "",BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
  
  /**
   * Get the {@code imageFile} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavNodeButton#imageFile
   */
  public String getImageFile() { return getString(imageFile); }
  
  /**
   * Set the {@code imageFile} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavNodeButton#imageFile
   */
  public void setImageFile(String v) { setString(imageFile,v,null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BNavNodeButton
 */
  public Type getType() { return TYPE; }
/**
 * BNavNodeButton Type object
 */
  public static final Type TYPE = Sys.loadType(BNavNodeButton.class);
	
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
