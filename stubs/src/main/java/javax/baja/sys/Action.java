// Stand-in for the station framework's javax.baja.sys.Action: only what this module calls.
package javax.baja.sys;

public final class Action extends Slot
{
  Action(Class<?> declaringClass, int flags, BFacets facets) { super(declaringClass, null, flags, facets); }

  public boolean isAction() { return true; }
}
