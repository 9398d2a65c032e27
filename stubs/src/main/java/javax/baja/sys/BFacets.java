// Stand-in for the station framework's javax.baja.sys.BFacets: only what this module calls.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.units.BUnit;
import javax.baja.user.BUser;

/** An immutable, ordered set of named values; it also serves as a Context. */
public final class BFacets extends BSimple implements Context
{
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String RANGE = "range";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;

  public static BFacets make(String key, BObject value) { return make(new String[] { key }, new BObject[] { value }); }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2) { return make(new String[] { k1, k2 }, new BObject[] { v1, v2 }); }

  /** Null values are left out. */
  public static BFacets make(String[] keys, BObject[] values)
  {
    LinkedHashMap<String, BObject> map = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; ++i) if (values[i] != null) map.put(keys[i], values[i]);
    return new BFacets(map);
  }

  /** The facets of a, with those of b added over them. */
  public static BFacets make(BFacets a, BFacets b)
  {
    LinkedHashMap<String, BObject> map = new LinkedHashMap<>(a.map);
    map.putAll(b.map);
    return new BFacets(map);
  }

  public static BFacets makeInt(BUnit units, int min, int max)
  {
    return make(new String[] { UNITS, MIN, MAX }, new BObject[] { units, BInteger.make(min), BInteger.make(max) });
  }

  public static BFacets makeNumeric(BUnit units, int precision)
  {
    return make(new String[] { UNITS, PRECISION }, new BObject[] { units, BInteger.make(precision) });
  }

  /** No units, precision 2. */
  public static BFacets makeNumeric() { return makeNumeric(BUnit.NULL, 2); }

  public static BFacets makeNumeric(BUnit units, int precision, double min, double max)
  {
    return make(new String[] { UNITS, PRECISION, MIN, MAX }, new BObject[] { units, BInteger.make(precision), BDouble.make(min), BDouble.make(max) });
  }

  public static BFacets makeBoolean() { return makeBoolean("true", "false"); }

  public static BFacets makeBoolean(String trueText, String falseText)
  {
    return make(TRUE_TEXT, BString.make(trueText), FALSE_TEXT, BString.make(falseText));
  }

  public static BFacets makeEnum() { return makeEnum(BEnumRange.DEFAULT); }

  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  public BObject get(String key) { return map.get(key); }

  public BObject get(String key, BObject def)
  {
    BObject v = map.get(key);
    return v == null ? def : v;
  }

  public String[] list() { return map.keySet().toArray(new String[0]); }

  public boolean isNull() { return map.isEmpty(); }

  // Context
  public BUser getUser() { return null; }
  public BObject getFacet(String name) { return map.get(name); }

  /** "key=value,..." */
  public String encodeToString()
  {
    // Joins entries with commas and writes each value's plain text, unlike the framework, which
    // separates entries with | and puts a type code before each value.
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (s.length() > 0) s.append(',');
      s.append(e.getKey()).append('=').append(e.getValue());
    }
    return s.toString();
  }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  private BFacets(LinkedHashMap<String, BObject> map) { this.map = map; }

  private final LinkedHashMap<String, BObject> map;
}
