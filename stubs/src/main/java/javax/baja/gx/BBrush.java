// Stand-in for the station framework's javax.baja.gx.BBrush: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** What a widget paints with: a colour, or NULL for the widget's default. Nothing is drawn here. */
public final class BBrush extends BObject
{
  public static final BBrush NULL = new BBrush(null);

  static BBrush make(BColor color) { return new BBrush(color); }

  public boolean isNull() { return color == null; }

  private BBrush(BColor color) { this.color = color; }
  private final BColor color;
}
