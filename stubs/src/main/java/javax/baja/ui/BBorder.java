// Stand-in for the station framework's javax.baja.ui.BBorder: only what this module calls.
package javax.baja.ui;

import javax.baja.sys.BObject;

/** A border style around a pane; nothing is drawn. */
public final class BBorder extends BObject
{
  public static final BBorder inset = new BBorder();

  private BBorder() {}
}
