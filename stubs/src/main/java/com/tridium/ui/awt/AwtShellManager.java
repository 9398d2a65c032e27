// Stand-in for the desktop tool's com.tridium.ui.awt.AwtShellManager: only what this module calls.
package com.tridium.ui.awt;

import java.awt.event.KeyListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The window system side of a dialog: it keeps the key listeners. No keys arrive here. */
public class AwtShellManager
{
  public void addKeyListener(KeyListener l) { keyListeners.add(l); }

  private final List<KeyListener> keyListeners = new CopyOnWriteArrayList<>();
}
