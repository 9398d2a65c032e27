// Stand-in for the station framework's javax.baja.serial.BSerialFlowControlMode: only what this module calls.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;

/** The flow control of a serial port. */
public final class BSerialFlowControlMode extends BFrozenEnum
{
  public static final BSerialFlowControlMode none = new BSerialFlowControlMode(0, "none");

  private BSerialFlowControlMode(int ordinal, String tag) { super(ordinal, tag); }
}
