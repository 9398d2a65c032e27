// Stand-in for the station framework's javax.baja.security.BPermissions: only what this module calls.
package javax.baja.security;

import javax.baja.sys.BSimple;

/** Operator and admin rights to read, write and invoke, as bits. */
public final class BPermissions extends BSimple
{
  public static final BPermissions none = new BPermissions(0);
  public static final BPermissions operatorRead = new BPermissions(0x01);
  public static final BPermissions operatorWrite = new BPermissions(0x02);
  public static final BPermissions operatorInvoke = new BPermissions(0x04);
  public static final BPermissions adminRead = new BPermissions(0x08);
  public static final BPermissions adminWrite = new BPermissions(0x10);
  public static final BPermissions adminInvoke = new BPermissions(0x20);
  public static final BPermissions all = new BPermissions(0x3F);

  /** True when every right of p is held. */
  public boolean has(BPermissions p) { return (mask & p.mask) == p.mask; }

  public boolean hasOperatorRead() { return has(operatorRead); }
  public boolean hasAdminWrite() { return has(adminWrite); }

  /** One letter a right: r, w, i for operator, R, W, I for admin. */
  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    String letters = "rwiRWI";
    for (int i = 0; i < letters.length(); ++i) if ((mask & (1 << i)) != 0) s.append(letters.charAt(i));
    return s.toString();
  }

  public boolean equals(Object o) { return o instanceof BPermissions && ((BPermissions)o).mask == mask; }
  public int hashCode() { return mask; }

  private BPermissions(int mask) { this.mask = mask; }
  private final int mask;
}
