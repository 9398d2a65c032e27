package com.honeywell.DisplayDriver.layout.navigation;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Navigation link button with an image file.
 */
public class BNavLinkButton
  extends BAbstractLinkButton
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Property "imageFile"
  //////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code imageFile} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton#getImageFile
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton#setImageFile
   */
  public static final Property imageFile = newProperty(0, "",BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
  
  /**
   * Get the {@code imageFile} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton#imageFile
   */
  public String getImageFile() { return getString(imageFile); }
  
  /**
   * Set the {@code imageFile} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton#imageFile
   */
  public void setImageFile(String v) { setString(imageFile,v,null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BNavLinkButton
 */
  public Type getType() { return TYPE; }
/**
 * BNavLinkButton Type object
 */
  public static final Type TYPE = Sys.loadType(BNavLinkButton.class);
	
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
