package com.honeywell.DisplayDriver.ui;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.components.BDeviceUsers;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;
import standin.tool.DesktopTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.baja.sys.BComponent;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BSeparator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The right-click menus the module's agents build in the nav tree, and their commands. */
public class NavMenuTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  TestStation station;

  @After public void close() throws Exception
  {
    station.close();
    Sys.setBajaHome(null);
  }

  /** The target's menu; checks that the item follows "Actions" and a separator, and returns it. */
  static BMenuItem itemAfterActions(BComponent target, String text)
  {
    BMenu menu = DesktopTool.openMenu(target);
    BComponent[] items = menu.getChildComponents();
    for (int i = 2; i < items.length; ++i)
    {
      if (!(items[i] instanceof BMenuItem) || !((BMenuItem)items[i]).getText().equals(text)) continue;
      assertEquals("Actions", ((BMenuItem)items[i - 2]).getText());
      assertTrue(items[i - 1] instanceof BSeparator);
      return (BMenuItem)items[i];
    }
    throw new AssertionError(text + " not in menu");
  }

  /** Run Emulator exports the device's layout, copies it to <home>/LCD/layout.xml, deletes the export; the missing emulator is only reported. */
  @Test public void runEmulatorCopiesLayoutAndReportsMissingEmulator() throws Exception
  {
    File station = tmp.newFolder("station"), home = tmp.newFolder("home");
    new File(home, "LCD").mkdir();
    new File(station, "LCD").mkdir();
    this.station = new TestStation(station, 5);
    Sys.setBajaHome(home);
    BMenuItem item = itemAfterActions(this.station.device(5), "Run Emulator");
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try { item.getCommand().invoke(); }
    finally { System.setOut(out); }
    File layout = new File(home, "LCD/layout.xml");
    assertTrue(Files.readString(layout.toPath()).startsWith("<p n=\"screenLayout\""));
    assertFalse(new File(station, "LCD/emulate5.xml").exists());
    assertTrue(printed.toString(), printed.toString().startsWith("ERROR occurred during emulation:java.io.IOException"));
  }

  /** Add User inserts a blank display user under the device users through the nav tree. */
  @Test public void addUserInsertsBlankDisplayUser() throws Exception
  {
    station = new TestStation(tmp.getRoot(), 1);
    BDeviceUsers users = station.device(1).getDeviceUsers();
    itemAfterActions(users, "Add User").getCommand().invoke();
    BDisplayUser[] added = (BDisplayUser[])users.getChildren(BDisplayUser.class);
    assertEquals(1, added.length);
    assertEquals("DisplayUser", added[0].getName());
    assertEquals("", added[0].getAccessCode());
  }
}
