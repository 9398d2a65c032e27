// Stand-in for the station framework's javax.baja.sys.BIBoolean: only what this module calls.
package javax.baja.sys;

public interface BIBoolean extends BIEnum
{
  boolean getBoolean();
  BFacets getBooleanFacets();
}
