/*
 * Tests the add rules of a display device's screen layout by making adds through three helpers.
 * add expects success and returns the child so it can become the next parent. refused expects a
 * LocalizableRuntimeException whose message equals the lexicon text for a key. illegalParent
 * expects an IllegalArgumentException. JUnit runs build before every test for a fresh station in a
 * temporary folder, and runs stop after it to close that station.
 */
package com.honeywell.DisplayDriver.layout;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.layout.controls.BPointValueNumeric;
import com.honeywell.DisplayDriver.layout.controls.BValueString;
import com.honeywell.DisplayDriver.layout.elements.BDataBar;
import com.honeywell.DisplayDriver.layout.elements.BDataBarClock;
import com.honeywell.DisplayDriver.layout.elements.BDataBarItem;
import com.honeywell.DisplayDriver.layout.elements.BEnumPushButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavLink;
import com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListNodeButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavNodeButton;
import com.honeywell.DisplayDriver.layout.screens.BDataListScreen;
import com.honeywell.DisplayDriver.layout.screens.BHomeScreen;
import com.honeywell.DisplayDriver.layout.screens.BNavListScreen;
import com.honeywell.DisplayDriver.layout.screens.BOverrideScreen;
import com.honeywell.DisplayDriver.layout.screens.BStandardScreen;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The add rules of the layout under a display device's screenLayout, for adds made by a user. */
public class LayoutRulesTest
{
  /**
   * Context for the adds a user makes: it is not Context.decoding, so adds made with it go through
   * the layout's checks.
   */
  static final Context USER = new BasicContext(null, BFacets.NULL);
  /**
   * Lexicon that refused uses to turn a key into the exact message the refusal must carry.
   */
  static final Lexicon LEX = Lexicon.make("honeywellLCD");

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  TestStation station;
  BLayoutContainer layout;
  BHomeScreen home;

  @Before public void build()
  {
    // The 1 passed here matches the device(1) lookup on the next line.
    station = new TestStation(dir.getRoot(), 1);
    layout = station.device(1).getScreenLayout();
    home = layout.getHome();
  }

  @After public void stop() throws Exception { station.close(); }

  /** Job 1: a user's add follows checkAdd and isParentLegal, a refusal carries the lexicon's text, decoding adds are not checked. */
  @Test public void userAddsAreCheckedAndDecodingAddsAreNot()
  {
    BDataListScreen list = add(layout, new BDataListScreen());
    add(list, new BPointValueNumeric());
    refused(list, new BNavLinkButton(), "StandardScreen.invalidChild");
    // The same child type that was just refused goes in under Context.decoding. A count of exactly
    // 1 shows that the refused add left nothing behind and that the decoding add was not checked.
    list.add("decoded", new BNavLinkButton(), 0, null, Context.decoding);
    assertEquals(1, list.getChildren(BNavLinkButton.class).length);

    BDataBar bar = add(home, new BDataBar());
    // After three items the bar refuses a further child with noMoreChildren, yet a decoding add of
    // a clock still goes in.
    for (int i = 0; i < 3; ++i) add(bar, new BDataBarItem());
    refused(bar, new BDataBarClock(), "DataBar.noMoreChildren");
    bar.add("decoded", new BDataBarClock(), 0, null, Context.decoding);
    assertEquals(1, bar.getChildren(BDataBarClock.class).length);

    illegalParent(new BFolder(), new BDataBarItem());
  }

  @Test public void layoutContainerHoldsOnlyScreens()
  {
    refused(layout, new BDataBar(), "LayoutContainer.onlyScreensAllowed");
    add(layout, new BNavListScreen());
    illegalParent(new BFolder(), new BLayoutContainer());
  }

  @Test public void screenRules()
  {
    add(home, new BDataBar());
    refused(home, new BDataBar(), "HomeScreen.oneDataBar");
    add(home, new BNavLinkButton());
    add(home, new BNavNodeButton());
    refused(home, new BDataListScreen(), "StandardScreen.invalidChild");
    BStandardScreen other = add(layout, new BDataListScreen());
    // Adding a link is checked like adding a child: a link from another screen's navigationLink to
    // home's navigationLink is refused.
    refused(home, new BLink(other, BStandardScreen.navigationLink, BStandardScreen.navigationLink), "StandardScreen.invalidLink");

    BNavListScreen navList = add(layout, new BNavListScreen());
    add(navList, new BNavListLinkButton());
    add(navList, new BNavListNodeButton());
    refused(navList, new BNavLinkButton(), "StandardScreen.invalidChild");

    BOverrideScreen override = add(layout, new BOverrideScreen());
    add(override, new BEnumPushButton());
    refused(override, new BPointValueNumeric(), "StandardScreen.invalidChild");

    // The node button just added to home serves as parent. A home screen under it fails with
    // IllegalArgumentException, not a lexicon refusal, although a data list screen under a node
    // button is accepted in buttonRules.
    illegalParent(add(home, new BNavNodeButton()), new BHomeScreen());
  }

