// Stand-in for the station framework's javax.baja.sys.BIComparable: only what this module calls.
package javax.baja.sys;

public interface BIComparable
{
  int compareTo(Object o);
}
