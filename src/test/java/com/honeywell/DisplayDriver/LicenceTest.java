package com.honeywell.DisplayDriver;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.components.Licensing;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.tridium.platform.BSystemPlatformService;

import java.io.File;

import javax.baja.alarm.BAlarmService;
import javax.baja.driver.BDriverContainer;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;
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
    BComponent station = new BComponent();
    station.add("UserService", new BUserService());
    station.add("AlarmService", new BAlarmService());
    station.add("PlatformService", new BSystemPlatformService("JACE"));
    BDriverContainer drivers = new BDriverContainer();
    station.add("Drivers", drivers);
    BDisplayNetwork network = new BDisplayNetwork();
    drivers.add("DisplayNetwork", network);
    BDisplayDevice device = new BDisplayDevice();
    network.add("Display1", device);
    Sys.setStationHome(home.getRoot());
    BComponentSpace space = new BComponentSpace(station);
    space.start();

    String text = Lexicon.make("honeywellLCD").getText("license.feature.fail");
    assertFalse(network.isRunning());
    assertFalse(device.isRunning());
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
    space.stop();
  }
}
