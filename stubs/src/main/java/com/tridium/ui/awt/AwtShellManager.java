// Stand-in for the desktop tool's com.tridium.ui.awt.AwtShellManager: only what this module calls.
package com.tridium.ui.awt;

import java.awt.event.KeyListener;

/** The window system side of a dialog. No keys arrive here, so key listeners are not kept. */
public class AwtShellManager
{
  public void addKeyListener(KeyListener l) {}
}
