package com.honeywell.DisplayDriver.ui.device;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import standin.tool.DesktopTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.baja.serial.BSerialBaudRate;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrController;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The device manager on a display network, opened as the tool opens it; the handler plays the user. */
public class DeviceManagerTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  TestStation station;
  final List<String> errors = new ArrayList<>();

  @After public void close() throws Exception
  {
    BDialog.setHandler(null);
    station.close();
  }

  MgrController open(int... addresses) throws Exception
  {
    station = new TestStation(tmp.getRoot(), addresses);
    return DesktopTool.openView(station.network).getController();
  }

  /** The user's part: error dialogs are noted; in the edit dialog, edits then OK, then Cancel if OK was refused. */
  void user(Consumer<BBasicDeviceMgrEditDialog> edits)
  {
    BDialog.setHandler(d ->
    {
      if (!(d instanceof BBasicDeviceMgrEditDialog)) { errors.add(((BLabel)d.getContent()).getText()); return; }
      BBasicDeviceMgrEditDialog e = (BBasicDeviceMgrEditDialog)d;
      edits.accept(e);
      e.ok.invoke();
      if (e.isShowing()) e.cancel.invoke();
    });
  }

  /** Columns: 0 name, 1 type, 2 address, 3 baud rate, 4 status, 5 enabled, 6 health. */
  static void type(BBasicDeviceMgrEditDialog d, int column, String text)
  {
    ((BTextField)d.inputs[column].editor.getContent()).typeText(text);
  }

  static String shown(BBasicDeviceMgrEditDialog d, int column)
  {
    return ((BTextField)d.inputs[column].editor.getContent()).getText();
  }

  /** New proposes the next free address; OK adds the edited device under its row name; a full network disables New. */
  @Test public void newAddsDeviceAndFullNetworkDisablesNew() throws Exception
  {
    MgrController c = open(1, 2, 4);
    assertTrue(c.newCommand.isEnabled());
    List<String> proposed = new ArrayList<>();
    user(d ->
    {
      proposed.add(shown(d, 0));
      proposed.add(shown(d, 2));
      type(d, 2, "9");
      type(d, 3, "baud9600");
      type(d, 5, "false");
    });
    c.newCommand.invoke();
    assertEquals(List.of("DisplayDevice_3", "3"), proposed);
    BDisplayDevice added = (BDisplayDevice)station.network.get("DisplayDevice_3");
    assertEquals(9, added.getAddress());
    assertEquals(BSerialBaudRate.baud9600, added.getBaudRate());
    assertFalse(added.getEnabled());
    assertFalse(c.newCommand.isEnabled());
    assertEquals(List.of(), errors);
  }

  /** Edit writes the edited address into the selected device; each new selection in the dialog leaves one link an editor. */
  @Test public void editChangesAddress() throws Exception
  {
    MgrController c = open(1, 2);
    c.getManager().getTable().getSelection().selectAll();
    List<Integer> links = new ArrayList<>();
    user(d ->
    {
      for (int row : new int[] { 0, 1, 0, 1 })
      {
        d.table.getSelection().select(row);
        links.add(d.getLinks(BBasicDeviceMgrEditDialog.editorModified).length);
      }
      type(d, 2, "7");
    });
    c.edit.invoke();
    assertEquals(Collections.nCopies(4, links.get(0)), links);
    assertEquals(7, station.device(2).getAddress());
    assertEquals(1, station.device(1).getAddress());
  }

  /** OK refuses an address another device holds, one outside the address facets' 1..63 and a name already under the network, with the lexicons' texts. */
  @Test public void okRefusesDuplicateAddressAndName() throws Exception
  {
    MgrController c = open(1, 2);
    c.getManager().getTable().getSelection().select(0);
    user(d -> type(d, 2, "2"));
    c.edit.invoke();
    user(d -> type(d, 2, "99"));
    c.edit.invoke();
    user(d -> type(d, 0, "Display1"));
    c.newCommand.invoke();
    assertEquals(List.of(Lexicon.make("honeywellLCD").getText("deviceMgr.duplicateAddress", "2"),
      "Cannot save to table", Lexicon.make("workbench").getText("mgr.duplicateName", "Display1")), errors);
    assertEquals(1, station.device(1).getAddress());
    assertTrue(c.newCommand.isEnabled());
    assertEquals(2, station.network.getChildren(BDisplayDevice.class).length);
  }
}
