// Stand-in for the station framework's javax.baja.sys.Slot: only what this module calls.
package javax.baja.sys;

/**
 * A named member of a complex. Frozen slots are the public static final Property, Action and
 * Topic fields of a class, named after their field; dynamic slots belong to one instance.
 */
public abstract class Slot
{
  Slot(Class<?> declaringClass, String name, int flags, BFacets facets)
  {
    this.declaringClass = declaringClass;
    this.name = name;
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  /** A frozen slot gets its name when its class's slots are first read (Type.getSlots). */
  public String getName()
  {
    if (name == null) Sys.loadType(declaringClass).getSlots();
    return name;
  }

  public int getDefaultFlags() { return flags; }
  public BFacets getFacets() { return facets; }

  public boolean isFrozen() { return declaringClass != null; }
  public boolean isDynamic() { return declaringClass == null; }

  public boolean isProperty() { return false; }
  public boolean isAction() { return false; }
  public boolean isTopic() { return false; }

  public String toString() { return getName(); }

  final Class<?> declaringClass;
  String name;
  private final int flags;
  private final BFacets facets;
}
