// Start example: plays the station's part for the honeywellLCD module; it is not part of the module.

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.tridium.platform.BSystemPlatformService;

import java.io.File;

import javax.baja.alarm.BAlarmService;
import javax.baja.driver.BDriverContainer;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

/**
 * Builds a station with the user, alarm and platform services and a driver container holding a
 * display network with one display device, sets the station home to the folder named on the
 * command line, starts the station and prints what became of the network.
 */
public class StartStation
{
  public static void main(String[] args)
  {
    if (args.length != 1)
    {
      System.err.println("usage: StartStation <station home folder>");
      System.exit(2);
    }
    File home = new File(args[0]);
    home.mkdirs();

    BComponent station = new BComponent();
    station.add("UserService", new BUserService());
    station.add("AlarmService", new BAlarmService());
    station.add("PlatformService", new BSystemPlatformService("station-1"));
    BDriverContainer drivers = new BDriverContainer();
    station.add("Drivers", drivers);
    BDisplayNetwork network = new BDisplayNetwork();
    drivers.add("DisplayNetwork", network);
    network.add("Display1", new BDisplayDevice());

    Sys.setStationHome(home);
    BComponentSpace space = new BComponentSpace(station);
    space.start();

    System.out.println("DisplayNetwork running: " + network.isRunning());
    System.out.println("DisplayNetwork status: " + network.getStatus().encodeToString());
    System.out.println("DisplayNetwork fault cause: " + network.getFaultCause());
    space.stop();
  }
}
