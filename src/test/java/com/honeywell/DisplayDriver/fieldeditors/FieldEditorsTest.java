/*
 * Opens each of the module's field editors through DesktopTool on a real property, works its
 * controls, saves and checks the stored value. The editors covered are the alarm recipient's
 * display choice, the image file choice, the read-only download state, and the display user's
 * access code and station user. The user editor's refusals are also checked in order. The user
 * editor tests share the station built by userEditor, which also sets the users field that their
 * saves need.
 */
package com.honeywell.DisplayDriver.fieldeditors;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient;
import com.honeywell.DisplayDriver.components.BDeviceStatus;
import com.honeywell.DisplayDriver.components.BDeviceUsers;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;
import com.honeywell.DisplayDriver.layout.BNavigationButtons;
import standin.tool.DesktopTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.alarm.BAlarmService;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.list.BList;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The module's field editors, built and saved as the tool's property sheet does. */
public class FieldEditorsTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  static final Lexicon lex = Lexicon.make("honeywellLCD");
  TestStation station;

  /**
   * imageFileEditor points the baja home at the temporary folder, so it is reset after every test.
   */
  @After public void close() throws Exception
  {
    if (station != null) station.close();
    Sys.setBajaHome(null);
  }

  static List<Object> items(BList list)
  {
    List<Object> items = new ArrayList<>();
    for (int i = 0; i < list.getItemCount(); ++i) items.add(list.getItem(i));
    return items;
  }

  /** The recipient's display: "none" and each network's devices; the saved choice is what getDevice() finds. */
  @Test public void alarmRecipientDeviceEditor() throws Exception
  {
    // Two devices, so the list shows both after the none entry.
    station = new TestStation(tmp.getRoot(), 1, 2);
    BDisplayAlarmRecipient recipient = new BDisplayAlarmRecipient();
    ((BAlarmService)station.root.get("AlarmService")).add("recipient", recipient);
    BAlarmRecipientDeviceFE fe = (BAlarmRecipientDeviceFE)DesktopTool.openEditor(recipient, BDisplayAlarmRecipient.DisplayDevice);
    BTextDropDown dd = (BTextDropDown)fe.getContent();
    assertEquals(lex.getText("AlarmRecipientDeviceFE.deviceNone"), dd.getText());
    assertEquals(List.of(dd.getText(), "DisplayNetwork - Display1", "DisplayNetwork - Display2"), items(dd.getList()));
    // Index 2 is Display2, since index 0 is the none entry.
    dd.pick(2);
    DesktopTool.save(fe, recipient, BDisplayAlarmRecipient.DisplayDevice);
    assertEquals("DisplayNetwork - Display2", recipient.getDisplayDevice());
    // getDevice() resolves the saved "network - device" string back to the device.
    assertSame(station.device(2), recipient.getDevice());
  }

  /** The image editor lists "none" and the files of <home>/LCD/images, current one selected; "none" saves "". */
  @Test public void imageFileEditor() throws Exception
  {
    // The editor lists LCD/images under the baja home, which is set below to this folder.
    File images = tmp.newFolder("LCD", "images");
    new File(images, "a.png").createNewFile();
    new File(images, "b.png").createNewFile();
    // The subfolder must not be listed.
    new File(images, "sub").mkdir();
    Sys.setBajaHome(tmp.getRoot());
    BNavigationButtons buttons = new BNavigationButtons();
    buttons.set(BNavigationButtons.home, BString.make("b.png"));
    BImageFileFE fe = (BImageFileFE)DesktopTool.openEditor(buttons, BNavigationButtons.home);
    BList list = fe.editField.getList();
    String none = lex.getText("ImageFileFE.imageNone");
    // Files come in no fixed order, so they are compared as a set; only the none entry's place is
    // checked.
    assertEquals(Set.of(none, "a.png", "b.png"), new HashSet<>(items(list)));
    assertEquals(none, list.getItem(0));
    assertEquals("b.png", list.getItem(list.getSelectedIndex()));
    // Picking none stores the empty string, not the none text.
    fe.editField.pick(0);
    DesktopTool.save(fe, buttons, BNavigationButtons.home);
    assertEquals("", buttons.get(BNavigationButtons.home).toString());
  }

  /** The download state shows its current text, read-only. */
  @Test public void downloadStateEditorIsReadonly() throws Exception
  {
    // A bare BDeviceStatus is enough; no station is needed.
    BDeviceStatus status = new BDeviceStatus();
    status.setDownloadState("Downloading 3/7");
    BDownloadStateFE fe = (BDownloadStateFE)DesktopTool.openEditor(status, BDeviceStatus.downloadState);
    assertEquals("Downloading 3/7", fe.text.getText());
    assertFalse(fe.text.isEditable());
  }

  BDeviceUsers users;

  /**
   * Builds a station whose users are alice and bob, gives device 1 a display user alice with code
   * 1111, adds the given user as "new" and opens the editor on that user's property.
   */
  BUserFE userEditor(BDisplayUser user)
  {
    station = new TestStation(tmp.getRoot(), 1);
    BUserService us = (BUserService)station.root.get("UserService");
    us.add("alice", new BUser());
    us.add("bob", new BUser());
    users = station.device(1).getDeviceUsers();
    BDisplayUser alice = new BDisplayUser();
    alice.setAccessCode("1111");
    alice.setUserName("alice");
    users.add("alice", alice);
    users.add("new", user);
    return (BUserFE)DesktopTool.openEditor(users, user.getPropertyInParent());
  }

  /** The display user editor writes the typed access code and the picked station user. */
  @Test public void displayUserEditorSetsCodeAndUser() throws Exception
  {
    BDisplayUser user = new BDisplayUser();
    BUserFE fe = userEditor(user);
    // The list holds the station's users, so pick(1) below is bob.
    assertEquals(List.of("alice", "bob"), items(fe.userName.getList()));
    fe.accessCode.typeText("2222");
    fe.userName.pick(1);
    // Typing and picking mark the editor modified before the save.
    assertTrue(fe.isModified());
    DesktopTool.save(fe, users, user.getPropertyInParent());
    assertEquals("2222", user.getAccessCode());
    assertEquals("bob", user.getUserName());
  }

  /** The user's part in openInDialog's dialog: types the code, picks bob and presses OK. */
  static void pressOkWith(String code)
  {
    // The handler plays the person at the dialog: it fills the dialog's editor and presses OK.
    BDialog.setHandler(d ->
    {
      BUserFE fe = (BUserFE)d.getContent();
      fe.accessCode.typeText(code);
      fe.userName.pick(1);
      d.press(BDialog.OK);
    });
  }

  /** Outside the tool, openInDialog stores the code and user when the user presses OK, and throws a refusal's text storing nothing. */
  @Test public void displayUserDialogOkStoresOrRefuses() throws Exception
  {
    BDisplayUser user = new BDisplayUser();
    BUserFE parent = userEditor(user);
    try
    {
      // 1111 is already alice's code, so OK is refused and the user keeps its empty values.
      pressOkWith("1111");
      try { new BUserFE().openInDialog(parent, users, user); fail(); }
      catch (Exception e) { assertEquals(lex.getText("UserFE.accessCodeDuplicate"), e.getMessage()); }
      assertEquals("", user.getAccessCode());
      assertEquals("", user.getUserName());

      pressOkWith("2222");
      new BUserFE().openInDialog(parent, users, user);
      assertEquals("2222", user.getAccessCode());
      assertEquals("bob", user.getUserName());
    }
    finally { BDialog.setHandler(null); }
  }

  /** The checks run in order: length, digits, user chosen, user exists, code taken, user taken; a refusal changes nothing. */
  @Test public void displayUserEditorRefusals() throws Exception
  {
    BDisplayUser user = new BDisplayUser();
    BUserFE fe = userEditor(user);
    // Each case passes the checks before its own. "12a" fails on length before its letter is seen,
    // and "1111" with carol shows that the user-exists check runs before the code-taken check.
    String[][] cases = {
      { "12a", "", "UserFE.accessCodeLength" },
      { "12a4", "", "UserFE.accessCodeNumeric" },
      { "1234", "", "UserFE.userNotSelected" },
      { "1111", "carol", "UserFE.userNotFound" },
      { "1111", "alice", "UserFE.accessCodeDuplicate" },
      { "3333", "alice", "UserFE.userNameDuplicate" },
    };
    for (String[] c : cases)
    {
      fe.accessCode.typeText(c[0]);
      // Names are typed, not picked, so a name that is not a station user can be tried.
      fe.userName.typeText(c[1]);
      try { DesktopTool.save(fe, users, user.getPropertyInParent()); fail(c[2]); }
      catch (Exception e) { assertEquals(lex.getText(c[2]), e.getMessage()); }
      // The refused save stores nothing.
      assertEquals("", user.getAccessCode());
      assertEquals("", user.getUserName());
    }
  }
}
