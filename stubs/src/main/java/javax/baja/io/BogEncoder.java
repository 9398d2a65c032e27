// Stand-in for the station framework's javax.baja.io.BogEncoder: only what this module calls.
package javax.baja.io;

import java.io.IOException;
import java.io.OutputStream;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.xml.XWriter;

/**
 * Writes a value as XML: a complex as &lt;p n="name" t="module:Type"&gt; holding a p element a
 * property, a simple as &lt;p n="name" v="text"/&gt; with its text escaped by SlotPath.escape.
 */
public class BogEncoder
{
  public BogEncoder(OutputStream out) { this.out = new XWriter(out); }

  /** Whether transient properties are written too (they are left out by default). */
  public void setEncodeTransients(boolean v) { encodeTransients = v; }

  /** Writes the value under the name; complex values are written that many levels deep. */
  public void encode(String name, BValue value, int depth) throws IOException
  {
    out.w("<p");
    if (name != null) out.w(" n=\"").safe(name).w('"');
    if (value instanceof BSimple)
    {
      out.w(" v=\"").w(SlotPath.escape(((BSimple)value).encodeToString())).w("\"/>\n");
      return;
    }
    out.w(" t=\"").safe(value.getType().getTypeSpec()).w('"');
    if (depth <= 0 || !(value instanceof BComplex))
    {
      out.w("/>\n");
      return;
    }
    out.w(">\n");
    BComplex c = (BComplex)value;
    SlotCursor props = c.getProperties();
    while (props.next())
    {
      Property p = (Property)props.slot();
      if ((c.getFlags(p) & Flags.TRANSIENT) != 0 && !encodeTransients) continue;
      encode(p.getName(), props.get(), depth - 1);
    }
    out.w("</p>\n");
  }

  public void close() throws IOException { out.close(); }

  private final XWriter out;
  private boolean encodeTransients;
}