  @Test public void barRules()
  {
    BDataBar bar = add(home, new BDataBar());
    refused(bar, new BNavLinkButton(), "DataBar.invalidChild");
    BDataBarItem item = add(bar, new BDataBarItem());
    BDataBarClock clock = add(bar, new BDataBarClock());
    add(item, new BValueString());
    refused(item, new BValueString(), "DataBarItem.noMoreChildren");
    refused(item, new BDataBar(), "DataBarItem.invalidChild");
    refused(clock, new BValueString(), "DataBarClock.invalidChild");
    illegalParent(new BFolder(), new BDataBarClock());
  }

  @Test public void buttonRules()
  {
    BDataListScreen target = add(layout, new BDataListScreen());
    BDataBar bar = add(home, new BDataBar());
    BNavLinkButton link = add(home, new BNavLinkButton());
    // Refused because the link runs from a screen's title into imageFile. Only the
    // navigationLink-to-navigationLink link from a data list screen is accepted further down.
    refused(link, new BLink(target, BStandardScreen.title, BNavLinkButton.imageFile), "NavLinkButton.invalidLink");
    // The source here is a data bar item, so the refusal names the link source rather than the
    // link.
    refused(link, new BLink(add(bar, new BDataBarItem()), BDataBarItem.imageFile, BNavLinkButton.navigationLink), "NavLinkButton.invalidLinkSource");
    refused(link, new BValueString(), "NavLinkButton.invalidChild");
    add(link, new BLink(target, BStandardScreen.navigationLink, BNavLinkButton.navigationLink));

    BNavNodeButton node = add(home, new BNavNodeButton());
    add(node, new BDataListScreen());
    refused(node, new BDataListScreen(), "NavNodeButton.noMoreChildren");
    refused(node, new BValueString(), "NavNodeButton.invalidChild");

    BNavListScreen navList = add(layout, new BNavListScreen());
    BNavListLinkButton listLink = add(navList, new BNavListLinkButton());
    BNavListNodeButton listNode = add(navList, new BNavListNodeButton());
    add(listLink, new BValueString());
    add(listNode, new BValueString());
    refused(listLink, new BValueString(), "NavListButton.noMoreChildren");
    refused(listNode, new BValueString(), "NavListButton.noMoreChildren");
    illegalParent(new BFolder(), new BNavListLinkButton());
    illegalParent(new BFolder(), new BNavListNodeButton());
  }

  @Test public void dataItemRules()
  {
    BDataListScreen list = add(layout, new BDataListScreen());
    BValueString item = add(list, new BValueString());
    refused(item, new BValueString(), "DataItem.invalidChild");
    illegalParent(new BFolder(), new BValueString());

    BOverrideScreen override = add(layout, new BOverrideScreen());
    BEnumPushButton button = add(override, new BEnumPushButton());
    // A link into the button's pushed slot is refused, while the same source into in is accepted a
    // few lines down.
    refused(button, new BLink(item, BValueString.out, BEnumPushButton.pushed), "EnumPushButton.invalidLink");
    refused(button, new BValueString(), "EnumPushButton.invalidChild");
    add(button, new BLink(item, BValueString.out, BEnumPushButton.in));
    // An enum push button is accepted under an override screen but has an illegal parent under a
    // data list screen.
    illegalParent(list, new BEnumPushButton());
  }

  static <T extends BValue> T add(BComponent parent, T child)
  {
    // Returns the very child passed in, so a test can chain further adds under it.
    parent.add(null, child, 0, null, USER);
    return child;
  }

  static void refused(BComponent parent, BValue child, String key)
  {
    try
    {
      parent.add(null, child, 0, null, USER);
      // Reached only when the add was accepted; the key in the failure names the rule that did not
      // fire.
      fail(key);
    }
    catch (LocalizableRuntimeException e)
    {
      // Comparing the message, not just the exception type, proves which rule refused the add.
      assertEquals(LEX.getText(key), e.getMessage());
    }
  }

  static void illegalParent(BComponent parent, BComponent child)
  {
    try
    {
      parent.add(null, child, 0, null, USER);
      // Reached only when the add was accepted; the message names both types. The empty catch
      // below is the expected outcome.
      fail(child.getType() + " under " + parent.getType());
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  /** Nav links order by their text. */
  @Test public void navLinksCompare()
  {
    // Text "a" sorts before "b", so compareTo must come out negative.
    assertTrue(BNavLink.make("a").compareTo(BNavLink.make("b")) < 0);
  }
}
