package com.honeywell.DisplayDriver.components;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;

import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.util.Lexicon;

import org.junit.Test;

public class DeviceUsersTest
{
  static BDisplayUser user(String code, String name)
  {
    BDisplayUser u = new BDisplayUser();
    u.setAccessCode(code);
    u.setUserName(name);
    return u;
  }

  /** Display users keep unique access codes and names: checkAdd refuses a duplicate with the lexicon's text. */
  @Test public void duplicateCodeOrNameIsRefused()
  {
    BDeviceUsers users = new BDisplayDevice().getDeviceUsers();
    Context cx = new BasicContext(null, BFacets.NULL);
    Lexicon lex = Lexicon.make("honeywellLCD");
    users.add("alice", user("1234", "alice"), 0, cx);
    try { users.add("bob", user("1234", "bob"), 0, cx); fail(); }
    catch (RuntimeException e) { assertEquals(lex.getText("UserFE.accessCodeDuplicate"), e.getMessage()); }
    try { users.add("alice2", user("5678", "alice"), 0, cx); fail(); }
    catch (RuntimeException e) { assertEquals(lex.getText("UserFE.userNameDuplicate"), e.getMessage()); }
    users.add("bob", user("5678", "bob"), 0, cx);
    assertEquals(2, users.getChildren(BDisplayUser.class).length);
  }
}
