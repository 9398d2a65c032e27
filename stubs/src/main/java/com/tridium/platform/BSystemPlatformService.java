// Stand-in for the station framework's platform service (com.tridium.platform.BSystemPlatformService): only what this module calls.
package com.tridium.platform;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's platform service: the hardware model the station was given. */
public class BSystemPlatformService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);
  public Type getType() { return TYPE; }

  public BSystemPlatformService(String model) { this.model = model; }

  public String getModel() { return model; }

  private final String model;
}
