package com.honeywell.DisplayDriver.messages;

import com.honeywell.DisplayDriver.constants.DeviceConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.BPollableDevice;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.OutputStream;

import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Clock;
import javax.baja.util.TextUtil;

/*
 * A message sent to a display device, based on the basicdriver framework.
 * The command code is chosen from the device's communication state.
 */
public class PanoramaMessage extends BasicDeviceMessage implements DeviceConst {




    //a generic method to write to the communications driver
    public void write(OutputStream out) {
        // Any exception here is printed and not rethrown, so the caller never learns that no frame
        // was written.
        try {
            //create a buffer to hold the data
            BasicOutputStream bos = new BasicOutputStream();
            //get handle to the device associated to this message.
            BDisplayDevice pDev = (BDisplayDevice) getDevice();



            int commandCode = getCommandCode();
            // Only the low 8 bits of the address reach the frame.
            int devAddress = pDev.getAddress();
            byte headerType = 0;

            // Code 1 is a header-only frame with header type 7, and both its block number and
            // length fields are 0.
            if (commandCode == 1) {
                //initialize message: header only
                int initHeaderType = 7;
                // The non-init branch writes the same leading four bytes, so the two headers must
                // stay in step.
                bos.writeByte((byte) 0xAC);
                bos.writeByte((byte) 0xAC);
                bos.writeByte((byte) 0xAC);
                bos.writeByte((byte) 0x00);
                bos.writeByte((byte) devAddress);
                bos.writeByte((byte) initHeaderType);
                bos.writeShort((short) 0x00);  //block number
                bos.writeShort((short) 0x00);  //message length
                //no payload for this message.
            } else {
                // The block number stays 0 unless a file block packet is sent.
                short blockNumber = 0;
                int messageType = 0;
                BasicOutputStream pBos = new BasicOutputStream();

                //build the correct message type based off the original request
                switch (commandCode) {
                    case 2:
                        headerType = 5;
                        messageType = 0x10;
                        break;

                    case 3:
                        headerType = 5;
                        messageType = 0x11;
                        break;

                    case 4:
                        headerType = 5;
                        messageType = 0x12;
                        break;

                    case 5:
                    case 6:
                    case 23:
                        headerType = 5;
                        //this method returns the messageType and writes the body, if any, to pBos.
                        messageType = pDev.writeFileTransferPacket(commandCode, pBos);
                        // For file transfer the device chooses messageType. Values 34 and 50 set
                        // header bit 0x10 (5 becomes 0x15) and carry the device's block number; 33
                        // and 49 set bit 0x20. PanoramaResponse.isFileBlockRequest checks the same
                        // 34 and 50.
                        if (messageType == 34 || messageType == 50) {
                            headerType |= 0x10;
                            //get the block number of this packet
                            blockNumber = pDev.getFileBlockNumber();
                        } else if (messageType == 33 || messageType == 49) {
                            headerType |= 0x20;
                        }
                        break;

                    case 7:
                        headerType = 5;
                        messageType = 0x1F;
                        // messageType is fixed here; the device supplies only the body.
                        pDev.writeOutgoingPacket(commandCode, pBos);
                        break;

                    case 8:
                        headerType = 5;
                        messageType = 0x07;
                        writeTimeStampPacket(pBos);
                        break;

                    case 10:
                        headerType = 5;
                        messageType = 0x01;
                        pDev.writeDataRefreshPacket(pBos);
                        break;

                    case 11:
                        headerType = 5;
                        messageType = 0x02;
                        pDev.writeAlarmPacket(pBos);
                        break;

                    case 12:
                        headerType = 5;
                        messageType = 0xF0;
                        break;

                    case 19:
                        headerType = 5;
                        messageType = 0x50;
                        pDev.writeLogonPacket(pBos);
                        break;

                    case 20:
                        headerType = 5;
                        messageType = 0x40;
                        break;

                    case 21:
                        headerType = 5;
                        messageType = 0x41;
                        break;

                    case 22:
                        headerType = 5;
                        messageType = 0x42;
                        break;

                    // An unlisted code still sends a frame, with header type 0 and messageType 0.
                    default:
                        break;
                }  //end switch

                //determine how long the packet is going to be.
                //The 6 is the size of the payload length (2 bytes) and the messageType (4 bytes).
                short packetLen = (short) (pBos.size() + 6);
                // Frame layout: 10 header bytes, then packetLen bytes, then a 2-byte CRC. Example:
                // a 10-byte payload gives packetLen 16 and a 28-byte frame, matching the
                // receiver's check packetLen + 12 == length.
                bos.writeByte((byte)0xAC);
                bos.writeByte((byte)0xAC);
                bos.writeByte((byte)0xAC);
                bos.writeByte((byte)0x00);
                bos.writeByte((byte) devAddress);
                bos.writeByte(headerType);
                // Block number and both lengths go out low byte first; PanoramaResponse reads them
                // in that order.
                bos.writeShort(blockNumber);
                //write the total size of the packet to the output stream.
                bos.writeShort(packetLen);
                //write the size of just the payload to the output stream.
                bos.writeShort((short) pBos.size());
                // messageType takes 4 bytes, low byte first.
                bos.writeInt(messageType);
                //add the payload, if any
                if (pBos.size() > 0)
                    bos.write(pBos.toByteArray());
                pBos = null;
            }

            //add the CRC calculation to the packet
            bos.writeCRC( (char) 0xFEED );

            //if trace is enables, log the outgoing data in ascii format.
            Log log = pDev.getNetwork().getLog();
            // The hex dump is built only when trace is on.
            if( log.isTraceOn() ) {
                String dataStr = bos.toAsciiHexString();
                log.trace("tx: " + dataStr);
                dataStr = null;
            }

            //write the entire packet to the output stream
            out.write( bos.toByteArray() );

            //cleanup
            bos = null;
            pDev = null;
        }
        catch (Exception e) {
            System.out.println( e.toString() );
        }
    }  //end write





