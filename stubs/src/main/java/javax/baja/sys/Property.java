// Stand-in for the station framework's javax.baja.sys.Property: only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Modifier;

public final class Property extends Slot
{
  Property(Class<?> declaringClass, String name, int flags, BValue defaultValue, int typeAccess, BFacets facets)
  {
    super(declaringClass, name, flags, facets);
    this.defaultValue = defaultValue;
    this.typeAccess = typeAccess;
  }

  public boolean isProperty() { return true; }

  public BValue getDefaultValue() { return defaultValue; }

  /** The name shown for the property: its slot name. */
  public String getDefaultDisplayName(Context cx) { return getName(); }

  /** 0 boolean, 2 int, 3 long, 4 float, 5 double, 6 String, 7 object. */
  public int getTypeAccess() { return typeAccess; }

  /** The type of the property's value. */
  public Type getType() { return defaultValue.getType(); }

  public boolean isEquivalentToDefaultValue(BValue value) { return defaultValue.equivalent(value); }

  /** True when no value of another class can stand in this frozen property. */
  public boolean isTypeFinal() { return isFrozen() && Modifier.isFinal(defaultValue.getClass().getModifiers()); }

  private final BValue defaultValue;
  private final int typeAccess;
}
