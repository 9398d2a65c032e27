package com.honeywell.DisplayDriver;

import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.tridium.basicdriver.util.PollScheduler;
import com.tridium.platform.BSystemPlatformService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.baja.alarm.BAlarmService;
import javax.baja.driver.BDriverContainer;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

import standin.display.DisplayStandIn;

/**
 * Test fixture: a station built like the start example (user, alarm and platform services, a
 * driver container holding a display network with display devices "Display&lt;address&gt;"),
 * started in a station home. The network's started() meets the licence check and refuses;
 * startComm(..) then begins behind it: display stand-ins on the network's own stand-in port,
 * BSerialNetwork.startComm(), and the devices started as the station would have.
 */
public class TestStation implements AutoCloseable
{
  /** The device-info CSV the display stand-ins report: serial number 7403-000123, board at 72.5 F. */
  public static final String INFO = "LCD7403,(c) test,7403-000123,2020-05-01,1.00,1.10,OS2.1,725,12.5,3.4,2.6";

  public final BComponent root = new BComponent();
  public final BDisplayNetwork network = new BDisplayNetwork();
  public final BComponentSpace space = new BComponentSpace(root);
  /** The network's stand-in serial port, one per station. */
  public final String port = "TEST" + (++ports);
  public final File home;

  /** Builds the station with a display device at each address and starts it in home. */
  public TestStation(File home, int... addresses)
  {
    this.home = home;
    root.add("UserService", new BUserService());
    root.add("AlarmService", new BAlarmService());
    root.add("PlatformService", new BSystemPlatformService("station-1"));
    BDriverContainer drivers = new BDriverContainer();
    root.add("Drivers", drivers);
    drivers.add("DisplayNetwork", network);
    for (int a : addresses)
    {
      BDisplayDevice d = new BDisplayDevice();
      d.setAddress(a);
      network.add("Display" + a, d);
    }
    network.getSerialPortConfig().setPortName(port);
    Sys.setStationHome(home);
    space.start();
  }

  /**
   * Behind the licence check: attaches a display stand-in (INFO) for each device, gives the
   * network (test input) a response timeout of timeoutMs, no retries and poll rates of an hour (so
   * polls come from the test's doPing() unless it sets a rate), makes the LCD folders the
   * network's started() would have made, starts the comm with BSerialNetwork.startComm() and then
   * the devices.
   */
  public TestStation startComm(long timeoutMs)
  {
    new File(home, "LCD/images").mkdirs();
    new File(home, "LCD/applications").mkdirs();
    for (BDisplayDevice d : devices())
    {
      DisplayStandIn s = new DisplayStandIn(d.getAddress(), INFO);
      s.attach(port);
      displays.put(d.getAddress(), s);
    }
    network.setResponseTimeout(BRelTime.make(timeoutMs));
    network.setRetryCount(0);
    PollScheduler ps = network.getPollScheduler();
    ps.setFastRate(HOUR);
    ps.setNormalRate(HOUR);
    ps.setSlowRate(HOUR);
    network.startComm();
    for (BDisplayDevice d : devices()) d.start();
    return this;
  }

  public BDisplayDevice device(int address) { return (BDisplayDevice)network.get("Display" + address); }

  public DisplayStandIn display(int address) { return displays.get(address); }

  /** Waits up to 5 s for the condition. */
  public static boolean await(BooleanSupplier condition) throws InterruptedException
  {
    for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10))
      if (System.currentTimeMillis() > end) return false;
    return true;
  }

  /** Stops the devices, the comm, the display stand-ins and the station. */
  public void close() throws Exception
  {
    for (BDisplayDevice d : devices()) d.stop();
    network.stopComm();
    for (DisplayStandIn s : displays.values()) s.detach();
    space.stop();
  }

  private BDisplayDevice[] devices() { return (BDisplayDevice[])network.getChildren(BDisplayDevice.class); }

  private static final BRelTime HOUR = BRelTime.makeMinutes(60);
  private static int ports;
  private final Map<Integer, DisplayStandIn> displays = new HashMap<>();
}
