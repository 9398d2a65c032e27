// Stand-in for the station framework's javax.baja.sys.BINumeric: only what this module calls.
package javax.baja.sys;

public interface BINumeric
{
  double getNumeric();
  BFacets getNumericFacets();
}
