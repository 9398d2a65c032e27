// Stand-in for the station framework's com.tridium.workbench.nav.BComponentMenuAgent: only what this module calls.
package com.tridium.workbench.nav;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Builds the right-click menu of a component in the nav tree. The standard menu holds the
 * "Actions" item; agents registered on a type add their own items.
 */
public class BComponentMenuAgent extends BObject
{
  /** The menu for the target, as the tool asks for it on a right-click. */
  public BMenu makeMenu(BWidget owner, BObject target, Context cx) { return doMakeMenu(owner, target, cx); }

  protected BMenu doMakeMenu(BWidget owner, BObject target, Context cx)
  {
    BMenu menu = new BMenu();
    menu.add(null, new Actions(owner));
    return menu;
  }

  /** Opens the target's actions; the stand-in's tool shows no submenu. */
  private static class Actions extends Command
  {
    Actions(BWidget owner) { super(owner, "Actions"); }

    public CommandArtifact doInvoke() { return null; }
  }
}
