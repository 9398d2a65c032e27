// Stand-in for the station framework's javax.baja.util.Lexicon: only what this module calls.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.sys.Sys;

/**
 * The texts of one module, read from lexicon/&lt;module&gt;.lexicon on the classpath (properties
 * form). A missing key reads as the key itself.
 */
public final class Lexicon
{
  public static Lexicon make(String module) { return cache.computeIfAbsent(module, Lexicon::new); }

  /** The lexicon of the module the class belongs to. */
  public static Lexicon make(Class<?> cls) { return make(Sys.loadType(cls).getModule().getModuleName()); }

  public String getText(String key) { return texts.getProperty(key, key); }

  /** The text with {0}, {1}... filled from the arguments. */
  public String getText(String key, Object[] args) { return MessageFormat.format(getText(key).replace("'", "''"), args); }

  public String getText(String key, Object arg) { return getText(key, new Object[] { arg }); }

  private Lexicon(String module)
  {
    this.module = module;
    InputStream in = Lexicon.class.getClassLoader().getResourceAsStream("lexicon/" + module + ".lexicon");
    if (in != null)
    {
      try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { texts.load(r); }
      catch (java.io.IOException e) { throw new IllegalStateException("cannot read lexicon " + module, e); }
    }
  }

  private static final Map<String, Lexicon> cache = new ConcurrentHashMap<>();

  private final String module;
  private final Properties texts = new Properties();
}
