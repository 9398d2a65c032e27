package com.honeywell.DisplayDriver;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.messages.BasicDeviceMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import standin.serial.SerialLine;
import javax.baja.util.Lexicon;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Issue 4: the checks a reply passes before it counts, and frames assembled from split bytes. */
public class ReplyChecksTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();
  private TestStation station;
  private Thread device;

  @After public void close() throws Exception
  {
    if (device != null) device.join(2000);
    if (station != null) station.close();
  }

  /** A frame with its CRC, as the display sends it: header bytes, then payload (if any). */
  private static byte[] frame(int... header)
  {
    byte[] f = new byte[header.length + 2];
    for (int i = 0; i < header.length; ++i) f[i] = (byte)header[i];
    char crc = BasicDeviceMessage.calcCRC(f, (char)0xFEED, header.length);
    f[header.length] = (byte)(crc >> 8);
    f[header.length + 1] = (byte)crc;
    return f;
  }

  /**
   * Plays display 1 on the station's port: answers each station frame with the next reply,
   * written whole or (split) cut after bytes 2, 8 and 38 with short pauses.
   */
  private BDisplayDevice answer(boolean split, byte[]... replies) throws Exception
  {
    station = new TestStation(home.getRoot(), 1).startComm(500);
    station.display(1).detach();
    SerialLine line = SerialLine.get(station.port);
    InputStream in = line.getDeviceIn();
    OutputStream out = line.getDeviceOut();
    device = new Thread(() ->
    {
      try
      {
        for (byte[] reply : replies)
        {
          byte[] h = in.readNBytes(10);
          in.readNBytes(((h[8] & 0xFF) | (h[9] & 0xFF) << 8) + 2);
          int[] cuts = split ? new int[] { 0, 2, 8, 38, reply.length } : new int[] { 0, reply.length };
          for (int i = 1; i < cuts.length; ++i)
          {
            Thread.sleep(10);
            int from = Math.min(cuts[i - 1], reply.length);
            out.write(reply, from, Math.min(cuts[i], reply.length) - from);
          }
        }
      }
      catch (Exception e) {}
    });
    device.start();
    return station.device(1);
  }

  private void assertFiveMisses(String key, byte[] reply) throws Exception
  {
    BDisplayDevice d = answer(false, reply, reply, reply, reply, reply);
    for (int i = 0; i < 5; ++i) d.doPing();
    assertEquals(5, d.getPollFaultCount());
    assertTrue(d.getHealth().getDown());
    assertEquals(Lexicon.make("honeywellLCD").getText(key), d.getFaultCause());
  }

  @Test public void badCrcIsAMiss() throws Exception
  {
    byte[] ack = frame(0xAC, 0xAC, 0xAC, 1, 0, 6, 0, 0, 0, 0);
    ack[11] ^= 1;
    assertFiveMisses("commError.crcError", ack);
  }

  @Test public void otherDevicesAddressIsAMiss() throws Exception
  {
    assertFiveMisses("commError.wrongDevice", frame(0xAC, 0xAC, 0xAC, 2, 0, 6, 0, 0, 0, 0));
  }

  /** A reply one byte short of its size ends at the port's receive timeout. */
  @Test public void sizeMismatchIsAMiss() throws Exception
  {
    assertFiveMisses("commError.incompletePacket", frame(0xAC, 0xAC, 0xAC, 1, 0, 6, 0, 0, 1, 0));
  }

  /** The bytes of a cut-short frame (sync broken after its first byte, then a pause) are dropped, not taken as the reply. */
  @Test public void brokenSyncIsDropped() throws Exception
  {
    byte[] ack = frame(0xAC, 0xAC, 0xAC, 1, 0, 6, 0, 0, 0, 0);
    byte[] reply = new byte[ack.length + 2];
    reply[0] = (byte)0xAC;
    System.arraycopy(ack, 0, reply, 2, ack.length);
    BDisplayDevice d = answer(true, reply);
    d.doPing();
    assertEquals(0, d.getPollFaultCount());
  }

  /** The receiver assembles a frame whose bytes arrive in pieces: sync, header and payload split. */
  @Test public void splitFrameIsAssembled() throws Exception
  {
    byte[] csv = TestStation.INFO.getBytes(StandardCharsets.US_ASCII);
    int[] info = new int[16 + csv.length];
    int[] head = { 0xAC, 0xAC, 0xAC, 1, 0, 5, 0, 0, 6 + csv.length, 0, csv.length, 0, 0xF0, 0, 0, 0 };
    System.arraycopy(head, 0, info, 0, 16);
    for (int i = 0; i < csv.length; ++i) info[16 + i] = csv[i];
    BDisplayDevice d = answer(true, frame(0xAC, 0xAC, 0xAC, 1, 0, 6, 0, 0, 0, 0), frame(info));
    d.doPing();
    d.doPing();
    assertEquals(0, d.getPollFaultCount());
    assertEquals("7403-000123", d.getDeviceInfo().getSerialNumber());
  }
}
