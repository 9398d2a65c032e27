/*
 * Checks the display alarm recipient and the device's alarm queue. A recipient bound to display 1
 * sends routed alarms until they are ACKed and answers the display's request for open alarms. It
 * also applies the display's acknowledge as the logged-on user. The queue limit and the cutting of
 * long notes are checked without comms. Each test gets a fresh station with one device and the
 * recipient; tests that talk to the display call startComm themselves.
 */
package com.honeywell.DisplayDriver.alarms;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.TestStation;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;
import com.honeywell.DisplayDriver.fieldeditors.BAlarmRecipientDeviceFE;
import com.honeywell.DisplayDriver.messages.BasicOutputStream;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.SlotPath;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.user.BUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.display.DisplayStandIn;

/** Issue 7: alarms to the display. */
public class AlarmRecipientTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();
  TestStation station;
  BAlarmService alarms;
  BDisplayDevice device;
  /**
   * JUnit makes a new test object for each test, so each test gets a new recipient; start() binds
   * it to display 1.
   */
  BDisplayAlarmRecipient recipient = new BDisplayAlarmRecipient();

  @Before public void start()
  {
    station = new TestStation(home.getRoot(), 1);
    alarms = (BAlarmService)station.root.get("AlarmService");
    device = station.device(1);
    recipient.setDisplayDevice(BAlarmRecipientDeviceFE.makeDeviceString(station.network, device));
    alarms.add("recipient", recipient);
  }

  @After public void stop() throws Exception { station.close(); }

  /**
   * msgText holds the %ackRequired% placeholder so formatting can be seen to fill it in; TimeZone
   * is a facet the packet must leave out.
   */
  static BAlarmRecord record(String notes)
  {
    BAlarmRecord r = new BAlarmRecord();
    r.addAlarmFacet("msgText", BString.make("ack by %ackRequired%"));
    r.addAlarmFacet("TimeZone", BString.make("UTC"));
    r.addAlarmFacet("notes", BString.make(notes));
    return r;
  }

  /** The alarm record at the head of the device's queue, as the next alarm packet carries it. */
  static String nextPacket(BDisplayDevice device)
  {
    BasicOutputStream out = new BasicOutputStream();
    device.writeAlarmPacket(out);
    return out.toString();
  }

  /**
   * The uuid in the escaped form that the packet carries.
   */
  static String uuid(BAlarmRecord r) { return SlotPath.escape(r.getUuid().encodeToString()); }

  /** Job 1: a routed alarm goes out, formatted and without TimeZone, in the next alarm packet; it is sent again until the display ACKs it. */
  @Test public void routedAlarmIsSentUntilAcked() throws Exception
  {
    station.startComm(200);
    DisplayStandIn display = station.display(1);
    recipient.linkTo(alarms, BAlarmService.alarm, BAlarmRecipient.routeAlarm);
    // Two pings for the startup clock and device info, so the alarm goes out on a later ping.
    device.doPing();
    device.doPing();
    BAlarmRecord r = record("");
    alarms.routeAlarm(r);
    // The silent ping gets no ACK, so the alarm stays queued for the next ping.
    display.setSilent(true);
    device.doPing();
    display.setSilent(false);
    device.doPing();
    device.doPing();
    List<byte[]> sent = display.getPayloads(0x02);
    // There is one alarm payload in all: once the display ACKs it, the last ping does not send it
    // again.
    assertEquals(1, sent.size());
    String xml = new String(sent.get(0));
    assertTrue(xml.contains(uuid(r)));
    // The escaped msgText, with %ackRequired% replaced by true.
    assertTrue(xml.contains("msgText$3dack$20by$20true"));
    assertFalse(xml.contains("TimeZone"));
  }

  /** Job 2: the display's alarm request makes a recipient bound to it send the open alarms, once something links into its routeAlarm. */
  @Test public void alarmRequestSendsOpenAlarms() throws Exception
  {
    station.startComm(200);
    DisplayStandIn display = station.display(1);
    BAlarmRecord open = record("");
    BAlarmRecord acked = record("");
    acked.setAckState(BAckState.acked);
    // Both records go straight into the alarm database, not through routing, so only the display's
    // request can send them.
    alarms.getAlarmDb().update(open);
    alarms.getAlarmDb().update(acked);
    device.doPing();
    device.doPing();
    display.queueRequest(0x42, "");
    for (int i = 0; i < 3; ++i) device.doPing();
    // Nothing links into routeAlarm yet, so the request sends nothing.
    assertEquals(0, display.getPayloads(0x02).size());

    recipient.linkTo(alarms, BAlarmService.alarm, BAlarmRecipient.routeAlarm);
    display.queueRequest(0x42, "");
    for (int i = 0; i < 4; ++i) device.doPing();
    List<byte[]> sent = display.getPayloads(0x02);
    assertEquals(1, sent.size());
    assertTrue(new String(sent.get(0)).contains(uuid(open)));
  }

  /** Job 3: the display's alarm acknowledge (0x02, the uuid) acks that routed alarm for the logged-on user's station user; the other stays open. */
  @Test public void displayAckMarksRecordAcked() throws Exception
  {
    BUser alice = new BUser();
    alice.setPermissions(BPermissionsMap.SUPER_USER);
    ((BComponent)station.root.get("UserService")).add("alice", alice);
    BDisplayUser user = new BDisplayUser();
    // Display user with code 1111 for station user alice, a super user, so the logon below is
    // accepted.
    user.setAccessCode("1111");
    user.setUserName("alice");
    device.getDeviceUsers().add("alice", user);
    station.startComm(200);
    DisplayStandIn display = station.display(1);
    recipient.linkTo(alarms, BAlarmService.alarm, BAlarmRecipient.routeAlarm);
    BAlarmRecord r = record("");
    BAlarmRecord other = record("");
    alarms.routeAlarm(r);
    alarms.routeAlarm(other);
    // Logs alice on first; the acknowledge that follows is made in her name.
    display.queueRequest(0x50, "1111");
    for (int i = 0; i < 4; ++i) device.doPing();
    display.queueRequest(0x02, r.getUuid().encodeToString());
    for (int i = 0; i < 3; ++i) device.doPing();
    BAlarmRecord acked = alarms.getAlarmDb().getRecord(r.getUuid());
    assertEquals(BAckState.acked, acked.getAckState());
    assertEquals("alice", acked.getUser());
    assertFalse(acked.getAckRequired());
    assertFalse(acked.getAckTime().isNull());
    assertNotEquals(BAckState.acked, alarms.getAlarmDb().getRecord(other.getUuid()).getAckState());
  }

  /** The queue keeps the last 100 records: the 101st pushes the first one out. */
  @Test public void alarmQueueRollsOverAt100()
  {
    // This sends 101 events of one byte each, values 0 to 100. Keeping the last 100 drops value 0,
    // so the head holds 1.
    for (int i = 0; i <= 100; ++i)
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(i);
      device.handleAlarmEvent(b);
    }
    BasicOutputStream out = new BasicOutputStream();
    device.writeAlarmPacket(out);
    assertArrayEquals(new byte[] { 1 }, out.toByteArray());
  }

  /** A record just over 1024 bytes has its notes cut to fit 1024 bytes. */
  @Test public void notesCutForRecordJustOver1024()
  {
    // A second device and recipient only measure the packet length L of the record with notes
    // "ab".
    BDisplayDevice other = new BDisplayDevice();
    station.network.add("Display2", other);
    BDisplayAlarmRecipient measure = new BDisplayAlarmRecipient();
    measure.setDisplayDevice(BAlarmRecipientDeviceFE.makeDeviceString(station.network, other));
    alarms.add("measure", measure);
    BAlarmRecord r = record("ab");
    measure.invoke(BAlarmRecipient.routeAlarm, r);
    // Notes of 1032 - L characters give a record of L - 2 + 1032 - L = 1030, six over 1024, so six
    // characters must be cut from the notes.
    String notes = "n".repeat(1032 - nextPacket(other).length());
    r.addAlarmFacet("notes", BString.make(notes));
    recipient.invoke(BAlarmRecipient.routeAlarm, r);
    String packet = nextPacket(device);
    assertEquals(1024, packet.length());
    // The notes value left is exactly six characters shorter and ends at the closing quote.
    assertTrue(packet.contains("notes$3d" + notes.substring(6) + "\""));
  }
}
