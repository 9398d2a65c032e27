// Stand-in for the station framework's javax.baja.serial.BSerialDataBits: only what this module calls.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;

/** The data bits of a serial frame. */
public final class BSerialDataBits extends BFrozenEnum
{
  public static final BSerialDataBits dataBits8 = new BSerialDataBits(8, "dataBits8");

  private BSerialDataBits(int ordinal, String tag) { super(ordinal, tag); }
}
