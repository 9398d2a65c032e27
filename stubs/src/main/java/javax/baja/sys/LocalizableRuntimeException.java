// Stand-in for the station framework's javax.baja.sys.LocalizableRuntimeException: only what this module calls.
package javax.baja.sys;

import javax.baja.util.Lexicon;

/** A runtime exception whose message is a text of a module's lexicon. */
public class LocalizableRuntimeException extends RuntimeException
{
  public LocalizableRuntimeException(String module, String key)
  {
    super(Lexicon.make(module).getText(key));
  }
}
