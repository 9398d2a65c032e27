// Stand-in for the station framework's javax.baja.sys.Topic: only what this module calls.
package javax.baja.sys;

public final class Topic extends Slot
{
  Topic(Class<?> declaringClass, int flags, BFacets facets) { super(declaringClass, null, flags, facets); }

  public boolean isTopic() { return true; }
}
