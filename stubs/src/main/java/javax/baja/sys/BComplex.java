// Stand-in for the station framework's javax.baja.sys.BComplex: only what this module calls.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A value made of slots. Frozen slots come from the class's static Property, Action and Topic
 * fields; each instance holds its own copy of every property value (complex defaults are
 * copied and parented to it), its own flags per slot, and its dynamic slots.
 */
public abstract class BComplex extends BValue
{
////////////////////////////////////////////////////////////////
// Slot definitions
////////////////////////////////////////////////////////////////

  public static Property newProperty(int flags, boolean def, BFacets facets) { return prop(flags, BBoolean.make(def), 0, facets); }
  public static Property newProperty(int flags, int def, BFacets facets) { return prop(flags, BInteger.make(def), 2, facets); }
  public static Property newProperty(int flags, long def, BFacets facets) { return prop(flags, BLong.make(def), 3, facets); }
  public static Property newProperty(int flags, float def, BFacets facets) { return prop(flags, BFloat.make(def), 4, facets); }
  public static Property newProperty(int flags, double def, BFacets facets) { return prop(flags, BDouble.make(def), 5, facets); }
  public static Property newProperty(int flags, String def, BFacets facets) { return prop(flags, BString.make(def), 6, facets); }
  public static Property newProperty(int flags, BValue def, BFacets facets) { return prop(flags, def, 7, facets); }

  public static Action newAction(int flags, BFacets facets) { return new Action(caller(), flags, facets); }
  /** The argument's default is not kept: the caller of invoke always passes the argument. */
  public static Action newAction(int flags, BValue argDefault, BFacets facets) { return new Action(caller(), flags, facets); }

  public static Topic newTopic(int flags, BFacets facets) { return new Topic(caller(), flags, facets); }

  private static Property prop(int flags, BValue def, int access, BFacets facets)
  {
    return new Property(caller(), null, flags, def, access, facets);
  }

