// Stand-in for the station framework's javax.baja.sys.BValue: only what this module calls.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  /** Simple values are immutable and return themselves; complex values return a deep copy. */
  public BValue newCopy() { return this; }

  /** Value equality: equals for simples, slot by slot for complexes. */
  public boolean equivalent(Object o) { return equals(o); }
}
