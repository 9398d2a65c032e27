// Stand-in for the station framework's javax.baja.space.Mark: only what this module calls.
package javax.baja.space;

import javax.baja.sys.BValue;

/** A value marked for a transfer (copy, drag), with the name it should take. */
public class Mark
{
  public Mark(BValue value, String name)
  {
    this.value = value;
    this.name = name;
  }

  public BValue getValue() { return value; }
  public String getName() { return name; }

  private final BValue value;
  private final String name;
}
