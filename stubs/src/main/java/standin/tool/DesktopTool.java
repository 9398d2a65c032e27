// Stand-in for the desktop tool: opens views, field editors and menus on a station's components the way the tool does (for tests and the example).
package standin.tool;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.workbench.nav.BComponentMenuAgent;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;

/**
 * The tool's part. Each call opens a shell on the target (its active ord is the target's ord)
 * with the target's station connected, and puts the view, editor or nav tree in it. The tool's
 * changes to the station are made in its session context, so the station checks them as a
 * user's.
 */
public final class DesktopTool
{
  /** The manager view registered on the target's type, loaded with the target. */
  public static BAbstractManager openView(BComponent target)
  {
    BAbstractManager view = (BAbstractManager)agent(target, BAbstractManager.class);
    shell(target).add("view", view);
    view.loadValue(target, SESSION);
    return view;
  }

  /**
   * The field editor of a property, as the property sheet shows it: the editor for the value
   * and the property's facets, read-only when the property is, loaded with the value.
   */
  public static BWbFieldEditor openEditor(BComplex owner, Property prop)
  {
    BValue value = owner.get(prop);
    BFacets facets = owner.getSlotFacets(prop);
    BWbFieldEditor editor = BWbFieldEditor.makeFor(value, facets);
    shell(owner).add("editor", editor);
    editor.setReadonly((owner.getFlags(prop) & Flags.READONLY) != 0);
    editor.loadValue(value, facets);
    return editor;
  }

  /** The user presses Save: the editor's value is written into the property. */
  public static void save(BWbFieldEditor editor, BComplex owner, Property prop) throws Exception
  {
    BObject v = editor.saveValue();
    if (v != owner.get(prop)) owner.set(prop, (BValue)v, SESSION);
  }

  /** The right-click menu of the target in the nav tree, from the menu agent registered on its type. */
  public static BMenu openMenu(BComponent target)
  {
    BComponentMenuAgent agent = (BComponentMenuAgent)agent(target, BComponentMenuAgent.class);
    BNavTree tree = new BNavTree(target, SESSION);
    shell(target).add("nav", tree);
    return agent.makeMenu(tree, target, SESSION);
  }

  /** The first plug-in of the kind registered on the target's type, or null when there is none. */
  public static BObject agent(BObject target, Class<?> kind)
  {
    for (TypeInfo t : Sys.getRegistry().getAgents(target.getType().getTypeInfo()))
      if (kind.isAssignableFrom(t.getTypeClass())) return t.getInstance();
    return null;
  }

  /** A shell showing the target, with the target's station connected. */
  private static BWidget shell(BComplex target)
  {
    BComponent c = target instanceof BComponent ? (BComponent)target : null;
    BComponentSpace space = c == null ? null : c.getComponentSpace();
    if (space != null && space.getSession() == null) space.setSession(new BFoxSession());
    return new BWbShell(c == null ? BOrd.NULL : c.getNavOrd());
  }

  /** The context of the tool's session. */
  private static final Context SESSION = new BasicContext(null, BFacets.NULL);

  private DesktopTool() {}
}
