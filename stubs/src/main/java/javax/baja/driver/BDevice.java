// Stand-in for the station framework's javax.baja.driver.BDevice: only what this module calls.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.util.IFuture;

/**
 * A device of a network. Its status follows enabled (disabled bit) and health (down bit);
 * pingOk/pingFail move health up or down and set the fault cause.
 */
public abstract class BDevice extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, new BHealth(), null);
  public static final Action ping = newAction(0, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public BHealth getHealth() { return (BHealth)get(health); }

  public boolean isDown() { return getHealth().getDown(); }

  public abstract void doPing();
  public abstract IFuture postPing();

  /** The network the device is in, through any device folders; null outside one. */
  public BDeviceNetwork getNetwork()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BDeviceNetwork)) p = p.getParent();
    return (BDeviceNetwork)p;
  }

  /** The device answered: health up, no fault cause. */
  public void pingOk()
  {
    getHealth().setDown(false);
    setString(faultCause, "", null);
    updateStatus();
  }

  /** The device did not answer: health down, the cause as fault cause. */
  public void pingFail(String cause)
  {
    getHealth().setDown(true);
    setString(faultCause, cause, null);
    updateStatus();
  }

  public void started() throws Exception { updateStatus(); }

  public void changed(Property p, Context cx)
  {
    if (p == enabled) updateStatus();
  }

  private void updateStatus()
  {
    int bits = (getEnabled() ? 0 : BStatus.DISABLED) | (isDown() ? BStatus.DOWN : 0);
    set(status, BStatus.make(bits), null);
  }
}
