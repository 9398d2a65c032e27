// Stand-in for the station framework's javax.baja.data.BIDataValue: only what this module calls.
package javax.baja.data;

/** A value that can stand as plain data. */
public interface BIDataValue
{
  BIDataValue toDataValue();
}
