// Stand-in for the station framework's javax.baja.ui.BLabel: only what this module calls.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;

/** A text with an optional image. */
public class BLabel extends BWidget
{
  public BLabel(String text) { this(null, text); }

  public BLabel(BImage image, String text) { this.text = text; }

  public String getText() { return text; }

  public void setImage(BImage image) {}

  public void setFont(BFont font) {}
  public void setForeground(BBrush foreground) {}

  private final String text;
}
