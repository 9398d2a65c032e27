/*
 * Forwards alarm records to the display device named by the DisplayDevice string property.
 * handleAlarm and doGetAlarms both pass each record through encodeAlarm, which rewrites some alarm
 * facets on that record object and Bog-encodes it, shortening the notes facet when the bytes
 * exceed DATA_PACKET_SIZE. The bytes then go to the device that getDevice finds by scanning every
 * DisplayNetwork service. ackAlarm writes an acknowledged copy of a matching open alarm back to
 * the alarm database. The lexicon created in the constructor supplies the message texts that
 * getDevice and isDeviceSelected use.
 */
package com.honeywell.DisplayDriver.alarms;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.fieldeditors.BAlarmRecipientDeviceFE;

import java.io.ByteArrayOutputStream;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.io.BogEncoder;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;

/**
 * Alarm recipient handles alarm messaging for a display device.
 * When an alarm occurs, the alarm is encoded as a Bog (binary object graph)
 * and handed to a display device.
 */
public class BDisplayAlarmRecipient
            extends BAlarmRecipient
            implements NetworkConst, MessageConst {

  ////////////////////////////////////////////////////////////////
  // Property "DisplayDevice"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code DisplayDevice} property.
   * @see com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient#getDisplayDevice
   * @see com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient#setDisplayDevice
   */
  public static final Property DisplayDevice = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:AlarmRecipientDeviceFE")));
  
  /**
   * Get the {@code DisplayDevice} property.
   * @see com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient#DisplayDevice
   */
  public String getDisplayDevice() { return getString(DisplayDevice); }
  
  /**
   * Set the {@code DisplayDevice} property.
   * @see com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient#DisplayDevice
   */
  public void setDisplayDevice(String v) { setString(DisplayDevice, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Action "getAlarms"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code getAlarms} action.
   * @see com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient#getAlarms()
   */
  public static final Action getAlarms = newAction(20, null);
  
  /**
   * Invoke the {@code getAlarms} action.
   * @see com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient#getAlarms
   */
  public void getAlarms() { invoke(getAlarms, null, null); }
  
  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  
  /** The type. */
  public static final Type TYPE = Sys.loadType(BDisplayAlarmRecipient.class);

//------------------------------------------------------------------------
// Public Methods
//------------------------------------------------------------------------

  public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
// AlarmRecipient methods
////////////////////////////////////////////////////////////////

  /**
   * Called for each alarm routed to this recipient; the encoded alarm
   * is passed to the selected display device.
   *
   * @param record  An alarmrecord that represents an alarm (or alarm state change)
   */

  public void handleAlarm(BAlarmRecord record) {

    // Encoding happens before the device lookup, so it runs even when no device ends up receiving
    // the bytes.
    ByteArrayOutputStream baos = encodeAlarm(record);

    if (baos != null && baos.size() > 0) {

    	BDisplayDevice device = getDevice();
 		// getDevice returns null when no device is selected or none matches; it has already
 		// printed a message, so the alarm is simply not delivered here.
 		if (device != null) {
 			device.handleAlarmEvent(baos);
 		}
    }
  }

////////////////////////////////////////////////////////////////
// Action callback methods
////////////////////////////////////////////////////////////////

  /**
   * Acknowledges the open alarm with the given id on behalf of the given user.
   *
   * @param id    the alarm's uuid
   * @param user  the acknowledging user
   */
  
  public void ackAlarm(BUuid id, String user) {

    // Any exception from the service lookup, the cursor or the update is printed and swallowed, so
    // the caller gets no sign that the acknowledgement failed.
    try {
      BAlarmService alarmService = (BAlarmService) Sys.getService(BAlarmService.TYPE);
      BAlarmDatabase alarmDb = alarmService.getAlarmDb();
      Cursor cursor = alarmDb.getOpenAlarms();
      boolean done = false;
      
      // Only open alarms are searched; the loop stops after the first record whose uuid equals the
      // given id.
      while (cursor.next() && !done) {
        BAlarmRecord alarm = (BAlarmRecord)cursor.get();
        if (id.compareTo(alarm.getUuid()) == 0) {
          // The ack fields are set on a copy, and the change is stored through alarmDb.update
          // rather than on the cursor's record.
          BAlarmRecord ackAlarm = (BAlarmRecord)alarm.newCopy();
          ackAlarm.setUser(user);
          ackAlarm.setAckTime(BAbsTime.now());
          ackAlarm.setAckState(BAckState.acked);
          ackAlarm.setAckRequired(false);
          ackAlarm.setLastUpdate(BAbsTime.now());
          alarmDb.update(ackAlarm);
          done = true;
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    
  }

  /**
   * Callback method.  Sends all open alarms to the device.
   */

  public void doGetAlarms() {

    // Nothing is sent unless a device resolves and this recipient has at least one link into its
    // routeAlarm slot.
    BDisplayDevice device = getDevice();
    if (device != null) {
      device.traceDump("doGetAlarms() is EXECUTING...");
      if (isRecipientLinked()) {
        try {
          BAlarmService alarmService = (BAlarmService) Sys.getService(BAlarmService.TYPE);
          BAlarmDatabase alarmDb = alarmService.getAlarmDb();
          Cursor cursor = alarmDb.getOpenAlarms();
          // Each open alarm is encoded on its own and delivered with a separate handleAlarmEvent
          // call.
          while (cursor.next()) {
            ByteArrayOutputStream baos = encodeAlarm((BAlarmRecord)cursor.get());
    
            if (baos != null && baos.size() > 0) {
              device.handleAlarmEvent(baos);
            }
          }
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

//------------------------------------------------------------------------
// Private Methods
//------------------------------------------------------------------------

  private final ByteArrayOutputStream encodeAlarm(BAlarmRecord record) {

    ByteArrayOutputStream baos = null;

    // remove TIMEZONE from the alarm facet
    record.removeAlarmFacet("TimeZone");

    // formatting the msgtext alarm facet.
    BObject msgText = record.getAlarmFacet("msgText");
    // The msgText facet is used as a BFormat pattern evaluated against the record, and the
    // formatted text replaces the original facet value.
    if (msgText != null) {
    	BFormat fmt = BFormat.make(msgText.toString());
      	BString msgTxt_ = BString.make(fmt.format(record));
      	record.removeAlarmFacet("msgText");
      	record.addAlarmFacet("msgText", msgTxt_);
    }

    // First encoding, with the notes at full length.
    baos = encodeAlarmRecord(record);

    // Only an encoding longer than DATA_PACKET_SIZE bytes triggers trimming of the notes facet.
    if (baos != null && baos.size() > DATA_PACKET_SIZE) {
      BObject notes = record.getAlarmFacet("notes");

      if (notes != null) {
        // The notes length is measured in escaped form, and newLen is the room left once the rest
        // of the encoding is subtracted. With a limit of 100, an encoding of 150 bytes and 80
        // escaped note chars, the rest uses 70 bytes and the first 30 escaped chars are kept.
        String notes_ = SlotPath.escape(notes.toString());

        // calculate new notes length
        int newLen =  DATA_PACKET_SIZE - (baos.size() - notes_.length());

        // When newLen is zero or less, the rest of the record alone exceeds the limit, so the
        // notes stay and the oversized encoding is returned.
        if (newLen > 0) {
          // The cut may split an escape sequence; unescapeNotes drops an incomplete trailing
          // sequence instead of failing.
          notes_ = unescapeNotes(notes_.substring(0, newLen));
          notes = BString.make(notes_);
          record.removeAlarmFacet("notes");
          record.addAlarmFacet("notes", notes);
          baos = encodeAlarmRecord(record);
        }
      }
    }

    return baos;
  }

  /**
   * Bog-encodes the whole record under its own name, with transient slots included and no depth
   * limit. On an exception the trace is printed and the stream is returned with whatever bytes
   * were written.
   */
  private final ByteArrayOutputStream encodeAlarmRecord(BAlarmRecord record) {
    ByteArrayOutputStream baos = null;

    try {
      baos = new ByteArrayOutputStream();
      BogEncoder enc = new BogEncoder(baos);
      enc.setEncodeTransients(true);
      enc.encode(record.getName(), record, Integer.MAX_VALUE);

      enc.close();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }

    return baos;
  }

  /**
   * Returns the first device, across all DisplayNetwork services, whose string from
   * BAlarmRecipientDeviceFE.makeDeviceString equals the stored property, so the stored value must
   * be built the same way. Prints a lexicon message and returns null when nothing is selected or
   * nothing matches.
   */
  public BDisplayDevice getDevice() {

    BDisplayDevice device = null;
    String selectedDeviceName = getDisplayDevice();

    if (!isDeviceSelected(selectedDeviceName)) {
    	System.out.println(lexicon.getText("AlarmRecipient.errorMessage1"));
    }
    else {
      BComponent [] networks = Sys.getServices(Sys.getType("honeywellLCD:DisplayNetwork"));
      for (int i = 0; device == null && i < networks.length; ++i) {
        BDisplayNetwork network = (BDisplayNetwork) networks[i];
        // The network's slots are loaded so its child devices are present before they are listed.
        network.loadSlots();
        
        Object [] devices = network.getChildren(BDisplayDevice.class);
    
        for (int j = 0; device == null && j < devices.length; ++j) {
          BDisplayDevice that = (BDisplayDevice) devices[j];

          if (BAlarmRecipientDeviceFE.makeDeviceString(network, that).equals(selectedDeviceName)) {
        	  device = that;
          }
        }
      }
      if (device == null) {
        System.out.println(lexicon.getText("AlarmRecipient.errorMessage2", new Object [] {selectedDeviceName}));
      }
    }
    return device;
  }

  /**
   * An empty name, or one equal to the lexicon's deviceNone text, counts as no device selected.
   */
  private final boolean isDeviceSelected(String name) {
    boolean deviceSelected = false;
    if (name.length() > 0 && !name.equals(lexicon.getText("AlarmRecipientDeviceFE.deviceNone"))) {
      deviceSelected = true;
    }
    return deviceSelected;
  }

  /**
   * Checks whether any link on this recipient targets its
   * "routeAlarm" slot.
   *
   * @return boolean
   */


  private final boolean isRecipientLinked() {

    // Returns true as soon as any link on this component targets the routeAlarm slot.
    boolean isLinked = false;
    BLink [] links = getLinks();

    for (int i = 0; !isLinked && i < links.length; ++i) {
      if (links[i].getTargetSlotName().equals("routeAlarm")) {
        isLinked = true;
      }
    }

    return isLinked;
  }


  /**
   * Reverses '$' escapes: "$" plus two hex digits, or "$u" plus four hex digits, becomes one
   * character. For "a$20b", the '$' at index 1 allocates buf, copies "a", decodes 0x20 as a space,
   * then appends 'b', giving "a b".
   */
  private final String unescapeNotes(String notes) {

    // fast escape check...
    char [] buf = null;
    int j = 0;
    for (int i = 0, len = notes.length(); i < len; ++i) {
      char c = notes.charAt(i);
      if (c != '$') {
        if (buf != null) {
          buf[j++] = c;
          continue;
        }
      }
      else {
        if (buf == null) {
          // A buffer of the input length is always large enough, because each escape shrinks to
          // one character.
          buf = new char[len];
          notes.getChars(0, i, buf, 0);
          j = i;
        }
        // A '$' at the very end has nothing after it and is dropped.
        if (++i >= len) {
          continue;
        }
        c = notes.charAt(i);
        if (c == 'u') {
          // the four hex digits follow the 'u'
          int k = i;
          // A "$u" with fewer than four hex digits left is dropped, and i is moved past the end so
          // the loop ends.
          if ((i += 4) < len) {
            buf[j++] = (char)( (TextUtil.hexCharToInt(notes.charAt(++k)) << 12) |
                              (TextUtil.hexCharToInt(notes.charAt(++k)) << 8) |
                              (TextUtil.hexCharToInt(notes.charAt(++k)) << 4) |
                              (TextUtil.hexCharToInt(notes.charAt(++k))) );
          }
          continue;
        }
        if (++i < len) {
          buf[j++] = (char)( (TextUtil.hexCharToInt(c)<<4) | TextUtil.hexCharToInt(notes.charAt(i)) );
        }
      }
    }

    // Without any '$', buf is never allocated and the input string is returned unchanged.
    if (buf == null) {
      return notes;
    }
    return new String(buf, 0, j);
  }


//------------------------------------------------------------------------
// Maintenance
//------------------------------------------------------------------------

  protected Lexicon lexicon;
  /**
   * Texts come from the honeywellLCD lexicon.
   */
  private final void initLexicon() {
  	lexicon = Lexicon.make("honeywellLCD");
  }

//------------------------------------------------------------------------
// Constructors
//------------------------------------------------------------------------

  public BDisplayAlarmRecipient() {
    // The lexicon must be set here, before getDevice or isDeviceSelected look up message texts.
    initLexicon();
  }

//------------------------------------------------------------------------
// Attributes
//------------------------------------------------------------------------

  private static final BIcon icon = BIcon.make(BIcon.std("computer.png"),
                                               BIcon.std("badges/alarm.png"));

}
