// Stand-in for the station framework's javax.baja.sys.BComponent: only what this module calls.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.category.BCategoryMask;
import javax.baja.naming.BOrd;
import javax.baja.security.BPermissions;
import javax.baja.space.BComponentSpace;

/**
 * A node of the station's tree: named children, add checks, callbacks, links, actions,
 * a handle in its component space, and the started/stopped lifecycle.
 */
public class BComponent extends BComplex
{
  public boolean isComponent() { return true; }

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  /** Called before a child is added; a throw refuses the add. */
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {}

  /** False refuses this component a place under the parent. */
  public boolean isParentLegal(BComponent parent) { return true; }

  public void added(Property property, Context cx) {}
  public void removed(Property property, BValue oldValue, Context cx) {}
  public void changed(Property property, Context cx) {}

  public void started() throws Exception {}
  public void stopped() throws Exception {}

  void fireChanged(Property p, Context cx)
  {
    changed(p, cx);
    for (BLink link : knobs)
      if (link.getSourceSlotName().equals(p.getName())) link.propagate(get(p));
  }

////////////////////////////////////////////////////////////////
// Children
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }
  public Property add(String name, BValue value, int flags, Context cx) { return add(name, value, flags, null, cx); }

  /**
   * Adds a dynamic property: checkAdd and isParentLegal may refuse it; then added() is called,
   * a link starts to work, and a component added to a running tree is started.
   */
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value instanceof BComplex && ((BComplex)value).getParent() != null)
      throw new IllegalArgumentException("Value already has a parent");
    checkAdd(name, value, flags, facets, cx);
    if (value instanceof BComponent && !((BComponent)value).isParentLegal(this))
      throw new IllegalArgumentException("Illegal parent " + getType() + " for " + value.getType());
    if (name == null) name = uniqueName(value.getType().getTypeName());
    Property p = addEntry(name, value, flags, facets);
    attached(value);
    added(p, cx);
    if (value instanceof BLink) ((BLink)value).activate();
    if (value instanceof BComponent && running) ((BComponent)value).start();
    return p;
  }

  public void remove(Property p) { remove(p, null); }
  public void remove(BComplex child) { remove(child.getPropertyInParent(), null); }

  public void remove(Property p, Context cx)
  {
    if (p == null || p.isFrozen()) throw new IllegalArgumentException("Cannot remove " + p);
    BValue old = get(p);
    if (old instanceof BComponent) ((BComponent)old).stop();
    if (old instanceof BLink) ((BLink)old).deactivate();
    removeEntry(p);
    if (old instanceof BComplex) release((BComplex)old);
    removed(p, old, cx);
  }

  void attached(BValue v)
  {
    if (!(v instanceof BComponent)) return;
    BComponent c = (BComponent)v;
    if (space != null) space.mount(c);
    if (running && !c.running && entries.get(c.getName()).slot.isFrozen()) c.start();
  }

  void release(BComplex c)
  {
    if (c instanceof BComponent)
    {
      BComponent comp = (BComponent)c;
      comp.stop();
      if (comp.space != null) comp.space.unmount(comp);
    }
    super.release(c);
  }

  /** The direct children that are instances of the class, as an array of that class. */
  public Object[] getChildren(Class<?> cls)
  {
    List<Object> list = new ArrayList<>();
    for (Entry e : entries.values())
      if (cls.isInstance(e.value)) list.add(e.value);
    Object[] array = (Object[])java.lang.reflect.Array.newInstance(cls, list.size());
    return list.toArray(array);
  }

  public BComponent[] getChildComponents() { return (BComponent[])getChildren(BComponent.class); }

  /** The tree is always at hand here: nothing to load. */
  public void lease() {}

  public BComponent getParentComponent()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BComponent)) p = p.getParent();
    return (BComponent)p;
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  /**
   * Starts this component and then its child components: each is marked running, then its
   * started() is called. A throw is reported and the others still start; the children of a
   * component that stopped itself in started() are not started.
   */
  public void start()
  {
    if (!running)
    {
      running = true;
      try { started(); }
      catch (Throwable e) { report("started", e); }
    }
    if (!running) return;
    for (BComponent child : getChildComponents()) child.start();
  }

  /** Stops the child components, then this one. */
  public void stop()
  {
    if (!running) return;
    for (BComponent child : getChildComponents()) child.stop();
    running = false;
    try { stopped(); }
    catch (Throwable e) { report("stopped", e); }
  }

  private void report(String what, Throwable e)
  {
    System.err.println(getType() + " " + getName() + " " + what + "() failed: " + e);
  }

////////////////////////////////////////////////////////////////
// Space and handles
////////////////////////////////////////////////////////////////

  /** The handle given when the component was mounted in a space; null before. */
  public Object getHandle() { return handle; }

  public BComponentSpace getComponentSpace() { return space; }

  /** Host use: BComponentSpace records where the component is mounted. */
  public final void setMount(BComponentSpace space, String handle)
  {
    this.space = space;
    this.handle = handle;
  }

  public BOrd getNavOrd() { return handle == null ? BOrd.NULL : BOrd.make("h:" + handle); }

  public BPermissions getPermissions(Context cx)
  {
    if (cx == null || cx.getUser() == null) return BPermissions.all;
    return cx.getUser().getPermissionsFor(this);
  }

  /** There are no categories in this stand-in: every component's mask is empty. */
  public BCategoryMask getCategoryMask() { return BCategoryMask.NULL; }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  /** The links into this component. */
  public BLink[] getLinks() { return (BLink[])getChildren(BLink.class); }

  /** The links into the slot. */
  public BLink[] getLinks(Slot slot)
  {
    List<BLink> list = new ArrayList<>();
    for (BLink l : getLinks())
      if (l.getTargetSlotName().equals(slot.getName())) list.add(l);
    return list.toArray(new BLink[0]);
  }

  /** Adds a link from the source's slot into the target slot of this component. */
  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    return linkTo(null, source, sourceSlot, targetSlot);
  }

  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink link = new BLink(source, sourceSlot, targetSlot);
    add(name, link, 0, null, null);
    return link;
  }

  void addKnob(BLink link) { knobs.add(link); }
  void removeKnob(BLink link) { knobs.remove(link); }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** Calls do&lt;Name&gt;(arg) or do&lt;Name&gt;() on this component. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String name = action.getName();
    String m = "do" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    Method zero = null, one = null;
    for (Method x : getClass().getMethods())
    {
      if (!x.getName().equals(m)) continue;
      switch (x.getParameterCount())
      {
        case 0: zero = x; break;
        case 1: one = x; break;
      }
    }
    try
    {
      Object r;
      if (one != null) r = one.invoke(this, arg);
      else if (zero != null) r = zero.invoke(this);
      else throw new IllegalStateException("No method " + m + " on " + getType());
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new RuntimeException(t);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Fires a topic: every link from it invokes its target. */
  public void fire(Topic topic, BValue event, Context cx)
  {
    for (BLink link : knobs)
      if (link.getSourceSlotName().equals(topic.getName())) link.propagate(event);
  }

  public void fire(Topic topic, BValue event) { fire(topic, event, null); }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private volatile boolean running;
  private volatile BComponentSpace space;
  private volatile String handle;
  private final List<BLink> knobs = new CopyOnWriteArrayList<>();
}
