// Stand-in for the station framework's com.tridium.workbench.shell.BNiagaraWbApplet: only what this module calls.
package com.tridium.workbench.shell;

import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;

/** The tool's shell when it runs as an applet in a browser; the stand-in's tool never does. */
public class BNiagaraWbApplet extends BWidget implements BWidgetShell
{
}
