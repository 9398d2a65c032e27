// Stand-in for the desktop tool's com.tridium.ui.UiEnv: only what this module calls.
package com.tridium.ui;

import javax.baja.gx.IRectGeom;
import javax.baja.ui.BWidget;

/** The tool's screen. Nothing is shown here: the screen is a fixed 1024 x 768. */
public final class UiEnv
{
  public static UiEnv get() { return INSTANCE; }

  public IRectGeom getScreenBounds(BWidget widget) { return SCREEN; }

  private static final IRectGeom SCREEN = new IRectGeom()
  {
    public double width() { return 1024; }
    public double height() { return 768; }
  };

  private static final UiEnv INSTANCE = new UiEnv();

  private UiEnv() {}
}
