// Stand-in for the station framework's javax.baja.serial.BSerialParity: only what this module calls.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;

/** The parity of a serial frame. */
public final class BSerialParity extends BFrozenEnum
{
  public static final BSerialParity none = new BSerialParity(0, "none");

  private BSerialParity(int ordinal, String tag) { super(ordinal, tag); }
}
