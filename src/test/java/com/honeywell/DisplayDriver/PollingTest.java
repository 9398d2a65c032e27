/*
 * Drives display devices through DisplayStandIn objects on a TestStation's port and checks polling
 * and health. Misses in a row mark a device down, and a good reply brings it up. The network
 * action resets fault counts, and startup sends the clock, then asks for device info. An address
 * clash on add is resolved or refused, and a disabled device sends nothing until it is enabled
 * again. Polls come from doPing() unless a test sets a poll rate.
 */
package com.honeywell.DisplayDriver;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.components.BDeviceInfo;
import com.honeywell.DisplayDriver.device.BDisplayDevice;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.util.Lexicon;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.display.DisplayStandIn;

/** Issue 4: polling, health and fault counts, clock and device info, addresses, enable/disable. */
public class PollingTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();
  private TestStation station;
  private final Lexicon lex = Lexicon.make("honeywellLCD");

  /**
   * station stays null when a test fails before building it, hence the check.
   */
  @After public void close() throws Exception { if (station != null) station.close(); }

  /**
   * Lists the message types of the frames the display has received.
   */
  private static List<Integer> types(DisplayStandIn d)
  {
    List<Integer> list = new ArrayList<>();
    for (DisplayStandIn.Frame f : d.getReceived()) list.add(f.messageType);
    return list;
  }

  /** 5 misses in a row mark a silent display down with the timeout text; a good reply brings it up; the scheduler polls. */
  @Test public void pollAndHealth() throws Exception
  {
    // A 50 ms response timeout keeps each silent ping short.
    station = new TestStation(home.getRoot(), 1).startComm(50);
    BDisplayDevice device = station.device(1);
    DisplayStandIn display = station.display(1);
    display.setSilent(true);
    // Each ping is one miss, since the fixture sets no retries; four misses still leave health up.
    for (int i = 1; i <= 4; ++i) device.doPing();
    assertEquals(4, device.getPollFaultCount());
    assertFalse(device.getHealth().getDown());
    device.doPing();
    assertEquals(5, device.getPollFaultCount());
    assertTrue(device.getHealth().getDown());
    assertTrue(device.getStatus().isDown());
    assertEquals(lex.getText("commError.deviceTimeout"), device.getFaultCause());

    display.setSilent(false);
    device.doPing();
    assertFalse(device.getHealth().getDown());
    assertTrue(device.getStatus().isOk());
    assertEquals("", device.getFaultCause());
    // The fault count is a running total: the good reply clears the down state and the fault cause
    // but leaves the count at 5.
    assertEquals(5, device.getPollFaultCount());

    int before = display.getReceived().size();
    assertEquals(BPollFrequency.fast, device.getPollFrequency());
    // The device polls at the fast rate, so shortening it to 20 ms lets the scheduler send two
    // more frames well within await's 5 s.
    station.network.getPollScheduler().setFastRate(BRelTime.make(20));
    assertTrue(TestStation.await(() -> display.getReceived().size() >= before + 2));
  }

  /** The network action zeroes every device's poll fault count. */
  @Test public void resetPollFaultCounts() throws Exception
  {
    station = new TestStation(home.getRoot(), 1, 2).startComm(20);
    for (int a = 1; a <= 2; ++a)
    {
      station.display(a).setSilent(true);
      station.device(a).doPing();
      assertEquals(1, station.device(a).getPollFaultCount());
    }
    station.network.resetPollFaultCounts();
    assertEquals(0, station.device(1).getPollFaultCount());
    assertEquals(0, station.device(2).getPollFaultCount());
  }

  /** After start the device sends the time, then asks for the device info that fills BDeviceInfo. */
  @Test public void clockThenDeviceInfo() throws Exception
  {
    station = new TestStation(home.getRoot(), 1).startComm(500);
    BDisplayDevice device = station.device(1);
    device.doPing();
    device.doPing();
    DisplayStandIn display = station.display(1);
    // The first ping carries the time (type 0x07, a 7-byte payload) and the second the device-info
    // request (0xF0); the info then comes from TestStation.INFO.
    assertEquals(List.of(0x07, 0xF0), types(display));
    assertEquals(7, display.getPayloads(0x07).get(0).length);
    BDeviceInfo info = device.getDeviceInfo();
    assertEquals("7403-000123", info.getSerialNumber());
    assertEquals(72.5, info.getBoardTemperature(), 1e-9);
    assertEquals("2.6", info.getKernelVersion());
  }

  /** An address in use moves to the next free one; a fifth device is refused. */
  @Test public void addressesOnAdd() throws Exception
  {
    // With devices at 1, 2 and 4, the device asking for 2 moves to 3, the next free address; after
    // that the fifth device is refused.
    station = new TestStation(home.getRoot(), 1, 2, 4);
    // The adds here pass a context, unlike the fixture's plain adds.
    BasicContext user = new BasicContext(null, null);
    BDisplayDevice moved = new BDisplayDevice();
    moved.setAddress(2);
    station.network.add("Moved", moved, 0, null, user);
    assertEquals(3, moved.getAddress());
    try
    {
      station.network.add("Fifth", new BDisplayDevice(), 0, null, user);
      fail();
    }
    catch (LocalizableRuntimeException e)
    {
      assertEquals(lex.getText("deviceMgr.networkFull"), e.getMessage());
    }
    assertNull(station.network.get("Fifth"));
  }

  /** Disabling hides download and upgrade; enabling shows them and sends clock and device info anew. */
  @Test public void disableAndEnable() throws Exception
  {
    station = new TestStation(home.getRoot(), 1).startComm(500);
    BDisplayDevice device = station.device(1);
    // Three pings take the device past its startup clock and device-info exchange before the
    // download.
    device.doPing();
    device.doPing();
    device.doPing();
    DisplayStandIn display = station.display(1);
    device.download();
    assertTrue(device.isDownloadActive());
    // Frames received so far; the disabled device must add none to this count.
    int seen = display.getReceived().size();

    device.setEnabled(false);
    assertFalse(device.isDownloadActive());
    assertTrue(device.getStatus().isDisabled());
    assertTrue((device.getFlags(BDisplayDevice.download) & Flags.HIDDEN) != 0);
    assertTrue((device.getFlags(BDisplayDevice.upgradeApplications) & Flags.HIDDEN) != 0);
    device.doPing();
    assertEquals(seen, display.getReceived().size());

    device.setEnabled(true);
    assertTrue(device.getStatus().isOk());
    assertEquals(0, device.getFlags(BDisplayDevice.download) & Flags.HIDDEN);
    assertEquals(0, device.getFlags(BDisplayDevice.upgradeApplications) & Flags.HIDDEN);
    device.doPing();
    device.doPing();
    // After enabling, the next two frames repeat the startup pair, clock then device info.
    assertEquals(List.of(0x07, 0xF0), types(display).subList(seen, seen + 2));
  }
}
