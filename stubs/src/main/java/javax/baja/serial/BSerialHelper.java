// Stand-in for the station framework's javax.baja.serial.BSerialHelper: only what this module calls.
package javax.baja.serial;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** The settings of a serial network's port: its name (a standin.serial.SerialLine here) and its framing. */
public class BSerialHelper extends BStruct
{
  public static final Property portName = newProperty(0, "COM1", null);
  public static final Property baudRate = newProperty(0, BSerialBaudRate.baud115200, null);
  public static final Property dataBits = newProperty(0, BSerialDataBits.dataBits8, null);
  public static final Property stopBits = newProperty(0, BSerialStopBits.stopBit1, null);
  public static final Property parity = newProperty(0, BSerialParity.none, null);
  public static final Property flowControlMode = newProperty(0, BSerialFlowControlMode.none, null);

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }
  public void setBaudRate(BBaudRate v) { set(baudRate, v, null); }
  public void setDataBits(BSerialDataBits v) { set(dataBits, v, null); }
  public void setStopBits(BSerialStopBits v) { set(stopBits, v, null); }
  public void setParity(BSerialParity v) { set(parity, v, null); }
  public void setFlowControlMode(BSerialFlowControlMode v) { set(flowControlMode, v, null); }
}
