// Stand-in for the station framework's javax.baja.serial.BSerialStopBits: only what this module calls.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;

/** The stop bits of a serial frame. */
public final class BSerialStopBits extends BFrozenEnum
{
  public static final BSerialStopBits stopBit1 = new BSerialStopBits(1, "stopBit1");

  private BSerialStopBits(int ordinal, String tag) { super(ordinal, tag); }
}
