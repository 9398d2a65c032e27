// Stand-in for the station framework's javax.baja.ui.text.TextRenderer: only what this module calls.
package javax.baja.ui.text;

import javax.baja.gx.BBrush;

/** The colours a text editor is drawn with: NULL brushes, the editor's defaults. */
public class TextRenderer
{
  public BBrush getBackground() { return BBrush.NULL; }
  public BBrush getForeground(Segment s) { return BBrush.NULL; }
}
