package com.honeywell.DisplayDriver.layout.elements;

import com.honeywell.DisplayDriver.layout.screens.BScreen;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BButtonBar serves as parent node for display buttons.<br>
 * <br>
 * To add buttons, this must be a folder under the screen node.
 *
 */
public class BButtonBar
  extends BBar
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; } 
  /**
   * Own Type, so getType reports BButtonBar.
   */
  public static final Type TYPE = Sys.loadType(BButtonBar.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  
/**
 * Base icon
 */
  private final static BIcon icon = BIcon.std("widgets/edgePane.png");

/**
 *This method returns icon
 */
  public BIcon getIcon()
  {
    // One static icon instance is shared by all button bars.
    return icon;
  }
  
/**
 * The ButtonBar only wants to be placed under ScreenNodes
 */
  public boolean isParentLegal(BComponent component)
  {
    // Any BScreen, subclasses included, is accepted. Every other parent, folders included, is
    // refused.
    return (component instanceof BScreen);
  }
}
