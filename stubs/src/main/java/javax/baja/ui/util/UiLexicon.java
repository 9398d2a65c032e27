// Stand-in for the station framework's javax.baja.ui.util.UiLexicon: only what this module calls.
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

/** The widget toolkit's lexicons. */
public final class UiLexicon
{
  public static final Lexicon bajaui = Lexicon.make("bajaui");

  private UiLexicon() {}
}
