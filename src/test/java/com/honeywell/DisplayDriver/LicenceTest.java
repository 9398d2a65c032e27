/*
 * Builds a station with one display device and checks that the licence check refuses the network's
 * start. The network and the device stay stopped, and the network is in fault with the lexicon's
 * licence-failure text as its cause. No LCD folder appears in the station home. Both a direct
 * started() call and a direct check of the driver feature are refused too.
 */
package com.honeywell.DisplayDriver;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.components.Licensing;

import java.io.File;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.util.Lexicon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenceTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();

  /** The network's start meets the licence check, which this station refuses. */
  @Test public void startWithoutLicenceIsRefused() throws Exception
  {
    TestStation station = new TestStation(home.getRoot(), 1);
    BDisplayNetwork network = station.network;

    String text = Lexicon.make("honeywellLCD").getText("license.feature.fail");
    assertFalse(network.isRunning());
    assertFalse(station.device(1).isRunning());
    assertTrue(network.getStatus().isFault());
    assertEquals(text, network.getFaultCause());
    assertFalse(new File(home.getRoot(), "LCD").exists());
    try
    {
      network.started();
      fail();
    }
    catch (FeatureNotLicensedException e) {}
    try
    {
      Licensing.checkDriverFeature("LCDProgrammable");
      fail();
    }
    catch (LocalizableRuntimeException e)
    {
      assertEquals(text, e.getMessage());
    }
    // The station is closed inside the test, as this class has no @After.
    station.close();
  }
}
