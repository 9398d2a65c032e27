// Stand-in for the station framework's javax.baja.ui.text.TextSelection: only what this module calls.
package javax.baja.ui.text;

/** Which part of an editor's text is selected. */
public class TextSelection
{
  public void selectAll() {}
}