  /** The class whose static initializer defines the slot. */
  private static Class<?> caller()
  {
    return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass)
                  .filter(c -> c != BComplex.class)
                  .findFirst().get());
  }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  protected BComplex()
  {
    LinkedHashMap<String, Entry> map = new LinkedHashMap<>();
    for (Slot s : Sys.loadType(getClass()).getSlots())
    {
      BValue v = null;
      if (s.isProperty())
      {
        v = ((Property)s).getDefaultValue().newCopy();
        adopt(v, (Property)s);
      }
      map.put(s.getName(), new Entry(s, v, s.getDefaultFlags()));
    }
    entries = map;
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propertyInParent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  public String getDisplayName(Context cx)
  {
    String name = getName();
    return name == null ? getType().getDisplayName(cx) : javax.baja.naming.SlotPath.unescape(name);
  }

  /** Slots are always loaded here. */
  public void loadSlots() {}

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public Slot getSlot(String name)
  {
    Entry e = entries.get(name);
    return e == null ? null : e.slot;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s != null && s.isProperty() ? (Property)s : null;
  }

  public SlotCursor getSlots() { return new SlotCursor(this, slotList(false)); }

  public SlotCursor getProperties() { return new SlotCursor(this, slotList(true)); }

  private List<Slot> slotList(boolean propertiesOnly)
  {
    List<Slot> list = new ArrayList<>();
    for (Entry e : entries.values())
      if (!propertiesOnly || e.slot.isProperty()) list.add(e.slot);
    return list;
  }

  public int getFlags(Slot slot) { return entry(slot).flags; }

  public void setFlags(Slot slot, int flags) { entry(slot).flags = flags; }

  /** The facets of a slot: those it was defined or added with. */
  public BFacets getSlotFacets(Slot slot) { return entry(slot).slot.getFacets(); }

  final Entry entry(Slot slot)
  {
    Entry e = entries.get(slot.getName());
    if (e == null) throw new IllegalArgumentException("No slot " + slot.getName() + " on " + getType());
    return e;
  }

////////////////////////////////////////////////////////////////
// Property values
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { return entry(p).value; }

  public BValue get(String name)
  {
    Entry e = entries.get(name);
    return e == null || !e.slot.isProperty() ? null : e.value;
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public long getLong(Property p) { return ((BLong)get(p)).getLong(); }
  public float getFloat(Property p) { return ((BFloat)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BDouble)get(p)).getDouble(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  /**
   * Sets a property and fires changed. Setting a simple value equal to the current one changes
   * nothing; a complex value that already has a parent is copied first.
   */
  public void set(Property p, BValue v, Context cx)
  {
    if (p == null) throw new IllegalArgumentException("null property");
    Entry e = entry(p);
    if (!e.slot.isProperty()) throw new IllegalArgumentException(p.getName() + " is not a property");
    BValue old = e.value;
    if (v.isSimple() && v.equals(old)) return;
    if (v instanceof BComplex && ((BComplex)v).parent != null) v = v.newCopy();
    Property prop = (Property)e.slot;
    if (old instanceof BComplex) release((BComplex)old);
    e.value = v;
    adopt(v, prop);
    attached(v);
    fireChanged(prop, cx);
  }

  /** A property of this value changed: structs pass the change up under their own property. */
  void fireChanged(Property p, Context cx)
  {
    BComplex up = parent;
    if (up != null) up.fireChanged(propertyInParent, cx);
  }

  private void adopt(BValue v, Property p)
  {
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      c.parent = this;
      c.propertyInParent = p;
    }
  }

  /** Hook: a complex value was just parented under this one. */
  void attached(BValue v) {}

  /** Takes a complex value out of this one. */
  void release(BComplex c)
  {
    c.parent = null;
    c.propertyInParent = null;
  }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  final Property addEntry(String name, BValue value, int flags, BFacets facets)
  {
    Property p = new Property(null, name, flags, value, 7, facets);
    synchronized (this)
    {
      if (entries.containsKey(name)) throw new IllegalArgumentException("Duplicate slot name " + name);
      LinkedHashMap<String, Entry> map = new LinkedHashMap<>(entries);
      map.put(name, new Entry(p, value, flags));
      entries = map;
    }
    adopt(value, p);
    return p;
  }

  final void removeEntry(Property p)
  {
    synchronized (this)
    {
      LinkedHashMap<String, Entry> map = new LinkedHashMap<>(entries);
      map.remove(p.getName());
      entries = map;
    }
  }

  final synchronized String uniqueName(String base)
  {
    String name = base;
    for (int i = 1; entries.containsKey(name); ++i) name = base + i;
    return name;
  }

////////////////////////////////////////////////////////////////
// Copy and compare
////////////////////////////////////////////////////////////////

  /** A deep copy: a new instance with copies of every property value, the flags and the dynamic slots. */
  public BValue newCopy()
  {
    BComplex c = (BComplex)Sys.loadType(getClass()).getInstance();
    for (Entry e : entries.values())
    {
      BValue v = e.value == null ? null : e.value.newCopy();
      if (e.slot.isFrozen())
      {
        Entry t = c.entries.get(e.slot.getName());
        t.value = v;
        t.flags = e.flags;
        if (v != null) c.adopt(v, (Property)t.slot);
      }
      else
      {
        c.addEntry(e.slot.getName(), v, e.flags, e.slot.getFacets());
      }
    }
    return c;
  }

  /** Same class and equivalent property values and flags, slot by slot. */
  public boolean equivalent(Object o)
  {
    if (o == null || o.getClass() != getClass()) return false;
    Map<String, Entry> mine = entries, theirs = ((BComplex)o).entries;
    if (mine.size() != theirs.size()) return false;
    for (Entry e : mine.values())
    {
      Entry t = theirs.get(e.slot.getName());
      if (t == null || t.flags != e.flags) return false;
      if (e.value == null ? t.value != null : !e.value.equivalent(t.value)) return false;
    }
    return true;
  }

  public String toString()
  {
    String name = getName();
    return name == null ? getType().toString() : name;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  static final class Entry
  {
    Entry(Slot slot, BValue value, int flags)
    {
      this.slot = slot;
      this.value = value;
      this.flags = flags;
    }

    final Slot slot;
    volatile BValue value;
    volatile int flags;
  }

  /** Replaced as a whole on add and remove, so readers never see it change under them. */
  volatile LinkedHashMap<String, Entry> entries;
  private volatile BComplex parent;
  private volatile Property propertyInParent;
}
