package com.honeywell.DisplayDriver.io;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.messages.BasicOutputStream;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.baja.sys.Sys;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file server's rules the transfers rest on, and FileIO's block table. */
public class FileServerTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();
  private final byte[] bytes = new byte[2500];
  private final BasicOutputStream out = new BasicOutputStream();

  @Before public void file() throws Exception
  {
    Sys.setStationHome(home.getRoot());
    new File(home.getRoot(), "LCD").mkdirs();
    new Random(1).nextBytes(bytes);
    Files.write(new File(home.getRoot(), "LCD/f.bin").toPath(), bytes);
  }

  /** A server that has sent the image START (0x30) of LCD/f.bin and had it ACKed. */
  private FileServer started()
  {
    FileServer server = new FileServer();
    server.setFile("LCD", "f.bin");
    assertTrue(server.startTransfer());
    assertEquals(0x30, server.packetBuilder(6, out));
    server.ackServer();
    return server;
  }

  /** An ABORT is sent and its ACK ends the session at idle. */
  private void assertAborts(FileServer server, int error)
  {
    assertEquals(0x3F, server.packetBuilder(6, out));
    server.ackServer();
    assertTrue(server.isServerIdle() && server.isServerEnded());
    assertEquals(error, server.getLastError());
  }

  /** Block 0 aborts as a malformed request (error 5); one past the last block sends END with the name; the 11th repeat of a block aborts. */
  @Test public void blockRequests()
  {
    FileServer server = started();
    server.processFileBlockRequest((short)0);
    assertAborts(server, 5);

    server = started();
    server.processFileBlockRequest((short)4);
    assertEquals(0x31, server.packetBuilder(6, out));
    assertEquals("f.bin", new String(out.toByteArray(), StandardCharsets.UTF_16LE));
    server.ackServer();
    assertTrue(server.isServerIdle() && server.isServerEnded());
    assertEquals(0, server.getLastError());

    server = started();
    for (int i = 0; i <= 10; ++i)
    {
      server.processFileBlockRequest((short)1);
      assertEquals(0x32, server.packetBuilder(6, out));
      assertArrayEquals(Arrays.copyOf(bytes, 1024), out.toByteArray());
      server.ackServer();
    }
    server.processFileBlockRequest((short)1);
    assertAborts(server, 6);
  }

  /** A missing file leaves the server in its error state until a cancel returns it to idle for the next start. */
  @Test public void cancelEndsMissingFileError()
  {
    FileServer server = new FileServer();
    server.setFile("LCD", "missing.bin");
    assertFalse(server.startTransfer());
    assertTrue(server.isServerRunning());
    server.cancelTransfer();
    assertTrue(server.isServerIdle());
    server.setFile("LCD", "f.bin");
    assertTrue(server.startTransfer());
  }

  /** A 2500-byte file is 3 blocks: two of 1024 bytes and a last of 452; blocks 0 and 4 read nothing. */
  @Test public void blockTable()
  {
    FileIO io = new FileIO("LCD", "f.bin");
    assertTrue(io.buildFileBlockTable());
    assertEquals(io.getFullyQualifiedFileName(), new FileIO("f.bin").getFullyQualifiedFileName());
    assertEquals(3, io.getTotalBlocks());
    byte[] buffer = new byte[1024];
    assertEquals(1024, io.getBlock(buffer, 2));
    assertArrayEquals(Arrays.copyOfRange(bytes, 1024, 2048), buffer);
    assertEquals(452, io.getBlock(buffer, 3));
    assertArrayEquals(Arrays.copyOfRange(bytes, 2048, 2500), Arrays.copyOf(buffer, 452));
    assertEquals(0, io.getBlock(buffer, 0));
    assertEquals(0, io.getBlock(buffer, 4));
  }
}
