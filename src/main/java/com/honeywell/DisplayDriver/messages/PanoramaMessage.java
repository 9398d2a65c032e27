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
            if (commandCode == CMD_SHORT_BLOCK) {
                //initialize message: header only
                // The non-init branch writes the same leading four bytes, so the two headers must
                // stay in step.
                bos.writeByte(L1_SYNC);
                bos.writeByte(L1_SYNC);
                bos.writeByte(L1_SYNC);
                bos.writeByte((byte) 0x00);
                bos.writeByte((byte) devAddress);
                bos.writeByte(L1_HI);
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
                    case CMD_START_DOWNLOAD:
                        headerType = L1_DATA;
                        messageType = MSG_DOWNLOAD_START;
                        break;

                    case CMD_END_DOWNLOAD:
                        headerType = L1_DATA;
                        messageType = MSG_DOWNLOAD_END;
                        break;

                    case CMD_CANCEL_DOWNLOAD:
                        headerType = L1_DATA;
                        messageType = MSG_DOWNLOAD_CANCEL;
                        break;

                    case CMD_TRANSFER_LAYOUT:
                    case CMD_TRANSFER_FILE:
                    case CMD_TRANSFER_APP:
                        headerType = L1_DATA;
                        //this method returns the messageType and writes the body, if any, to pBos.
                        messageType = pDev.writeFileTransferPacket(commandCode, pBos);
                        // For file transfer the device chooses messageType. Values 34 and 50 set
                        // header bit 0x10 (5 becomes 0x15) and carry the device's block number; 33
                        // and 49 set bit 0x20. PanoramaResponse.isFileBlockRequest checks the same
                        // 34 and 50.
                        if (messageType == MSG_SCREEN_LAYOUT_BLOCK || messageType == MSG_FILE_XFER_BLOCK) {
                            headerType |= L1_MULTIBLOCK_FLAG;
                            //get the block number of this packet
                            blockNumber = pDev.getFileBlockNumber();
                        } else if (messageType == MSG_SCREEN_LAYOUT_END || messageType == MSG_FILE_XFER_END) {
                            headerType |= L1_LASTBLOCK_FLAG;
                        }
                        break;

                    case CMD_XFER_ACCESS_CODES:
                        headerType = L1_DATA;
                        messageType = MSG_ACCESS_CODES;
                        // messageType is fixed here; the device supplies only the body.
                        pDev.writeOutgoingPacket(commandCode, pBos);
                        break;

                    case CMD_UPDATE_CLOCK:
                        headerType = L1_DATA;
                        messageType = MSG_TIMESTAMP;
                        writeTimeStampPacket(pBos);
                        break;

                    case CMD_REFRESH_DATA:
                        headerType = L1_DATA;
                        messageType = MSG_DATA_REFRESH;
                        pDev.writeDataRefreshPacket(pBos);
                        break;

                    case CMD_XMIT_ALARMS:
                        headerType = L1_DATA;
                        messageType = MSG_ALARM_UPDATE;
                        pDev.writeAlarmPacket(pBos);
                        break;

                    case CMD_REQUEST_SETUP_INFO:
                        headerType = L1_DATA;
                        messageType = MSG_SETUP_REQUEST;
                        break;

                    case CMD_LOGON_STATUS:
                        headerType = L1_DATA;
                        messageType = MSG_LOGON_RESPONSE;
                        pDev.writeLogonPacket(pBos);
                        break;

                    case CMD_START_UPGRADE:
                        headerType = L1_DATA;
                        messageType = MSG_UPGRADE_START;
                        break;

                    case CMD_END_UPGRADE:
                        headerType = L1_DATA;
                        messageType = MSG_UPGRADE_END;
                        break;

                    case CMD_CANCEL_UPGRADE:
                        headerType = L1_DATA;
                        messageType = MSG_UPGRADE_CANCEL;
                        break;

                    // An unlisted code still sends a frame, with header type 0 and messageType 0.
                    default:
                        break;
                }  //end switch

                //determine how long the packet is going to be.
                //L2_HEADER_SIZE (6) is the size of the payload length (2 bytes) and the messageType (4 bytes).
                short packetLen = (short) (pBos.size() + L2_HEADER_SIZE);
                // Frame layout: 10 header bytes, then packetLen bytes, then a 2-byte CRC. Example:
                // a 10-byte payload gives packetLen 16 and a 28-byte frame, matching the
                // receiver's check packetLen + 12 == length.
                bos.writeByte(L1_SYNC);
                bos.writeByte(L1_SYNC);
                bos.writeByte(L1_SYNC);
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
            bos.writeCRC( CRC_SEED );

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
            setCommandCode(CMD_SHORT_BLOCK);
            return;
        }


        //check if this device is considered off-line (down)
        if( device.isDown() )
        {
            //Send initialize message only until the device comes back up
            device.setPendingCommState(device.getCommState());
            setCommandCode(CMD_SHORT_BLOCK);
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
            case CS_START_DOWNLOAD:
                setCommandCode(CMD_START_DOWNLOAD);
                break;

            case CS_END_DOWNLOAD:
                setCommandCode(CMD_END_DOWNLOAD);
                break;

            case CS_CANCEL_DOWNLOAD:
                setCommandCode(CMD_CANCEL_DOWNLOAD);
                break;

            case CS_TRANSFER_LAYOUT:
            case CS_TRANSFER_IMAGES:
            case CS_TRANSFER_APPS:
                setCommandCode( device.checkFileServerState() );
                break;

            case CS_DOWNLOAD_ACCESS_CODES:
                setCommandCode(CMD_XFER_ACCESS_CODES);
                break;

            case CS_DOWNLOAD_TIMESTAMP:
            case CS_XMIT_TIMESTAMP:
                setCommandCode(CMD_UPDATE_CLOCK);
                break;

            case CS_XMIT_LOGON_RESPONSE:
                setCommandCode(CMD_LOGON_STATUS);
                break;

            case CS_START_UPGRADE:
                setCommandCode(CMD_START_UPGRADE);
                break;

            case CS_END_UPGRADE:
                setCommandCode(CMD_END_UPGRADE);
                break;

            case CS_CANCEL_UPGRADE:
                setCommandCode(CMD_CANCEL_UPGRADE);
                break;

            default:
                setCommandCode( device.checkCommState() );
        }




    }



}
