// Stand-in for the station framework's javax.baja.workbench.mgr.MgrTypeInfo: only what this module calls.
package javax.baja.workbench.mgr;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A type a manager can make: its display name is its text. */
public class MgrTypeInfo
{
  /** The types for a type: an abstract one stands for its concrete registered subtypes. */
  public static MgrTypeInfo[] makeArray(Type type)
  {
    if (!type.isAbstract()) return new MgrTypeInfo[] { new MgrTypeInfo(type) };
    TypeInfo[] concrete = Sys.getRegistry().getConcreteTypes(type.getTypeInfo());
    MgrTypeInfo[] a = new MgrTypeInfo[concrete.length];
    for (int i = 0; i < a.length; ++i) a[i] = new MgrTypeInfo(concrete[i].getType());
    return a;
  }

  /** The type's name as a slot name. */
  public String toSlotName() { return type.getTypeName(); }

  public String toString() { return type.getDisplayName(null); }

  MgrTypeInfo(Type type) { this.type = type; }

  Type getType() { return type; }

  BComponent newInstance() { return (BComponent)type.getInstance(); }

  private final Type type;
}
