// Stand-in for the station framework's javax.baja.sys.Type: only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.baja.registry.TypeInfo;

/** One per class (see Sys.loadType), so types compare with == as well as equals. */
public final class Type
{
  Type(Class<?> cls, String moduleName, String typeName)
  {
    this.cls = cls;
    this.moduleName = moduleName;
    this.typeName = typeName;
  }

  public String getTypeName() { return typeName; }
  public BModule getModule() { return BModule.make(moduleName); }
  public String getTypeSpec() { return moduleName + ':' + typeName; }
  public String getDisplayName(Context cx) { return typeName; }
  public TypeInfo getTypeInfo() { return Sys.getRegistry().forClass(cls); }

  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }
  public boolean isAbstract() { return cls.isInterface() || Modifier.isAbstract(cls.getModifiers()); }

  /** A new instance made with the class's no-argument constructor. */
  public BObject getInstance()
  {
    try
    {
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot make " + getTypeSpec(), e);
    }
  }

  public String toString() { return getTypeSpec(); }

  /**
   * The frozen slots: the static Slot fields of the class and its supers, superclass slots
   * first; a field of a subclass hides an inherited one of the same name in its place.
   */
  synchronized List<Slot> getSlots()
  {
    if (slots == null)
    {
      List<Slot> list = new ArrayList<>();
      List<Class<?>> chain = new ArrayList<>();
      for (Class<?> c = cls; c != null && BObject.class.isAssignableFrom(c); c = c.getSuperclass()) chain.add(0, c);
      for (Class<?> c : chain)
      {
        for (Field f : c.getDeclaredFields())
        {
          int m = f.getModifiers();
          if (!Modifier.isStatic(m) || !Slot.class.isAssignableFrom(f.getType())) continue;
          try
          {
            f.setAccessible(true);
            Slot s = (Slot)f.get(null);
            if (s == null) continue;
            s.name = f.getName();
            int at = indexOf(list, s.name);
            if (at < 0) list.add(s); else list.set(at, s);
          }
          catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
      }
      slots = Collections.unmodifiableList(list);
    }
    return slots;
  }

  private static int indexOf(List<Slot> list, String name)
  {
    for (int i = 0; i < list.size(); ++i) if (list.get(i).name.equals(name)) return i;
    return -1;
  }

  private final Class<?> cls;
  private final String moduleName;
  private final String typeName;
  private List<Slot> slots;
}
