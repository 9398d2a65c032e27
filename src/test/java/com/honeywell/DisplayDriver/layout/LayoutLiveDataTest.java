package com.honeywell.DisplayDriver.layout;

import static com.honeywell.DisplayDriver.layout.LayoutRulesTest.USER;
import static com.honeywell.DisplayDriver.layout.LayoutRulesTest.add;
import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.layout.controls.BPointValueBoolean;
import com.honeywell.DisplayDriver.layout.controls.BPointValueEnum;
import com.honeywell.DisplayDriver.layout.controls.BPointValueNumeric;
import com.honeywell.DisplayDriver.layout.controls.BPointValueString;
import com.honeywell.DisplayDriver.layout.controls.BValueLong;
import com.honeywell.DisplayDriver.layout.controls.BValueString;
import com.honeywell.DisplayDriver.layout.elements.BEnumPushButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListNodeButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavNodeButton;
import com.honeywell.DisplayDriver.layout.screens.BDataListScreen;
import com.honeywell.DisplayDriver.layout.screens.BNavListScreen;
import com.honeywell.DisplayDriver.layout.screens.BOverrideScreen;
import com.honeywell.DisplayDriver.layout.screens.BStandardScreen;
import com.honeywell.DisplayDriver.point.BBasicPointProxyExt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.display.DisplayStandIn;

