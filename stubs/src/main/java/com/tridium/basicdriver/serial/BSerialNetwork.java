// Stand-in for the station framework's basic driver serial network (com.tridium.basicdriver.serial.BSerialNetwork): only what this module calls.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.PollScheduler;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.serial.BSerialHelper;
import standin.serial.SerialLine;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;

/**
 * A device network on a serial port. Starting it runs startComm(): the port named in
 * serialPortConfig is opened, the comm made (once) and its receiver thread and the poll
 * scheduler started. sendSync() runs one exchange at a time.
 */
public abstract class BSerialNetwork extends BDeviceNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);
  public static final Property retryCount = newProperty(0, 1, null);
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(1), null);
  public static final Property interMessageDelay = newProperty(0, BRelTime.make(0), null);

  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }
  public int getRetryCount() { return getInt(retryCount); }
  public void setRetryCount(int v) { setInt(retryCount, v, null); }
  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }
  public BRelTime getInterMessageDelay() { return (BRelTime)get(interMessageDelay); }
  public void setInterMessageDelay(BRelTime v) { set(interMessageDelay, v, null); }

  public PollScheduler getPollScheduler() { return pollScheduler; }

  protected abstract Comm makeComm();

  public void started() throws Exception
  {
    super.started();
    startComm();
  }

  public void stopped() throws Exception
  {
    stopComm();
    super.stopped();
  }

  /**
   * The comm-start step of started(): opens the port named in serialPortConfig, makes the comm
   * on the first call, and starts its receiver thread and the poll scheduler. Behind the licence
   * check (a network whose started() refuses) a test calls it itself.
   */
  public synchronized void startComm()
  {
    if (line != null) return;
    line = SerialLine.get(getSerialPortConfig().getPortName());
    if (comm == null) comm = makeComm();
    comm.start(line.getStationIn(), line.getStationOut());
    pollScheduler.start();
  }

  /** Stops the poll scheduler and the receiver thread and closes the port. */
  public synchronized void stopComm() throws InterruptedException
  {
    if (line == null) return;
    pollScheduler.stop();
    comm.stop();
    line.close();
    line = null;
  }

  /**
   * Sends the message and returns its response: one exchange at a time, each transmit after the
   * inter-message delay, up to retryCount more tries when none came within responseTimeout.
   * Null when no response came (or the comm is not started).
   */
  public Message sendSync(Message message)
  {
    synchronized (exchange)
    {
      Comm c = comm;
      if (c == null || line == null) return null;
      int expected = message.getResponseExpected() ? 1 : 0;
      for (int i = 0; i <= getRetryCount(); ++i)
      {
        long wait = lastExchange + getInterMessageDelay().getMillis() - System.currentTimeMillis();
        try { if (wait > 0) Thread.sleep(wait); }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          return null;
        }
        Message response = c.transmit(message, getResponseTimeout(), expected);
        lastExchange = System.currentTimeMillis();
        if (response != null || expected == 0) return response;
      }
      return null;
    }
  }

  private final PollScheduler pollScheduler = new PollScheduler();
  private final Object exchange = new Object();
  private long lastExchange;
  private volatile Comm comm;
  private volatile SerialLine line;
}
