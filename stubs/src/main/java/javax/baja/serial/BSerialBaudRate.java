// Stand-in for the station framework's javax.baja.serial.BSerialBaudRate: only what this module calls.
package javax.baja.serial;

/** The speeds a serial port offers (the device manager edits a device's speed from this range). */
public final class BSerialBaudRate extends BBaudRate
{
  public static final BSerialBaudRate baud9600 = new BSerialBaudRate(0, "baud9600");
  public static final BSerialBaudRate baud115200 = new BSerialBaudRate(1, "baud115200");

  private BSerialBaudRate(int ordinal, String tag) { super(ordinal, tag); }
}
