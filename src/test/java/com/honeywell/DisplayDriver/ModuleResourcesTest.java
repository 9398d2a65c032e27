/*
 * Checks that the network type is found by its module-qualified spec and keeps its bare type name,
 * and that a layout refusal carries the module's text.
 */
package com.honeywell.DisplayDriver;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.layout.BLayoutContainer;
import com.honeywell.DisplayDriver.layout.screens.BHomeScreen;

import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;

import org.junit.Test;

public class ModuleResourcesTest
{
  /** The module's types are registered by spec, and its refusals read the module's lexicon. */
  @Test public void typesAndTextsComeFromTheModulesResources()
  {
    assertSame(BDisplayNetwork.TYPE, Sys.getType("honeywellLCD:DisplayNetwork"));
    assertEquals("DisplayNetwork", BDisplayNetwork.TYPE.getTypeName());

    BLayoutContainer layout = new BLayoutContainer();
    try
    {
      // The expected text is a literal, so this test also fails if the lexicon entry's wording
      // changes.
      layout.add("home2", new BHomeScreen(), 0, null, new BasicContext(null, BFacets.NULL));
      fail();
    }
    catch (LocalizableRuntimeException e)
    {
      assertEquals("A layout holds only one home screen", e.getMessage());
    }
  }
}
