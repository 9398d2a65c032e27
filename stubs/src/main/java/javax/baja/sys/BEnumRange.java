// Stand-in for the station framework's javax.baja.sys.BEnumRange: only what this module calls.
package javax.baja.sys;

import java.util.Arrays;

/** Ordinals with their tags; an ordinal outside the range is tagged with its number. */
public final class BEnumRange extends BSimple
{
  public static final BEnumRange DEFAULT = new BEnumRange(new int[0], new String[0]);

  public static BEnumRange make(int[] ordinals, String[] tags) { return new BEnumRange(ordinals.clone(), tags.clone()); }

  /** Tags for ordinals 0, 1, 2... */
  public static BEnumRange make(String[] tags)
  {
    int[] ords = new int[tags.length];
    for (int i = 0; i < ords.length; ++i) ords[i] = i;
    return new BEnumRange(ords, tags.clone());
  }

  public int[] getOrdinals() { return ordinals.clone(); }

  public String getTag(int ordinal)
  {
    int i = indexOf(ordinal);
    return i < 0 ? String.valueOf(ordinal) : tags[i];
  }

  /**
   * The context is ignored and the display tag is simply the plain tag, unlike the framework's
   * class, which can look display tags up in a lexicon.
   */
  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  public BDynamicEnum get(int ordinal) { return BDynamicEnum.make(ordinal, this); }

  public boolean isNull() { return ordinals.length == 0; }

  private int indexOf(int ordinal)
  {
    for (int i = 0; i < ordinals.length; ++i) if (ordinals[i] == ordinal) return i;
    return -1;
  }

  /** "{tag=ordinal,...}" */
  public String encodeToString()
  {
    StringBuilder s = new StringBuilder("{");
    for (int i = 0; i < ordinals.length; ++i)
    {
      if (i > 0) s.append(',');
      s.append(tags[i]).append('=').append(ordinals[i]);
    }
    return s.append('}').toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof BEnumRange && Arrays.equals(((BEnumRange)o).ordinals, ordinals) && Arrays.equals(((BEnumRange)o).tags, tags);
  }
  public int hashCode() { return Arrays.hashCode(ordinals); }

  private BEnumRange(int[] ordinals, String[] tags)
  {
    this.ordinals = ordinals;
    this.tags = tags;
  }

  private final int[] ordinals;
  private final String[] tags;
}
