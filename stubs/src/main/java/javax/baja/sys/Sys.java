// Stand-in for the station framework's javax.baja.sys.Sys: only what this module calls.
package javax.baja.sys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.baja.license.LicenseManager;
import javax.baja.registry.Registry;
import javax.baja.space.BComponentSpace;

public final class Sys
{
  /** The one Type of a class. */
  public static synchronized Type loadType(Class<?> cls)
  {
    Type t = types.get(cls);
    if (t == null)
    {
      String[] n = Registry.get().nameOf(cls);
      t = new Type(cls, n[0], n[1]);
      types.put(cls, t);
    }
    return t;
  }

  /** The type registered under "module:Name". */
  public static Type getType(String spec) { return getRegistry().getType(spec).getType(); }

  public static Registry getRegistry() { return Registry.get(); }

  public static LicenseManager getLicenseManager() { return LicenseManager.INSTANCE; }

  /** The running station's first component of the type, searched from its root down. */
  public static BComponent getService(Type type)
  {
    BComponent[] all = getServices(type);
    if (all.length == 0) throw new ServiceNotFoundException(type.toString());
    return all[0];
  }

  /** All of the running station's components of the type. */
  public static BComponent[] getServices(Type type)
  {
    List<BComponent> found = new ArrayList<>();
    BComponentSpace space = station;
    if (space != null) collect(space.getRootComponent(), type, found);
    return found.toArray(new BComponent[0]);
  }

  private static void collect(BComponent c, Type type, List<BComponent> found)
  {
    if (c.getType().is(type)) found.add(c);
    for (BComponent child : c.getChildComponents()) collect(child, type, found);
  }

  /** The station whose services and files the module sees; set when a station starts. */
  public static BComponentSpace getStation() { return station; }
  public static void setStation(BComponentSpace space) { station = space; }

  public static File getStationHome() { return stationHome; }
  public static void setStationHome(File home) { stationHome = home; }

  public static File getBajaHome() { return bajaHome; }
  public static void setBajaHome(File home) { bajaHome = home; }

  private static final Map<Class<?>, Type> types = new HashMap<>();
  private static volatile BComponentSpace station;
  private static volatile File stationHome;
  private static volatile File bajaHome;

  private Sys() {}
}
