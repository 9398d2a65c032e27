package com.honeywell.DisplayDriver.layout.navigation;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BIComparable;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Type to hold links to Navigation targets.
 */
public final class BNavLink
  extends BSimple
  implements BIComparable, BIDataValue
{
  /** Default BNavLink instance. */
  public static final BNavLink DEFAULT = new BNavLink("");

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BNavLink
 */
  public Type getType() { return TYPE; }
/**
 * BNavLink Type object
 */
  public static final Type TYPE = Sys.loadType(BNavLink.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  /** Make a BNavLink. */
  public static final BNavLink make(String s) { return new BNavLink(s); }
  
  /** Get the NavLink String. */
  public final Object getNavLink() { return value; }

  /** Get the hash code of the value. */
  public final int hasCode() { return value.hashCode(); }
  
  /** equals implementation. */
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    
    // False for null and for every other type, including a BString holding the same text.
    if ((obj instanceof BNavLink))
    {
      equal = value.equals(((BNavLink)obj).value);
    }
    return equal;
  }
  
  /** Get the binary encoding. */
  public final void encode(DataOutput out)
    throws IOException
  {
    // writeUTF writes a length prefix and modified UTF-8. Text over 65535 encoded bytes throws
    // UTFDataFormatException.
    out.writeUTF( value );
  }
  
  /** Get the binary decoding. */
  public final BObject decode(DataInput in)
    throws IOException
  {
    // Returns a new instance and leaves this one unchanged.
    return make( in.readUTF() );
  }

  /** Get the string encoding. */
  public final String encodeToString()
    throws IOException { return value; }

  /** Get the string decoding. */
  public final BObject decodeFromString(String s)
    throws IOException { return make(s); }

  /** Compares the value against the value of a BNavLink or the string of a BString. */
  public final int compareTo(Object obj)
  {
    // The argument must be a BNavLink or a BString. Any other type throws ClassCastException.
    String other = (obj instanceof BNavLink) ? ((BNavLink) obj).value : ((BString) obj).getString();
    return value.compareTo(other);
  }

  /** Returns this object as the BIDataValue. */
  public final BIDataValue toDataValue() { return this; }
  
  /** Clears the value. */
  private final void resetValue() { value = null; }
  
  /** Constructor which sets the BNavLink value */
  private BNavLink( String v ) 
  {
    resetValue();
    value = v;
  }
  
  /** The value of the BNavLink object. */
  private String value;
}
