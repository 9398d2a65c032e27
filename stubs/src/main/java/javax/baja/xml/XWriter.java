// Stand-in for the station framework's javax.baja.xml.XWriter: only what this module calls.
package javax.baja.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Writes XML text as UTF-8 to a file or stream. */
public class XWriter extends Writer
{
  public XWriter(File file) throws IOException { this(new FileOutputStream(file)); }

  public XWriter(OutputStream out) { this.out = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)); }

  public XWriter w(String s) throws IOException { out.write(s); return this; }
  public XWriter w(char c) throws IOException { out.write(c); return this; }
  public XWriter w(Object o) throws IOException { out.write(String.valueOf(o)); return this; }

  /** Writes the text with &amp;, &lt;, &gt;, quotes and control characters escaped. */
  public XWriter safe(String s) throws IOException
  {
    for (int i = 0; i < s.length(); ++i)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': out.write("&amp;"); break;
        case '<': out.write("&lt;"); break;
        case '>': out.write("&gt;"); break;
        case '"': out.write("&quot;"); break;
        case '\'': out.write("&#x27;"); break;
        default:
          if (c < 0x20) out.write("&#x" + Integer.toHexString(c) + ';');
          else out.write(c);
      }
    }
    return this;
  }

  /** Writes two spaces a level. */
  public XWriter indent(int levels) throws IOException
  {
    for (int i = 0; i < levels; ++i) out.write("  ");
    return this;
  }

  public void write(char[] buf, int off, int len) throws IOException { out.write(buf, off, len); }
  public void flush() throws IOException { out.flush(); }
  public void close() throws IOException { out.close(); }

  private final Writer out;
}
