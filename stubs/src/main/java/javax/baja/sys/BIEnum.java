// Stand-in for the station framework's javax.baja.sys.BIEnum: only what this module calls.
package javax.baja.sys;

public interface BIEnum
{
  BEnum getEnum();
  BFacets getEnumFacets();
}
