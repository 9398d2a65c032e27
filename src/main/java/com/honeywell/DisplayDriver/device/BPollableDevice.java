package com.honeywell.DisplayDriver.device;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.constants.DeviceConst;
import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.messages.BasicDeviceMessage;
import com.honeywell.DisplayDriver.messages.BasicDeviceResponse;
import com.honeywell.DisplayDriver.messages.BasicOutputStream;
import com.honeywell.DisplayDriver.messages.PanoramaMessage;
import com.tridium.basicdriver.util.BIBasicPollable;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.serial.BBaudRate;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Lexicon;

/**
   BPollableDevice
   The base class for all BDevices within the Display Driver that require polling operations (periodic)
 */
public abstract class BPollableDevice
   extends BDevice
   implements BIBasicPollable, NetworkConst, DeviceConst, MessageConst
{
   
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "address"
	////////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <i>address</i> property.
	* Address of this device. Can be 1 to 63, and must match
	 the value set on the device
	* @see #getAddress
	* @see #setAddress
	*/
	public static final Property address = newProperty(0, 1, BFacets.makeInt(null, MIN_DEVICE_ADDRESS, MAX_DEVICE_ADDRESS));
	
	/**
	* Get the <i>address</i> property.
	* Address of this device. Can be 1 to 63, and must match
	 the value set on the device
	* @see #address
	*/
	public int getAddress() { return getInt(address); }
	
	/**
	* Set the <i>address</i> property.
	* Address of this device. Can be 1 to 63, and must match
	 the value set on the device
	* @see #address
	*/
	public void setAddress(int v) { setInt(address, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "baudRate"
	////////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <i>baudRate</i> property.
	* Baud rate used to communicate with the device
	* @see #getBaudRate
	* @see #setBaudRate
	*/
	public static final Property baudRate = newProperty(0, BSerialBaudRate.baud115200, null);
	
	/**
	* Get the <i>baudRate</i> property.
	* Baud rate used to communicate with the device
	* @see #baudRate
	*/
	public BBaudRate getBaudRate() { return (BBaudRate)get(baudRate); }
	
	/**
	* Set the <i>baudRate</i> property.
	* Baud rate used to communicate with the device
	* @see #baudRate
	*/
	public void setBaudRate(BBaudRate v) { set(baudRate, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "pollFrequency"
	////////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <i>pollFrequency</i> property.
	* How often the device will be polled
	* @see #getPollFrequency
	* @see #setPollFrequency
	*/
	public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);
	
	/**
	* Get the <i>pollFrequency</i> property.
	* How often the device will be polled
	* @see #pollFrequency
	*/
	public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
	
	/**
	* Set the <i>pollFrequency</i> property.
	* How often the device will be polled
	* @see #pollFrequency
	*/
	public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "pollFaultCount"
	////////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <i>pollFaultCount</i> property.
	* How many times the device has failed to respond on poll
	 period.
	* @see #getPollFaultCount
	* @see #setPollFaultCount
	*/
	public static final Property pollFaultCount = newProperty(Flags.READONLY, 0, null);
	
	/**
	* Get the <i>pollFaultCount</i> property.
	* How many times the device has failed to respond on poll
	 period.
	* @see #pollFaultCount
	*/
	public int getPollFaultCount() { return getInt(pollFaultCount); }
	
	/**
	* Set the <i>pollFaultCount</i> property.
	* How many times the device has failed to respond on poll
	 period.
	* @see #pollFaultCount
	*/
	public void setPollFaultCount(int v) { setInt(pollFaultCount, v, null); }

	////////////////////////////////////////////////////////////////
	// Action "download"
	////////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <i>download</i> action.
	* @see #download()
	*/
	public static final Action download = newAction(0, null);
	
	/**
	* Invoke the <i>download</i> action.
	* @see #download
	*/
	public void download() { invoke(download, null, null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	/**
	 * Runtime type used by getType; generated code registers it with the framework when the class
	 * loads.
	 */
	public static final Type TYPE = Sys.loadType(BPollableDevice.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	
	public abstract void updateCommState(BasicDeviceResponse r);
	/**
	 * Called by the poll loop only for a successful response that carries data.
	 */
	public abstract void readOk(BasicDeviceResponse response);
	/**
	 * Called with lexicon text once five consecutive errors are reached and health is not already
	 * down.
	 */
	public abstract void readFail(String commResult);
	public abstract void writeOutgoingPacket(int id, BasicOutputStream data);
	
	public final BPollableDevice getDevice() { return this; }
	/**
	 * The cast relies on isParentLegal accepting only a BDisplayNetwork as parent.
	 */
	public BDisplayNetwork getDisplayNetwork() { return (BDisplayNetwork)getNetwork(); }
	public Type getNetworkType() { return BDisplayNetwork.TYPE; }
	
	/**
	 * Gets the private int 'deviceType' 
	 * @return int 
	 */
	public int getDeviceType() { return deviceType; }
	
	/**
	 * Sets the private int 'deviceType' 
	 * @param deviceType int
	 */
	public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
	
	/**
	 * Gets the private int 'commState' 
	 * @return int
	 */
	public int getCommState() { return commState; }
	
	/**
	 * Sets the private int 'commState' 
	 * @param commState int
	 */
	public synchronized void setCommState(int commState) { this.commState = commState; }
	
	/**
	 * Gets the private int 'pendingCommState' 
	 * @return int 
	 */
	public int getPendingCommState() { return pendingCommState; }
	
	/**
	 * Sets the private int 'pendingCommState' 
	 * @param pendingCommState int
	 */
	public synchronized void setPendingCommState(int pendingCommState) { this.pendingCommState = pendingCommState; }
	
	/**
	 * Process the private int 'pendingCommState', if it is valid (the value is not -1) then it will
	 * copy the pending comm state to the comm state variable, which is then reset to the -1
	 * value to indicate that there is currently no pending comm state set.
	 * @return int
	 */
	public int processPendingCommState() 
	{
		// Returns the value read before the reset: -1 when nothing was pending, otherwise the
		// state just copied into commState.
		int pendingState = getPendingCommState();
		if(pendingState != CS_NOTHING_PENDING) {
			setCommState(pendingState);
			setPendingCommState(CS_NOTHING_PENDING);
		}
		return pendingState;
	}
	
	/**
	 * Returns the number of communication misses
	 * @return int
	 */
	private final int getCommMisses() { return commMisses; }
	
	/**
	 * Returns true if commMisses has reached five, the number of missed
	 * communications after which the device is reported as failed.
	 * @return boolean
	 */
	private final boolean isCommMissesLimitExceeded() 
	{
		boolean retcode = false;
		// Successful polls reset the counter, so this means five consecutive errors, not five in
		// total.
		if((getCommMisses()) >= MAX_COMM_MISSES) retcode = true;
		return retcode;
	}
	
	/**
	 * Sets the number of communication misses
	 * @param commMisses int
	 */
	private final void setCommMisses(int commMisses) { this.commMisses = commMisses; } 
	
	/**
	 * This function simply calls 'setCommMisses' to set the
	 * value of commMisses to 0.
	 */
	private final void resetCommMisses() { setCommMisses(0); }
	
	/**
	 * Increments the number of communication misses, if the value will not
	 * overflow the max value of the data type.
	 */
	private final void incrementCommMisses()
	{
		// Saturates at Integer.MAX_VALUE instead of wrapping to a negative count.
		if(getCommMisses() < BInteger.MAX.getInt()) {
			setCommMisses(getCommMisses() + 1);
		}
	}
	
	/**
	 * Increment the device's fault count 
	 */
	private final void incrementPollFaultCount()
	{
		// Same saturation as commMisses; this counter is never reset here, so it is cumulative
		// across outages.
		if(getPollFaultCount() < BInteger.MAX.getInt()) {
			setPollFaultCount(getPollFaultCount() + 1);
		}
	}
	
	
	/**
	 * Schedules this device on 'started' 
	 */
	public void started() throws Exception 
	{	
		// Run the base startup first, then clear comm state and misses, and subscribe last so the
		// first scheduled poll sees the initialized values.
		super.started();
		
		// ping stays hidden in the UI; doPing is still reachable through code.
		hideAction(ping);
		setCommState(CS_SHORT_BLOCK);
		setPendingCommState(CS_NOTHING_PENDING);
		resetCommMisses();
		getDisplayNetwork().getPollScheduler().subscribe(this);
		traceDump("Sub <" + this + '>');
	}
	
	/**
	 * Unsubsribes this device on 'stopped' 
	 */
	public void stopped() throws Exception 
	{
	  BDisplayNetwork network = getDisplayNetwork();
	  // Unsubscribe before super.stopped so the scheduler does not poll a device that is shutting
	  // down.
	  network.getPollScheduler().unsubscribe(this);
	  traceDump("Unsub <" + this + '>');
	  super.stopped();
	}
	
	/**
	 * This function sets the pending comm state so that it is
	 * applied to the comm state when processed.
	 */
	public void doDownload() { setPendingCommState(CS_SHORT_BLOCK); }
	
	/**
	 * Since 'doPing' 'returns' void, this is a post function that calls
	 * 'doPing' and the result is automatically done (returned).
	 * @return IFuture
	 */
	public IFuture postPing() 
	{
		// The ping runs synchronously on the caller's thread; returning null means no asynchronous
		// work was queued.
		doPing();
		return null;
	}
	
	/**
	 * This function polls the device.
	 */
	public void doPing() { poll(); }

	/**
	 * Polls the device if it is enabled.
	 */
	public void poll()
	{
		// Check to see if this device is enabled, and process accordingly.
		if(getEnabled()) pollDevice();
	}

	/**
	 * Polls the device and updates its health and comm state from the response.
	 */
	private final void pollDevice()
	{		
		BDisplayNetwork network = getDisplayNetwork();
		// Devices on one network may use different baud rates, so the shared port is set to this
		// device's rate before every send.
		network.getSerialPortConfig().setBaudRate(getBaudRate());
		
		BasicDeviceMessage  message  = new PanoramaMessage(this);
		// sendSync may return null; that case is handled below as a timeout.
		BasicDeviceResponse response = (BasicDeviceResponse)network.sendSync(message);
		
		// When no response is expected, nothing below runs: counters, health and comm state stay
		// unchanged.
		if(message.getResponseExpected()) {  // We have a message response -- also make sure we process if supposed to
			if(response == null) {
				// No response is treated as a device timeout
				response = new BasicDeviceResponse(message);
				// Code 1 is the value commErrorToString maps to commError.deviceTimeout.
				response.setExceptionCode(DEVICE_TIME_OUT);
				processNoResponse();
			}
			
			if(response.isError())
			{
				// Increment the pollFaultCount
				incrementPollFaultCount();
				incrementCommMisses();
				
				// The health check keeps readFail and pingFail from repeating on every error while
				// the device stays down. For example, errors 1 to 4 only count, and error 5
				// reports.
				if(isCommMissesLimitExceeded() && !getHealth().getDown()) {
					// Report the comm error
					readFail(commErrorToString(response.getExceptionCode()));
					pingFail(commErrorToString(response.getExceptionCode()));

					// if this device is a display device, process the parameters
					// for a logout
					if(getType().equals(BDisplayDevice.TYPE)) {
						BDisplayDevice displayDevice = (BDisplayDevice)this;
						displayDevice.processLogout();
					}
				}

				// If the device is a display device, process the failed communications
				if(getType().equals(BDisplayDevice.TYPE)) {
					// Unlike the logout above, this runs on every error, not only once the miss
					// limit is reached.
					BDisplayDevice displayDevice = (BDisplayDevice)this;
					displayDevice.updateFailedCommState();
				}

			} 
			else {
				// Responses that carry data go to readOk; all others count as a plain acknowledge.
				if(response.isData()) {
					readOk(response);
				} else {
					processAck();
				}

				// Any success restarts the consecutive-miss count; pingOk and updateCommState
				// follow on every success.
				resetCommMisses(); // Make sure we reset counters / process updates
				pingOk();
				updateCommState(response);
			}
		}
	}
	
	/**
	 * Default comm state check; subclasses may override.
	 * @return int
	 */
	public int checkCommState() { return CMD_SHORT_BLOCK; }
	
	/**
	 * Default mirrors checkCommState and returns 1.
	 */
	public int checkFileServerState() { return CMD_SHORT_BLOCK; }
	
	/**
	 * Hook for subclasses; does nothing by default.
	 */
	public void processNoResponse() { }
	
	/**
	 * Hook for subclasses, called when an acknowledge without data is
	 * received; does nothing by default.
	 */
	public void processAck() { }
	
	/**
	 * Hook for subclasses; does nothing by default.
	 * @param response BasicDeviceResponse
	 */
	public void processFileBlockRequest(BasicDeviceResponse response) 
	{
	}
	
	/**
	 * Hook for subclasses; returns 0 by default.
	 * @return short 
	 */
	public short getFileBlockNumber() { return 0; }
	
	/**
	 * Returns (as a string) the lexicon for the error that has hit the
	 * communications layer with the device.
	 *
	 * @param errorCode int
	 * @return String
	 */
	public String commErrorToString(int errorCode)
	{
		// Codes 0 and -2 both map to ok texts; unlisted codes such as 3 and 5 fall through to
		// commError.unknown.
		switch(errorCode) {
			case OK:
				return lexicon.getText("commError.ok");
			case OK_NOT_ACTIVE:
				return lexicon.getText("commError.okNotActive");
			case DEVICE_TIME_OUT:
				return lexicon.getText("commError.deviceTimeout");
			case INVALID_RESPONSE:
				return lexicon.getText("commError.invalidResponse");
			case INCOMPLETE_PACKET:
				return lexicon.getText("commError.incompletePacket");
			case CRC_ERROR:
				return lexicon.getText("commError.crcError");
			case WRONG_DEVICE:
				return lexicon.getText("commError.wrongDevice");  
			case WRONG_DEVICE_TYPE:
				return lexicon.getText("commError.wrongDeviceType");  
			case ACKNOWLEDGE:
				return lexicon.getText("commError.acknowledge");  
			case NEGATIVE_ACKNOWLEDGE:
				return lexicon.getText("commError.negativeAck"); 
			case ILLEGAL_COMMAND:
				return lexicon.getText("commError.illegalCommand");    
			case ILLEGAL_DATA_VALUE:
				return lexicon.getText("commError.illegalValue"); 
			default:
				return lexicon.getText("commError.unknown");
		}
	}
	
	/**
	 * Hide an action based on a boolean 'false' 
	 * @param slot Slot
	 */
	public void hideAction(Slot slot) { showAction(slot, false); }
	
	/**
	 * Show an action based on a boolean 'true' 
	 * @param slot Slot
	 */
	public void showAction(Slot slot) { showAction(slot, true); }
	
	/**
	 * Show an action
	 * @param slot Slot
	 * @param status boolean
	 */
	public void showAction(Slot slot, boolean status)
	{
		int flags = getFlags(slot);
		// Only the HIDDEN bit changes; all other flags on the slot are kept.
		setFlags(slot, status ? flags & ~Flags.HIDDEN : flags | Flags.HIDDEN);
	}

	/**
	 * Acquires the reference to the network, and optionally logs the device activity (if enabled)
	 *
	 * @param traceString String
	 */
	public void traceDump(String traceString)
	{
		BDeviceNetwork network = getNetwork();
		// Trace output is written only when the network log has trace enabled.
		if(network.getLog().isTraceOn()) network.getLog().trace(traceString);
	}
	
	/**
	 * Only a BDisplayNetwork may be the parent of this device.
	 * @param par BComponent
	 * @return boolean
	 */
	public boolean isParentLegal(BComponent par) { return (par instanceof BDisplayNetwork); }
	
	/**
	 * Loads a class by name; unless the flag is set, the component
	 * type of the loaded (array) class is returned.
	 * @param s String
	 * @param keepArray boolean 
	 * @return Class
	 */
	static Class loadClass(String s, boolean keepArray)
	{
		try {
			Class c = Class.forName(s);
			// With keepArray false, an array class yields its element type; a non-array class
			// yields null.
			if(!keepArray) c = c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException e) { 
			// Converted to an Error so callers need not declare ClassNotFoundException.
			throw new NoClassDefFoundError(e.getMessage()); 
		}
	}
	
	/**
	 * Loads the lexicon for the honeywellLCD package
	 */
	private final void initLexicon() { lexicon = Lexicon.make("honeywellLCD"); }
		
	/**
	 * Main constructor for all BPollableDevices
	 */
	public BPollableDevice()
	{
		// Same initial values that started applies: type 0, comm state 0, and -1 meaning no
		// pending comm state.
		initLexicon();
		
		setDeviceType(DEVTYPE_UNDEFINED);
		setCommState(CS_SHORT_BLOCK);
		setPendingCommState(CS_NOTHING_PENDING);
	}

	/** Private int instance */
	private int deviceType;

	/** Private int instance */
	private int commState;
	
	/** Private int instance */
	private int pendingCommState; 
	
	/** Private int instance */
	private int commMisses;
	
	/** Lexicon for the honeywelLCD driver */
	protected Lexicon lexicon;
}
