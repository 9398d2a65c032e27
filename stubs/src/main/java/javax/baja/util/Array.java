// Stand-in for the station framework's javax.baja.util.Array: only what this module calls.
package javax.baja.util;

import java.util.ArrayList;

/** A growable list that holds instances of one class. */
public class Array
{
  public Array(Class<?> of) { this.of = of; }

  public void add(Object o) { list.add(of.cast(o)); }
  public Object get(int i) { return list.get(i); }
  public Object remove(int i) { return list.remove(i); }
  public int size() { return list.size(); }

  private final Class<?> of;
  private final ArrayList<Object> list = new ArrayList<>();
}
