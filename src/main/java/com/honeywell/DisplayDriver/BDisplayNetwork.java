package com.honeywell.DisplayDriver;

import com.honeywell.DisplayDriver.comm.PanoramaComm;
import com.honeywell.DisplayDriver.comm.PanoramaCommReceiver;
import com.honeywell.DisplayDriver.components.DeviceAddressMap;
import com.honeywell.DisplayDriver.components.Licensing;
import com.honeywell.DisplayDriver.constants.DeviceConst;
import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BPollableDevice;
import com.honeywell.DisplayDriver.io.FileIO;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.serial.BSerialNetwork;
import com.tridium.platform.BSystemPlatformService;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDriverContainer;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialFlowControlMode;
import javax.baja.serial.BSerialHelper;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The DisplayNetwork class
 */
public class BDisplayNetwork
    extends BSerialNetwork
    implements NetworkConst, DeviceConst, MessageConst {
// /////////////////////////////////////////////////////////////////////////
// Action and property constants
// /////////////////////////////////////////////////////////////////////////

    /**
     * Invokes the "resetPollFaultCounts" action, which sets each Device's
     * poll fault count to zero.
     */

    public void resetPollFaultCounts() { invoke(resetPollFaultCounts, null, null); }

    //////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////
    
    /**
     * Reset poll fault counts on all children.
     */
    
    public static final Action resetPollFaultCounts = newAction(0, null);
//------------------------------------------------------------------------
// Public Methods
//------------------------------------------------------------------------
////////////////////////////////////////////////////////////////
/**
 * Return the type of this object.
 */
  
  public Type getType() { return TYPE; }
  
////////////////////////////////////////////////////////////////
/**
 * @return    the override type of the DeviceFolder that parents a Device
 */
  
  public Type getDeviceFolderType() { return BDeviceFolder.TYPE; }
  
////////////////////////////////////////////////////////////////
/**
 * @return    the override type of the class of a Device
 */
  
  public Type getDeviceType() { return BPollableDevice.TYPE; }
  
////////////////////////////////////////////////////////////////
/**
 * Returns true when no hold-off timer is set or at least 5 seconds have
 * passed since it was set; an expired timer is cleared.
 */
  
  
  public boolean isHoldOffTimerExpired() { 
  	// Starts true, so a network with no timer set always counts as expired.
  	boolean retVal = true;
  	
  	if (holdOffTimer != null) {
  		// The absolute difference is used, so a timer 3 s in the future counts the same as one 3 s
  		// in the past.
  		BRelTime holdOffDelta = BAbsTime.now().delta(holdOffTimer).abs();
  	
  		// At 5 s or more the timer is cleared, so later calls return true without computing a
  		// delta. For example, 4 s after setting gives false and 5 s after gives true.
  		if (holdOffDelta.getSeconds() >= HOLD_OFF_SECONDS) {
  			setHoldOffTimer(null);
  		}
  		else {
  		  	retVal = false;	
  		
  		}
  	}
  	return retVal;
  }
 /**
  * Set the hold-off timer.
  * @param v the new value
  */
  
  private final void setHoldOffTimer(javax.baja.sys.BAbsTime v) { holdOffTimer = v; }
  
//------------------------------------------------------------------------
// Static Hook Methods
//------------------------------------------------------------------------
  
////////////////////////////////////////////////////////////////
/**
 * Creates the communication handler for this network.
 */
  
  
  protected Comm makeComm() { return new PanoramaComm(this, new PanoramaCommReceiver()); }
  
////////////////////////////////////////////////////////////////
// BComponent override
////////////////////////////////////////////////////////////////

/**
 * The started() method of the object is called as soon as a Component tree is
 * up and running.
 * If you override this method, you must call super.started().
 */

  public void started() throws Exception {
	// Check for licences before starting up
	if (!Licensing.isFeatureLicensed("LCDProgrammable")) {
		// Without the feature, the network is stopped and marked config-fatal with the localized
		// reason before the exception ends start-up. super.started() is then never reached.
		stop();
		configFatal(lexicon.getText("license.feature.fail"));
		throw new FeatureNotLicensedException();
	}
	super.started();  
    // The constructor sets the fast rate to 0 s. This call raises it to at least 1 s unless the
    // platform model name starts with NPM.
    adjustPollRate();
    
    // Flags.HIDDEN is ORed into the current flags of ping, upload and download, and their other flag bits
    // are kept.
    setFlags(ping, getFlags(ping) | Flags.HIDDEN);
    setFlags(upload, getFlags(upload) | Flags.HIDDEN);
    setFlags(download, getFlags(download) | Flags.HIDDEN);
    
    // Starting the timer here makes isHoldOffTimerExpired return false for the first 5 seconds
    // after start.
    setHoldOffTimer(BAbsTime.now());
    
    // These directories are verified on every start, but only after the licence check has passed.
    FileIO.verifyDirectory("LCD");
    FileIO.verifyDirectory("LCD/images");
    FileIO.verifyDirectory("LCD/applications");

  }

////////////////////////////////////////////////////////////////
/**
 * The stopped() method for the object is the last method which a Component
 * callback will be invoked before the component is removed from the tree.
 * Free any resources related to this component.
 * If you override this method, you must call super.stopped().
 */

  public void stopped() throws Exception {
    super.stopped();
  }

    
////////////////////////////////////////////////////////////////
// Action overrides
////////////////////////////////////////////////////////////////

  /**
   * doResetPollFaultCounts
   */
  
  public void doResetPollFaultCounts() {
    // Every device is cast to BPollableDevice, so a child device of any other type throws
    // ClassCastException here.
    BDevice[] devices = getDevices();
    for (int i = 0; i < devices.length; ++i) {
	  ((BPollableDevice)devices[i]).setPollFaultCount(0);
    }
  }

  
////////////////////////////////////////////////////////////////
// Add/Delete overrides
////////////////////////////////////////////////////////////////
  
  /**
   * checkAdd. Rejects a new device when the network is full and moves it to
   * the next free address when its address is already in use.
   * 
   * @param slotName  the name of the slot being added
   * @param component  the value being added
   * @param flags  the slot flags
   * @param facets  the slot facets
   * @param cx  the context of the add
   */
  
  public void checkAdd(String slotName, BValue component, int flags, BFacets facets, Context cx) {
    
    // Checks are skipped for a null context and while decoding. Devices loaded from a saved
    // station keep their stored addresses even when the network is full or addresses repeat.
    if (cx != null && !cx.equals(Context.decoding)) {
      if (component instanceof BPollableDevice) {
        BPollableDevice device = (BPollableDevice) component;
        
        // The full check comes first, so a full network rejects the add without searching for a
        // free address.
        if (isNetworkFull()) {
          throw new LocalizableRuntimeException("honeywellLCD", "deviceMgr.networkFull");
        }

        // A duplicate address is not rejected. The device is moved to the next free address
        // instead.
        if (!isAddressUnique(device, device.getAddress())) {
          int address = nextAvailableAddress();
          // -1 means no free address remains.
          if (address == -1) {
            throw new LocalizableRuntimeException("honeywellLCD", "deviceMgr.noAvailableAddress");            
          }
          device.setAddress(address);
        }
      }
    }
  }
  
  
////////////////////////////////////////////////////////////////
// Utility Methods
////////////////////////////////////////////////////////////////
  
  /**
   * Utility method.  Determines if the network is full.
   * @return  Returns true if the network is full; false otherwise
   */
  
  public boolean isNetworkFull() {
    // A new DeviceAddressMap is made on each call, and none is kept between calls.
    DeviceAddressMap deviceAddressMap = new DeviceAddressMap(this);
    return deviceAddressMap.isNetworkFull();
  }
  
  /**
   * Utility method.  Determines if there is space for additional devices.
   * @return  Returns true if there is space; false otherwise
   */
  
  public boolean isDeviceSpaceAvailable() {
    DeviceAddressMap deviceAddressMap = new DeviceAddressMap(this);
    return deviceAddressMap.isDeviceSpaceAvailable();    
  }
  
  /**
   * Utility method. Checks whether or not the passed-in address is unique.
   * @param component The device checking the address
   * @param address The address to check
   * @return  Returns true if the device address is unique; otherwise, returns false
   */
  
  public boolean isAddressUnique(BPollableDevice component, int address) {
	BPollableDevice me = component;
	BPollableDevice other = findAddress(address);	
		
	// Identity comparison: the address counts as unique when nobody holds it or the same device
	// instance holds it, so a device checking its own address passes.
	return other == null || me == other;  
  }
  
  /**
   * Utility method. Searches for next available address.
   * @return  Returns an integer of the address found; returns -1 if no space available
   */
  
  public int nextAvailableAddress() {
    DeviceAddressMap deviceAddressMap = new DeviceAddressMap(this);
    return deviceAddressMap.nextAvailableAddress();
  }
  
  /**
   * Helper method for {@link #isAddressUnique isAddressUnique()}.
   * @param address The address to check
   * @return Returns the device in use at the address; if there is no device, 
   * returns null.
   */
    
  public BPollableDevice findAddress(int address) {
		    
    BPollableDevice found = null;

    // Only BPollableDevice children are searched.
    Object[] devices = getChildren(BPollableDevice.class);
    
    // The search stops at the first device with the address and returns null when none match.
    for (int i = 0; found == null && i < devices.length; ++i) {
      BPollableDevice other = (BPollableDevice) devices[i];
      // Slots are loaded before getAddress is read.
      other.loadSlots();
      if (address == other.getAddress())
        found = other;
    }   
    return found;
  }


//------------------------------------------------------------------------
// Private Methods
//------------------------------------------------------------------------
  
////////////////////////////////////////////////////////////////
/**
 * On platforms other than NPM models, raise the poll rates to at least 1 second
 */
  
  private final void adjustPollRate() {   
	BSystemPlatformService platformService = (BSystemPlatformService) Sys.getService(BSystemPlatformService.TYPE);
	String model = platformService.getModel();
	
	// Only rates under 1 s are raised. getSeconds() truncates, so a 500 ms rate reads as 0 and
	// becomes 1 s, while a 5 s rate stays 5 s.
	if (!model.startsWith("NPM")) {
      if (getPollScheduler().getFastRate().getSeconds() < 1) {
    		getPollScheduler().setFastRate(BRelTime.makeSeconds(1));
      }    
      
      if (getPollScheduler().getNormalRate().getSeconds() < 1) {
    		getPollScheduler().setNormalRate(BRelTime.makeSeconds(1));
      }
      if (getPollScheduler().getSlowRate().getSeconds() < 1) {
    		getPollScheduler().setSlowRate(BRelTime.makeSeconds(1));
      }
	} 
  }
  
////////////////////////////////////////////////////////////////
// BComponent override
////////////////////////////////////////////////////////////////

  public boolean isParentLegal(BComponent parent)
  {
    // The network may only be placed under a driver container.
    return parent instanceof BDriverContainer;
  }

//------------------------------------------------------------------------
// Maintenance
//------------------------------------------------------------------------
  
  protected Lexicon lexicon; 
  private final void initLexicon() { 
  	lexicon = Lexicon.make("honeywellLCD");
  } 
 
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  /**
   * Holds the timer used to delay after config changes
   */
  private BAbsTime holdOffTimer;

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

  public BDisplayNetwork() { 
    initLexicon();
    
    getMonitor().setStartupAlarmDelay(BRelTime.make(0));
    
    // This 0 s fast rate is raised to 1 s by adjustPollRate in started() on models not starting
    // with NPM.
    getPollScheduler().setFastRate(BRelTime.makeSeconds(FAST_RATE));
    
    // The network uses two retries, a 1 s response timeout and 125 ms between messages.
    // BRelTime.make takes milliseconds.
    setRetryCount(RETRY_COUNT);
    setResponseTimeout(BRelTime.makeSeconds(RESPONSE_TIMEOUT));
    setInterMessageDelay(BRelTime.make(INTERMESSAGE_DELAY));
    
    // Port framing is fixed at 8 data bits, 1 stop bit, no parity and no flow control. The baud
    // rate is not set here.
    BSerialHelper serialHelper = getSerialPortConfig();
    serialHelper.setDataBits(BSerialDataBits.dataBits8);
    serialHelper.setStopBits(BSerialStopBits.stopBit1);
    serialHelper.setParity(BSerialParity.none);
    serialHelper.setFlowControlMode(BSerialFlowControlMode.none);

  }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BDisplayNetwork.class);
}
