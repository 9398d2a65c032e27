/*
 * Checks display users on a device. The users container refuses a second user with a taken access
 * code or name. Over a running station, the display's logon (0x50) is answered 0 or 1 according to
 * the station user's rights. A write from the display (0x01) reaches a linked source under the
 * logged-on user, and 0x51 logs off.
 */
package com.honeywell.DisplayDriver.components;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;
import com.honeywell.DisplayDriver.layout.controls.BValueString;
import com.honeywell.DisplayDriver.layout.screens.BDataListScreen;

import java.util.List;

import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.user.BUser;
import javax.baja.util.Lexicon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.display.DisplayStandIn;

/** Issue 7: display users, logon and logout. */
public class DeviceUsersTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();

  static BDisplayUser user(String code, String name)
  {
    BDisplayUser u = new BDisplayUser();
    u.setAccessCode(code);
    u.setUserName(name);
    return u;
  }

  /** Keeps the context of the last change. */
  public static class Source extends BComponent
  {
    /**
     * The context of a write from the display is the logged-on station user, checked at the end of
     * logonWriteAndLogout.
     */
    public void changed(Property p, Context cx) { this.cx = cx; }
    Context cx;
  }

  /** Job 4: display users keep unique access codes and names; checkAdd refuses a duplicate with the lexicon's text. */
  @Test public void duplicateCodeOrNameIsRefused()
  {
    // A device's users container works without a station.
    BDeviceUsers users = new BDisplayDevice().getDeviceUsers();
    Context cx = new BasicContext(null, BFacets.NULL);
    Lexicon lex = Lexicon.make("honeywellLCD");
    // Each add passes a context; both refusals throw before the user is added.
    users.add("alice", user("1234", "alice"), 0, cx);
    try { users.add("bob", user("1234", "bob"), 0, cx); fail(); }
    catch (RuntimeException e) { assertEquals(lex.getText("UserFE.accessCodeDuplicate"), e.getMessage()); }
    try { users.add("alice2", user("5678", "alice"), 0, cx); fail(); }
    catch (RuntimeException e) { assertEquals(lex.getText("UserFE.userNameDuplicate"), e.getMessage()); }
    users.add("bob", user("5678", "bob"), 0, cx);
    // Only two users remain, so the refused adds left nothing behind.
    assertEquals(2, users.getChildren(BDisplayUser.class).length);
  }

  /** Job 5: logon is refused (0) for an unknown code or a user without admin write, accepted (1) for a super user or admin write; writes then carry the user; 0x51 logs off. */
  @Test public void logonWriteAndLogout() throws Exception
  {
    // try-with-resources closes the station when the test ends or fails.
    try (TestStation station = new TestStation(home.getRoot(), 1))
    {
      BComponent userService = (BComponent)station.root.get("UserService");
      BUser alice = new BUser();
      // alice has admin write, bob only operator write and carol is super user; the display users
      // below give them codes 1111, 2222 and 3333.
      alice.setPermissions(BPermissionsMap.make(new BPermissions[] { BPermissions.adminWrite }));
      userService.add("alice", alice);
      BUser bob = new BUser();
      bob.setPermissions(BPermissionsMap.make(new BPermissions[] { BPermissions.operatorWrite }));
      userService.add("bob", bob);
      BUser carol = new BUser();
      carol.setPermissions(BPermissionsMap.SUPER_USER);
      userService.add("carol", carol);
      BDisplayDevice device = station.device(1);
      device.getDeviceUsers().add("alice", user("1111", "alice"));
      device.getDeviceUsers().add("bob", user("2222", "bob"));
      device.getDeviceUsers().add("carol", user("3333", "carol"));
      Source source = new Source();
      station.root.add("source", source);
      source.add("text", BString.make("a"));
      BDataListScreen screen = new BDataListScreen();
      device.getScreenLayout().add("screen", screen);
      BValueString item = new BValueString();
      screen.add("item", item);
      // Linking the source's text into the item lets a display write reach the source.
      item.linkTo(source, source.getSlot("text"), BValueString.in);

      station.startComm(500);
      DisplayStandIn display = station.display(1);
      device.doPing();
      device.doPing();
      // Each code gets two pings to be answered.
      for (String code : new String[] { "9999", "2222", "3333", "1111" })
      {
        display.queueRequest(0x50, code);
        device.doPing();
        device.doPing();
      }
      List<byte[]> answers = display.getPayloads(0x50);
      // 9999 is unknown and bob lacks admin write, so both get 0. carol and alice get 1, and
      // alice, logged on last, is the current user.
      assertArrayEquals(new byte[][] { { 0 }, { 0 }, { 1 }, { 1 } }, answers.toArray(new byte[0][]));
      assertEquals("alice", device.getDeviceStatus().getCurrentUser());

      // A write names the item by its handle, then gives the new value.
      display.queueRequest(0x01, item.getHandle() + " b");
      device.doPing();
      assertEquals("b", source.get("text").toString());
      assertSame(alice, source.cx);

      display.queueRequest(0x51, "");
      device.doPing();
      // Logging off clears both the status's user name and the device's current user.
      assertEquals("", device.getDeviceStatus().getCurrentUser());
      assertNull(device.getCurrentUser());
    }
  }
}
