package com.honeywell.DisplayDriver.io;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.layout.BLayoutContainer;
import com.honeywell.DisplayDriver.layout.controls.BPointValueNumeric;
import com.honeywell.DisplayDriver.layout.controls.BValueString;
import com.honeywell.DisplayDriver.layout.screens.BDataListScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.Lexicon;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.display.DisplayStandIn;

/** Issue 5: download, refused download, cancel, upgrade applications and emulate, over the serial line behind the licence check. */
public class DownloadTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();
  private final Lexicon lex = Lexicon.make("honeywellLCD");
  private TestStation station;
  private BDisplayDevice device;
  private DisplayStandIn display;
  /** The download states seen after each ping. */
  private final List<String> states = new ArrayList<>();

  /** Starts the station; the first two pings send the time and fetch the device info (serial 7403-...). */
  @Before public void start()
  {
    station = new TestStation(home.getRoot(), 1).startComm(1000);
    device = station.device(1);
    display = station.display(1);
    device.doPing();
    device.doPing();
  }

  @After public void stop() throws Exception { station.close(); }

  /** Pings until the condition holds, at most 100 times. */
  private void pingUntil(BooleanSupplier condition)
  {
    // The loop stops as soon as the condition holds, so states gets entries only for pings
    // actually made. The assert after the loop fails the test if 100 pings were not enough.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); ++i)
    {
      device.doPing();
      states.add(device.getDeviceStatus().getDownloadState());
    }
    assertTrue(condition.getAsBoolean());
  }

  private String state() { return device.getDeviceStatus().getDownloadState(); }
  private String idle() { return lex.getText("DeviceStatus.downloadIdle"); }
  /**
   * True when the action slot carries the HIDDEN flag, which the tests use to see which actions
   * are offered in each state.
   */
  private boolean hidden(Slot s) { return (device.getFlags(s) & Flags.HIDDEN) != 0; }

  /** The message types the display received from index from on, polls left out. */
  private List<Integer> types(int from)
  {
    List<Integer> list = new ArrayList<>();
    List<DisplayStandIn.Frame> frames = display.getReceived();
    for (DisplayStandIn.Frame f : frames.subList(from, frames.size()))
      if (f.messageType != -1 && f.messageType != 0x01) list.add(f.messageType);
    return list;
  }

  /** A file of n random bytes under the station home. */
  private byte[] file(String path, int n) throws Exception
  {
    byte[] b = new byte[n];
    // Seeding with n makes the content depend only on the size, so each file is reproducible. The
    // bytes are returned for comparing with what the display reassembled.
    new Random(n).nextBytes(b);
    Files.write(new File(home.getRoot(), path).toPath(), b);
    return b;
  }

  /**
   * base is the file's start type, base+2 is each block and base+1 is the end. For example, base
   * 0x30 with 2 blocks gives 0x30, 0x32, 0x32, 0x31.
   */
  private static void addFile(List<Integer> expected, int base, int blocks)
  {
    expected.add(base);
    for (int i = 0; i < blocks; ++i) expected.add(base + 2);
    expected.add(base + 1);
  }

  /** Job 1: layout, both images, time and end go across block by block; the display keeps the station's bytes. */
  @Test public void download() throws Exception
  {
    BLayoutContainer layout = device.getScreenLayout();
    for (int i = 0; i < 8; ++i)
    {
      BDataListScreen screen = new BDataListScreen();
      layout.add(null, screen);
      // Titles carry <, >, &, quotes and a non-ASCII degree sign, so the parse and title check
      // below show that the layout XML escapes and encodes them.
      screen.setTitle("Hall <" + i + "> & \"west\" 21\u00b0C");
      screen.add(null, new BPointValueNumeric());
      screen.add(null, new BValueString());
    }
    byte[] a = file("LCD/images/a.bin", 1100);
    byte[] b = file("LCD/images/b.bin", 2000);
    int seen = display.getReceived().size();

    device.download();
    assertEquals(lex.getText("DeviceStatus.downloadRequested"), state());
    File xml = new File(home.getRoot(), "LCD/layout1.xml");
    byte[] layoutBytes = Files.readAllBytes(xml.toPath());
    // At over 2048 bytes the layout needs at least three 1024-byte blocks, so the multi-block path
    // is exercised.
    assertTrue(layoutBytes.length > 2048);
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
    assertEquals("LayoutContainer", root.getAttribute("t"));
    NodeList ps = root.getElementsByTagName("p");
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < ps.getLength(); ++i)
      if (((Element)ps.item(i)).getAttribute("n").equals("title")) titles.add(((Element)ps.item(i)).getAttribute("v"));
    assertEquals(8, titles.size());
    assertEquals("Hall <7> & \"west\" 21\u00b0C", titles.get(7));

    pingUntil(() -> display.getPayloads(0x11).size() == 1 && state().equals(idle()));
    List<Integer> expected = new ArrayList<>(List.of(0x10));
    // The block count is the layout size rounded up to 1024; for example, 2500 bytes gives
    // (2500+1023)/1024 = 3 blocks. The images, 1100 and 2000 bytes, take two blocks each.
    addFile(expected, 0x20, (layoutBytes.length + 1023) / 1024);
    addFile(expected, 0x30, 2);
    addFile(expected, 0x30, 2);
    expected.addAll(List.of(0x07, 0x11));
    assertEquals(expected, types(seen));
    assertArrayEquals(layoutBytes, display.getFile("layout1.xml"));
    assertArrayEquals(a, display.getFile("a.bin"));
    assertArrayEquals(b, display.getFile("b.bin"));
    String[] keys = { "fileServerStarting", "fileServerSending", "fileServerEnding", "downloadTimestamp", "downloadEnding", "downloadIdle" };
    int i = 0;
    // The keys must appear in this order as a subsequence of the logged states. They are matched
    // by prefix, so a state text that begins with the lexicon text still counts.
    for (String s : states)
      if (i < keys.length && s.startsWith(lex.getText("DeviceStatus." + keys[i]))) ++i;
    assertEquals(keys.length, i);
    assertNotEquals(BAbsTime.DEFAULT, device.getDeviceStatus().getLastDownloadTime());
    // The generated layout file is gone from LCD once the download finishes.
    assertFalse(xml.exists());
  }

  /** Job 2: a display whose serial number is not 7402/7403 gets nothing, and the state tells why. */
  @Test public void refusedDownload() throws Exception
  {
    display.detach();
    DisplayStandIn other = new DisplayStandIn(1, TestStation.INFO.replace("7403-", "7401-"));
    other.attach(station.port);
    display = other;
    try
    {
      device.setActionTrigger(1);
      device.doPing();
      // One ping is enough for the device info to pick up the new serial.
      assertEquals("7401-000123", device.getDeviceInfo().getSerialNumber());
      device.download();
      assertEquals(lex.getText("DeviceStatus.downloadSerialFault"), state());
      for (int i = 0; i < 5; ++i) device.doPing();
      for (int t : types(0)) assertTrue(t == 0xF0 || t == 0x07);
      assertFalse(new File(home.getRoot(), "LCD/layout1.xml").exists());
    }
    finally
    {
      other.detach();
    }
  }

  /** Job 3: a cancel in mid-transfer sends DOWNLOAD_CANCEL, goes back to idle and shows download and upgrade again. */
  @Test public void cancelDownload() throws Exception
  {
    // 3000 bytes make three blocks, so a cancel after the first block lands mid-transfer.
    file("LCD/images/a.bin", 3000);
    device.download();
    assertTrue(hidden(BDisplayDevice.download) && hidden(BDisplayDevice.upgradeApplications));
    pingUntil(() -> display.getPayloads(0x32).size() == 1);
    device.cancelDownload();
    // The driver sends the cancel message 0x12 and returns to idle. The checks that follow show
    // that no further block and no end message 0x11 went out.
    pingUntil(() -> display.getPayloads(0x12).size() == 1 && state().equals(idle()));
    assertTrue(states.contains(lex.getText("DeviceStatus.downloadCanceling")));
    assertEquals(1, display.getPayloads(0x32).size());
    assertTrue(display.getPayloads(0x11).isEmpty());
    assertFalse(hidden(BDisplayDevice.download) || hidden(BDisplayDevice.upgradeApplications));
    assertTrue(hidden(BDisplayDevice.cancelDownload));
    assertFalse(new File(home.getRoot(), "LCD/layout1.xml").exists());
  }

  /** Job 4: the applications go across between UPGRADE_START and UPGRADE_END; a second upgrade is cancelled. */
  @Test public void upgradeApplicationsAndCancel() throws Exception
  {
    byte[] one = file("LCD/applications/one.app", 1500);
    byte[] two = file("LCD/applications/two.app", 1800);
    int seen = display.getReceived().size();
    device.upgradeApplications();
    pingUntil(() -> display.getPayloads(0x41).size() == 1 && state().equals(idle()));
    List<Integer> expected = new ArrayList<>(List.of(0x40));
    addFile(expected, 0x30, 2);
    addFile(expected, 0x30, 2);
    expected.add(0x41);
    assertEquals(expected, types(seen));
    assertArrayEquals(one, display.getFile("one.app"));
    assertArrayEquals(two, display.getFile("two.app"));
    assertNotEquals(BAbsTime.DEFAULT, device.getDeviceStatus().getLastUpgradeTime());

    device.upgradeApplications();
    // The first upgrade sent four blocks, so a fifth block payload means the second upgrade has
    // begun its transfer.
    pingUntil(() -> display.getPayloads(0x32).size() == 5);
    device.cancelUpgrade();
    pingUntil(() -> display.getPayloads(0x42).size() == 1 && state().equals(idle()));
    // There is still only one 0x41, so the cancelled upgrade never sent its closing message.
    assertEquals(1, display.getPayloads(0x41).size());
    assertFalse(hidden(BDisplayDevice.download) || hidden(BDisplayDevice.upgradeApplications));
  }

  /** Job 5: the hidden emulate action writes the layout XML under the name given. */
  @Test public void emulate() throws Exception
  {
    assertTrue(hidden(BDisplayDevice.emulate));
    // The action is invoked directly because it is hidden; the name is resolved under LCD in the
    // station home.
    device.invoke(BDisplayDevice.emulate, BString.make("emulated.xml"), null);
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new File(home.getRoot(), "LCD/emulated.xml")).getDocumentElement();
    // The root element stands for the screenLayout slot and carries its handle.
    assertEquals("screenLayout", root.getAttribute("n"));
    assertEquals(device.getScreenLayout().getHandle().toString(), root.getAttribute("h"));
  }
}
