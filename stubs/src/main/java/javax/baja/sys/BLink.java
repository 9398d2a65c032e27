// Stand-in for the station framework's javax.baja.sys.BLink: only what this module calls.
package javax.baja.sys;

import javax.baja.naming.BOrd;

/**
 * A link is a dynamic property of its target component. While enabled it copies the source
 * property's value into the target slot when added and whenever the source property changes;
 * into an action slot it invokes the action, and a topic fired on the source does the same.
 */
public class BLink extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BLink.class);
  public Type getType() { return TYPE; }

  public BLink() {}

  public BLink(BOrd sourceOrd, String sourceSlotName, String targetSlotName, boolean enabled)
  {
    set(BLink.sourceOrd, sourceOrd);
    set(BLink.sourceSlotName, BString.make(sourceSlotName));
    set(BLink.targetSlotName, BString.make(targetSlotName));
    set(BLink.enabled, BBoolean.make(enabled));
  }

  /** A link from the slot of a source component; its ord is the source's handle ord. */
  public BLink(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    this(source.getNavOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    this.source = source;
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public boolean getEnabled() { return getBoolean(enabled); }

  /** The source component: the one given, else the source ord resolved against the target. */
  public BComponent getSourceComponent()
  {
    if (source != null) return source;
    BComponent target = getTargetComponent();
    try { return (BComponent)getSourceOrd().resolve(target).get(); }
    catch (RuntimeException e) { return null; }
  }

  public Slot getSourceSlot()
  {
    BComponent s = getSourceComponent();
    return s == null ? null : s.getSlot(getSourceSlotName());
  }

  public BComponent getTargetComponent() { return (BComponent)getParent(); }

  public Slot getTargetSlot()
  {
    BComponent t = getTargetComponent();
    return t == null ? null : t.getSlot(getTargetSlotName());
  }

  public BValue newCopy()
  {
    BLink copy = (BLink)super.newCopy();
    copy.source = source;
    return copy;
  }

  /** Starts the link once it is under its target: it listens to its source and copies the value now. */
  void activate()
  {
    BComponent s = getSourceComponent();
    if (s == null) return;
    source = s;
    s.addKnob(this);
    Slot slot = s.getSlot(getSourceSlotName());
    if (slot != null && slot.isProperty() && getTargetSlot() != null && getTargetSlot().isProperty())
      propagate(s.get((Property)slot));
  }

  void deactivate()
  {
    if (source != null) source.removeKnob(this);
  }

  /** Carries a source value or event to the target slot. */
  void propagate(BValue v)
  {
    if (!getEnabled()) return;
    BComponent t = getTargetComponent();
    Slot slot = getTargetSlot();
    if (t == null || slot == null) return;
    if (slot.isProperty())
    {
      if (v != null) t.set((Property)slot, v.newCopy(), null);
    }
    else if (slot.isAction())
    {
      t.invoke((Action)slot, v, null);
    }
  }

  private transient BComponent source;
}