/** Live data between the layout's items and the display, over the serial line behind the licence check. */
public class LayoutLiveDataTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();

  TestStation station;
  BDisplayDevice device;
  DisplayStandIn display;
  BLayoutContainer layout;
  BDataListScreen list;

  @Before public void start()
  {
    station = new TestStation(home.getRoot(), 1).startComm(1000);
    device = station.device(1);
    display = station.display(1);
    layout = device.getScreenLayout();
    list = add(layout, new BDataListScreen());
  }

  @After public void stop() throws Exception { station.close(); }

  /** Job 2: the item follows its source, the next refresh carries it, and after the ACK it is not sent again until it changes. */
  @Test public void valueGoesToTheDisplayOnceUntilItChanges()
  {
    BNumericWritable sp = point("sp", new BNumericWritable(), BFacets.make(BFacets.PRECISION, BInteger.make(2)));
    BPointValueNumeric item = add(list, new BPointValueNumeric());
    item.linkTo(sp, BNumericPoint.out, BPointValueNumeric.in);
    sp.doSet(BDouble.make(21.5));
    assertEquals(21.5, item.getOut().getValue(), 0);
    // The item takes over the point's facets, which is why the first element carries
    // facets="precision=2".
    assertEquals(sp.getFacets(), item.getFacets());

    assertTrue(element(refresh(), item).startsWith("<p h=\"" + item.getHandle() + "\" v=\"21.5\" s=\"ok\" facets=\"precision=2\""));
    // After the ACK nothing has changed, so six pings bring no new packet and refresh gives null.
    assertNull(refresh());
    sp.doSet(BDouble.make(22));
    // A changed value is sent without facets, and 22 is written as 22.0.
    assertEquals("<p h=\"" + item.getHandle() + "\" v=\"22.0\" s=\"ok\"/>", element(refresh(), item));
  }

  /** Job 2 for every kind of item: points into the point items, plain properties (a long too) into the value items. */
  @Test public void everyItemKindShowsItsSource()
  {
    BEnumRange range = BEnumRange.make(new String[] { "off", "auto", "on" });
    BBooleanWritable fan = point("fan", new BBooleanWritable(), BFacets.makeBoolean());
    BEnumWritable mode = point("mode", new BEnumWritable(), BFacets.makeEnum(range));
    BStringPoint text = point("text", new BStringPoint(), BFacets.NULL);
    BComponent plain = new BComponent();
    station.root.add("plain", plain);
    // A long property, which shows up below as 5.0 like a numeric value.
    plain.add("count", BLong.make(5));
    plain.add("name", BString.make("lobby"));
    BPointValueBoolean b = add(list, new BPointValueBoolean());
    BPointValueEnum e = add(list, new BPointValueEnum());
    BPointValueString s = add(list, new BPointValueString());
    BValueLong l = add(list, new BValueLong());
    BValueString n = add(list, new BValueString());
    b.linkTo(fan, BBooleanWritable.out, BPointValueBoolean.in);
    e.linkTo(mode, BEnumWritable.out, BPointValueEnum.in);
    s.linkTo(text, BStringPoint.out, BPointValueString.in);
    l.linkTo(plain, plain.getSlot("count"), BValueLong.in);
    n.linkTo(plain, plain.getSlot("name"), BValueString.in);
    fan.doSet(BBoolean.TRUE);
    // Ordinal 2 of the range, so the element shows its tag on and carries the whole range in the
    // facets.
    mode.doSet(range.get(2));
    text.getOut().setValue("hello");

    String p = refresh();
    assertTrue(element(p, b).contains(" v=\"true\" s=\"ok\""));
    assertTrue(element(p, e).contains(" v=\"on\" s=\"ok\" facets=\"range={off=0,auto=1,on=2}\""));
    assertTrue(element(p, s).contains(" v=\"hello\" s=\"ok\""));
    assertTrue(element(p, l).contains(" v=\"5.0\" s=\"ok\""));
    assertTrue(element(p, n).contains(" v=\"lobby\" s=\"ok\""));
  }

  /** Job 3: a write from the display sets the linked writable point (through doSet) or the linked slot, and comes back. */
  @Test public void writeFromTheDisplaySetsTheSourceAndComesBack()
  {
    BNumericWritable sp = point("sp", new BNumericWritable(), BFacets.NULL);
    sp.setProxyExt(new BBasicPointProxyExt());
    BComponent plain = new BComponent();
    station.root.add("plain", plain);
    plain.add("name", BString.make("lobby"));
    BPointValueNumeric item = add(list, new BPointValueNumeric());
    BValueString name = add(list, new BValueString());
    item.linkTo(sp, BNumericPoint.out, BPointValueNumeric.in);
    name.linkTo(plain, plain.getSlot("name"), BValueString.in);
    // The first refresh carries the initial values, so the refreshes after the writes carry the
    // echoes.
    refresh();

    display.queueRequest(0x01, item.getHandle() + " 23.5");
    // Each request is the item's handle, a space and the value; the value may itself contain
    // spaces.
    display.queueRequest(0x01, name.getHandle() + " main hall");
    // Two refreshes are joined because the two echoes need not come back in the same packet.
    String p = refresh() + refresh();
    assertEquals(23.5, sp.getOut().getValue(), 0);
    assertEquals("main hall", plain.get("name").toString());
    assertTrue(element(p, item).contains(" v=\"23.5\""));
    assertTrue(element(p, name).contains(" v=\"main hall\""));
  }

  /** Job 4: unlinked or read-only sources make the item read-only in f=; forceToReadonly and resetToWritable switch it. */
  @Test public void readonlyGoesToTheDisplayInTheFlags()
  {
    BPointValueNumeric unlinked = add(list, new BPointValueNumeric());
    BPointValueNumeric fromPoint = add(list, new BPointValueNumeric());
    BPointValueNumeric fromWritable = add(list, new BPointValueNumeric());
    fromPoint.linkTo(point("pv", new BNumericPoint(), BFacets.NULL), BNumericPoint.out, BPointValueNumeric.in);
    fromWritable.linkTo(point("sp", new BNumericWritable(), BFacets.NULL), BNumericPoint.out, BPointValueNumeric.in);

    String p = refresh();
    // Unlinked items and items fed by a plain BNumericPoint end in f="r"; a writable source gives
    // empty flags.
    assertTrue(element(p, unlinked).endsWith(" f=\"r\"/>"));
    assertTrue(element(p, fromPoint).endsWith(" f=\"r\"/>"));
    assertTrue(element(p, fromWritable).endsWith(" f=\"\"/>"));
    // Forcing wins over the writable source until resetToWritable clears it.
    fromWritable.forceToReadonly();
    assertTrue(element(refresh(), fromWritable).endsWith(" f=\"r\"/>"));
    fromWritable.resetToWritable();
    assertTrue(element(refresh(), fromWritable).endsWith(" f=\"\"/>"));
  }

  /** Job 5: an override button mirrors its in; a press from the display sets pushed and its link carries it on. */
  @Test public void overrideButtonPressIsCarriedByItsLink()
  {
    BEnumWritable mode = point("mode", new BEnumWritable(), BFacets.NULL);
    BOverrideScreen override = add(layout, new BOverrideScreen());
    BEnumPushButton button = add(override, new BEnumPushButton());
    button.linkTo(mode, BEnumWritable.out, BEnumPushButton.in);
    BComponent target = new BComponent();
    station.root.add("target", target);
    target.add("command", new BStatusEnum());
    target.linkTo(button, BEnumPushButton.pushed, target.getSlot("command"));
    mode.doSet(BDynamicEnum.make(1));
    // out follows in, and the target's command already holds ordinal 1 through its link, so pushed
    // holds 1 before any press.
    assertEquals(1, button.getOut().getValue().getOrdinal());
    assertEquals(1, ((BStatusEnum)target.get("command")).getValue().getOrdinal());
    refresh();

    display.queueRequest(0x01, button.getHandle() + " 2");
    refresh();
    assertEquals(2, button.getPushed().getValue().getOrdinal());
    assertEquals(2, ((BStatusEnum)target.get("command")).getValue().getOrdinal());
    // The press changed pushed and, through its link, the target, but out still follows in.
    assertEquals(1, button.getOut().getValue().getOrdinal());
  }

  /** Job 6: a screen's navigationLink holds its handle; a linked nav button carries it into the layout XML; a node button holds its screen. */
  @Test public void navigationLinksCarryTheScreensHandle() throws Exception
  {
    String handle = list.getHandle().toString();
    // The navigation link is the screen's own handle as text.
    assertEquals(handle, list.getNavigationLink().getNavLink());
    BNavLinkButton button = add(layout.getHome(), new BNavLinkButton());
    // The link is added as a child of the button and runs from the screen's navigationLink slot to
    // the button's.
    add(button, new BLink(list, BStandardScreen.navigationLink, BNavLinkButton.navigationLink));
    assertEquals(handle, button.getNavigationLink().getNavLink());
    BNavNodeButton node = add(layout.getHome(), new BNavNodeButton());
    BDataListScreen sub = add(node, new BDataListScreen());

    layout.encode("layout.xml");
    String xml = new String(Files.readAllBytes(new File(home.getRoot(), "LCD/layout.xml").toPath()), StandardCharsets.UTF_8);
    // Cuts from the button's element to its first closing p tag, and that span must hold the
    // screen's handle as a value.
    String buttonXml = xml.substring(xml.indexOf("h=\"" + button.getHandle() + "\""));
    assertTrue(buttonXml, buttonXml.substring(0, buttonXml.indexOf("</p>")).contains("v=\"" + handle + "\""));
    String nodeXml = xml.substring(xml.indexOf("h=\"" + node.getHandle() + "\""));
    // The node button's element must contain the nested sub screen, found by its handle.
    assertTrue(nodeXml.substring(0, nodeXml.indexOf("</p>")).contains("h=\"" + sub.getHandle() + "\""));
  }

  /** Job 7: list buttons show alarm or fault of an item of their data list screen, and send the change. */
  @Test public void listButtonsSendTheirScreensStatus()
  {
    BNumericWritable sp = point("sp", new BNumericWritable(), BFacets.NULL);
    add(list, new BPointValueNumeric()).linkTo(sp, BNumericPoint.out, BPointValueNumeric.in);
    BNavListScreen navList = add(layout, new BNavListScreen());
    BNavListLinkButton linkButton = add(navList, new BNavListLinkButton());
    // The link button points at list through its navigationLink, while the node button owns its
    // own data list screen.
    add(linkButton, new BLink(list, BStandardScreen.navigationLink, BNavListLinkButton.navigationLink));
    BNavListNodeButton nodeButton = add(navList, new BNavListNodeButton());
    BDataListScreen own = add(nodeButton, new BDataListScreen());
    BNumericWritable sp2 = point("sp2", new BNumericWritable(), BFacets.NULL);
    add(own, new BPointValueNumeric()).linkTo(sp2, BNumericPoint.out, BPointValueNumeric.in);

    String p = refresh();
    // A list button element has only its handle and a status.
    assertEquals("<p h=\"" + linkButton.getHandle() + "\" s=\"ok\"/>", element(p, linkButton));
    assertEquals("<p h=\"" + nodeButton.getHandle() + "\" s=\"ok\"/>", element(p, nodeButton));
    // An alarm bit on an item of list reaches the link button. A fault bit on an item of the owned
    // screen reaches the node button.
    sp.getOut().setStatus(BStatus.make(BStatus.ok, BStatus.ALARM, true));
    sp2.getOut().setStatus(BStatus.make(BStatus.ok, BStatus.FAULT, true));
    p = refresh();
    assertEquals("<p h=\"" + linkButton.getHandle() + "\" s=\"alarm\"/>", element(p, linkButton));
    assertEquals("<p h=\"" + nodeButton.getHandle() + "\" s=\"fault\"/>", element(p, nodeButton));
  }

  /** A data refresh packet holds at most 1024 bytes; an item that does not fit waits for the next packet. */
  @Test public void itemsThatDoNotFitWaitForTheNextPacket()
  {
    BPointValueString[] items = new BPointValueString[20];
    for (int i = 0; i < items.length; ++i)
    {
      BStringPoint text = point("s" + i, new BStringPoint(), BFacets.NULL);
      // Each value is 60 characters, the number zero-padded on the left (7 becomes 59 zeros then
      // 7), so the twenty values alone exceed a 1024-byte packet.
      text.getOut().setValue(String.format("%060d", i));
      items[i] = add(list, new BPointValueString());
      items[i].linkTo(text, BStringPoint.out, BPointValueString.in);
    }
    String first = refresh();
    String second = refresh();
    // The test takes items as sent in list order, so the number of elements in the first packet is
    // also the index of the first item left out.
    int sent = count(first);
    assertTrue(first.length() <= 1024 && sent < items.length);
    // That next item's element plus one byte would have pushed the first packet past 1024, so it
    // was held back for lack of room.
    assertTrue(first.length() + element(second, items[sent]).length() + 1 > 1024);
    for (BPointValueString item : items)
      assertTrue(element(first, item) == null ^ element(second, item) == null);
  }

  /** A point under the station root with its facets. */
  <T extends BControlPoint> T point(String name, T point, BFacets facets)
  {
    // Facets are set before the point goes under the station root.
    point.setFacets(facets);
    station.root.add(name, point);
    return point;
  }

  /** Polls until the display gets a data refresh packet, at most 6 times: its payload, or null. */
  String refresh()
  {
    // Payloads already received are counted first, so only a packet that arrives during these
    // pings is returned, decoded as UTF-8.
    int n = display.getPayloads(0x01).size();
    for (int i = 0; i < 6; ++i)
    {
      device.doPing();
      List<byte[]> payloads = display.getPayloads(0x01);
      if (payloads.size() > n) return new String(payloads.get(n), StandardCharsets.UTF_8);
    }
    return null;
  }

  /** The component's element in the packet, or null. */
  static String element(String payload, BComponent c)
  {
    int at = payload.indexOf("<p h=\"" + c.getHandle() + "\"");
    // The element runs from its opening tag through the next "/>", so it is whole only for
    // self-closing elements like those in refresh packets.
    return at < 0 ? null : payload.substring(at, payload.indexOf("/>", at) + 2);
  }

  /**
   * Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
   * number of "<p " openings; for example, two elements give three pieces.
   */
  static int count(String payload) { return payload.split("<p ", -1).length - 1; }
}
