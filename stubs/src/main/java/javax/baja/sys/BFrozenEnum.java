// Stand-in for the station framework's javax.baja.sys.BFrozenEnum: only what this module calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** An enum whose values are the public static constants of its class. */
public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal, String tag)
  {
    this.ordinal = ordinal;
    this.tag = tag;
  }

  public int getOrdinal() { return ordinal; }
  public String getTag() { return tag; }

  /** The public static constants an enum class declares of its own type. */
  public static List<BFrozenEnum> constants(Class<?> cls)
  {
    List<BFrozenEnum> all = new ArrayList<>();
    for (Field f : cls.getFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || f.getType() != cls) continue;
      try { all.add((BFrozenEnum)f.get(null)); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    return all;
  }

  /** The tags and ordinals of the class's constants. */
  public BEnumRange getRange()
  {
    List<BFrozenEnum> all = constants(getClass());
    if (all.isEmpty()) all.add(this);
    int[] ords = new int[all.size()];
    String[] tags = new String[all.size()];
    for (int i = 0; i < ords.length; ++i)
    {
      ords[i] = all.get(i).ordinal;
      tags[i] = all.get(i).tag;
    }
    return BEnumRange.make(ords, tags);
  }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  private final int ordinal;
  private final String tag;
}
