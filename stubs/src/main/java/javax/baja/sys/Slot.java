// Stand-in for the station framework's javax.baja.sys.Slot: only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

  public String getName()
  {
    if (name == null) name = fieldName();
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

  /** The name of the static field that holds this frozen slot. */
  private String fieldName()
  {
    for (Field f : declaringClass.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        if (f.get(null) == this) return f.getName();
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    throw new IllegalStateException("slot not declared in " + declaringClass);
  }

  final Class<?> declaringClass;
  String name;
  private final int flags;
  private final BFacets facets;
}
