package com.honeywell.DisplayDriver.layout.screens;

import com.honeywell.DisplayDriver.layout.elements.BEnumPushButton;

import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Screen that holds BEnumPushButtons plus the standard children.
 */
public class BOverrideScreen
  extends BStandardScreen
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOverrideScreen.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  /**
  * Return the containers icon.
  */
  public BIcon getIcon() { return(icon); }
  private static final BIcon icon = BIcon.std("widgets/list.png");
  
	 /**
   * Only allow objects that are legal into this container.
   */
   public void checkAdd(String propertyName, BValue newChild, int flags, 
                        BFacets facets, Context cx)
  {
    // add is allowed if the caller doesn't care (ie - you don't care)
    if (cx == null) return;
    
    // add is allowed if this is just decoding from persistence
    if (cx.equals(Context.decoding)) return;
    
      // EnumPushButtons may always be added to an OverrideScreen
    if (!(newChild instanceof BEnumPushButton))
    {
      // Unlike the type-equality tests on the other screens, instanceof also exempts subclasses of
      // BEnumPushButton. All other children face the standard rules.
      super.checkAdd(propertyName, newChild, flags, facets, cx);
    }

  }
   
}
