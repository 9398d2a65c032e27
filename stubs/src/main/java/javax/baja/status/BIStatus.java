// Stand-in for the station framework's javax.baja.status.BIStatus: only what this module calls.
package javax.baja.status;

import javax.baja.sys.BComplex;

/** Something with a status, whose status value (if any) is its "out" property. */
public interface BIStatus
{
  BStatus getStatus();

  default BStatusValue getOut() { return (BStatusValue)((BComplex)this).get("out"); }
}
