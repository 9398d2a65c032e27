// Stand-in for the station framework's javax.baja.serial.BBaudRate: only what this module calls.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;

/** A serial line speed. */
public abstract class BBaudRate extends BFrozenEnum
{
  protected BBaudRate(int ordinal, String tag) { super(ordinal, tag); }
}
