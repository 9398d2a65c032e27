// Stand-in for the desktop tool's com.tridium.ui.theme.Theme: only what this module calls.
package com.tridium.ui.theme;

import javax.baja.gx.BFont;

/** The look of the widgets: here only the fonts they name. */
public final class Theme
{
  public static Theme widget() { return WIDGET; }

  public BFont getBoldText() { return boldText; }

  private final BFont boldText = BFont.make("bold");

  private static final Theme WIDGET = new Theme();

  private Theme() {}
}
