package com.honeywell.DisplayDriver.layout.screens;

import com.honeywell.DisplayDriver.layout.BLayoutContainer;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Root of all screens. It restricts where a screen may be placed in the tree.
 */
public abstract class BScreen
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScreen.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	 /**
   * Only allow BLayoutContainers to be parents of this container.
   */
  public boolean isParentLegal(BComponent parent)
  {
    // A null parent fails the instanceof test, so it is refused.
    return parent instanceof BLayoutContainer;
  }
}
