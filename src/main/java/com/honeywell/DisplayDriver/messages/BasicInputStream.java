package com.honeywell.DisplayDriver.messages;

import java.io.ByteArrayInputStream;

public class BasicInputStream extends ByteArrayInputStream {


   /*
      Read a short value in LittleEndian order.
      This method advances the internal pointer by 2 places.
      It returns
       a short equal to (MSB << 8 & 0xFF00) | (LSB & 0x00FF)
     */
    public short read2ByteValue() {
        short ret = 0;
        // With fewer than 2 bytes left, nothing is consumed and 0 is returned. Example: bytes 34
        // 12 give 0x1234.
        if( available() >= 2 ) {
            //fetch ls byte first
            ret = (short) ((short) read() & 0xFF);
            //fetch ms byte next
            ret = (short) (ret | ((short) read() << 8 & 0xFF00));
        }
        return( ret );
    }



    /*
      Read an int value in LittleEndian order.
      This method advances the internal pointer by 4 places.
      It returns
       an int equal to (b0) | (b1 << 8) | (b2 << 16) | (b3 << 24)
     */
    public int read4ByteValue() {
        int ret = 0;
        if( available() >= 4) {
            // Java evaluates operands left to right, so the first read() is the least significant
            // byte. With fewer than 4 bytes left, nothing is consumed and 0 is returned.
            ret = read() & 0xFF | ((read() << 8) & 0xFF00) | ((read() << 16) & 0xFF0000) | ((read() << 24) & 0xFF000000);
        }
        return( ret );
    }




   /*
   create a new instance.
   */
    public BasicInputStream(byte[] buf) {
        super(buf);
    }


      /*
  create a new instance.
  */
    public BasicInputStream(byte[] buf, int i, int len) {
        super(buf, i, len);
    }


}