    /*
     write the current time information to the given bufer.
     */
    public void writeTimeStampPacket(BasicOutputStream pBos) {
        // Each field is cast to a single byte. The weekday is sent as its ordinal.
        BAbsTime time = Clock.time();
        pBos.writeByte((byte)time.getSecond());
        pBos.writeByte((byte)time.getMinute());
        pBos.writeByte((byte)time.getHour());
        pBos.writeByte((byte)time.getDay());
        pBos.writeByte((byte)time.getMonth().getMonthOfYear());
        int year = time.getYear();
        //we really only want the last 2 digits.
        while( year > 1000) {
            year -= 1000;
        }
        while( year >= 100) {
            year -= 100;
        }
        pBos.writeByte((byte)year);
        pBos.writeByte((byte)time.getWeekday().getOrdinal());
    }


    //convert the raw responses into meaningful messages.
    public Message toResponse(ReceivedMessage response) {
        // The cast requires a RawResponse. Problems with the packet are reported through the
        // response's exceptionCode, not thrown.
        RawResponse resp = (RawResponse) response;
        PanoramaResponse pResp = new PanoramaResponse(this);
        pResp.readResponse(resp.getBytes(), resp.getLength());
        resp = null;
        return pResp;
    }




    public String toDebugString() {
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtil.getClassName(this.getClass()));
        sb.append("  devAddr= " + getDevice().getAddress());
        sb.append("  commState= " + getDevice().getCommState() );
        sb.append("  commCode= " + getCommandCode());
        return sb.toString();
    }




   /*
    Create a new instance.
    */
    public PanoramaMessage( BPollableDevice device )
    {
        super(device);

        // The hold-off check comes before the down check, so even a live device sends only code 1
        // while the timer runs. Both early exits keep the current comm state as pending.
        if( !device.getDisplayNetwork().isHoldOffTimerExpired() )
        {
            //check the holdoff timer
            //if the holdoff timer has not expired
            //only send init message
            device.setPendingCommState(device.getCommState());
            setCommandCode(1);
            return;
        }


        //check if this device is considered off-line (down)
        if( device.isDown() )
        {
            //Send initialize message only until the device comes back up
            device.setPendingCommState(device.getCommState());
            setCommandCode(1);
            return;
        }

        //device needs to be considered alive at this point

        //pick the next command code from the current comm state
        int commState = device.getCommState();
        // State to code: 1→2, 2→3, 3→4, 7→7, 8 and 18→8, 20→19, 31→20, 32→21, 33→22. States 5, 6
        // and 35 and all others get their code from the device. No case here sets codes 10, 11, 12
        // or 23.
        switch( commState )
        {
            case 1:
                setCommandCode(2);
                break;

            case 2:
                setCommandCode(3);
                break;

            case 3:
                setCommandCode(4);
                break;

            case 5:
            case 6:
            case 35:
                setCommandCode( device.checkFileServerState() );
                break;

            case 7:
                setCommandCode(7);
                break;

            case 8:
            case 18:
                setCommandCode(8);
                break;

            case 20:
                setCommandCode(19);
                break;

            case 31:
                setCommandCode(20);
                break;

            case 32:
                setCommandCode(21);
                break;

            case 33:
                setCommandCode(22);
                break;

            default:
                setCommandCode( device.checkCommState() );
        }




    }



}
