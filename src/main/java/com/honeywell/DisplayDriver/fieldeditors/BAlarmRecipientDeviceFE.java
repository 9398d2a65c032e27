package com.honeywell.DisplayDriver.fieldeditors;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.list.BList;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field Editor that lets the user pick a display device from the display networks</p>
 */
public class BAlarmRecipientDeviceFE extends BWbFieldEditor implements NetworkConst
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecipientDeviceFE.class);


  /////////////////////////////////////////////////////////////////
  // Fields
  /////////////////////////////////////////////////////////////////

  protected Lexicon lexicon;
  private BTextDropDown DisplayDevice;
  private boolean loaded;
		
  /////////////////////////////////////////////////////////////////
  // Load/Save
  /////////////////////////////////////////////////////////////////
  
  /**
	 * Initialize parts of GUI</p>
	 */
	private final void init()
	{
		DisplayDevice = new BTextDropDown();	
		setContent(DisplayDevice);

		linkTo(DisplayDevice, BTextDropDown.valueModified, setModified);
	}

	/**
	 * No-arg constructor - sets defaults</p>
	 */
	public BAlarmRecipientDeviceFE()
	{
		initDefaults();
		
		loaded = false;
	}

/** doLoadValue(...) is where the editor initializes its state
  * @param obj - object to be loaded into editor
  * @param cx - context
  */
	protected void doLoadValue(BObject obj, Context cx) 
	{
		
		// The list is built only on the first load; later loads keep the text and entries already
		// shown.
		if (!loaded)
		{
			init();
			
			String noValue = lexicon.getText("AlarmRecipientDeviceFE.deviceNone"); 
			String currentValue = obj.toString();
			
			// An empty stored value is shown as the lexicon's "none" text rather than a blank
			// field.
			if (currentValue.equals(""))
				((BTextDropDown)getContent()).setText(noValue);
			else
				((BTextDropDown)getContent()).setText(currentValue);
				
			Object[]  displayDevices = null;
			
			BList controlList = DisplayDevice.getList();
			
			// The "none" entry is always first, so it stays selectable even when no display
			// devices are found.
			controlList.addItem(noValue);
			
			// Width starts at 20 columns and grows to the longest entry, e.g. a 27-character
			// "network - device" string gives 27.
			int maxLen = 20;

			try
			{
				//Get the driver container.
				BComponent driverContainer = (BComponent)BOrd.make(getWbShell().getActiveOrd(), "service:driver:DriverContainer").get();			
				// The container is leased before its properties are walked.
				driverContainer.lease();
				
				SlotCursor slotEnum = driverContainer.getProperties();

				while (slotEnum.next())
				{
					BValue v = slotEnum.get();
					
					// Type equality matches BDisplayNetwork exactly, so subtypes of it are not
					// listed.
					if (v.getType().equals(BDisplayNetwork.TYPE))
					{
						BComponent network = (BComponent)v; 
						// Slots are loaded first so getChildren sees the network's devices.
						network.loadSlots();
						displayDevices = network.getChildren(BDisplayDevice.class);
						
						for (int j = 0; j < displayDevices.length; j++)
						{
							String devName = makeDeviceString(network, (BDisplayDevice)displayDevices[j]);							
							
							controlList.addItem(devName);
							
							if (devName.length() > maxLen)
								maxLen = devName.length();
						}
					}					
				}
			}
			catch (Exception e)
			{
			}

			// The width is applied even when the lookup above failed, leaving at least 20 columns.
			DisplayDevice.getEditor().setVisibleColumns(maxLen);
			
			loaded = true;
		}
	}

	/**
	 * Retrieve the up to date value from the editor.</p> 
	 * 
	 * @param obj - object value being edited
	 * @param cx - context 
	 * @return - BObject containing new value
	 */
	protected BObject doSaveValue(BObject obj, Context cx) 
	{
		// Saves whatever text the dropdown holds, in the "network - device" form when picked from
		// the list. The "none" text saves an empty string, the value that load shows as "none".
		BString	value = BString.make(DisplayDevice.getText()); 
		if (DisplayDevice.getText().equals(lexicon.getText("AlarmRecipientDeviceFE.deviceNone")))
			value = BString.make("");
		
		return value;
	}
	
	/**
	 * Utility for generating device name strings</p>
	 * 
	 * @param network
	 * @param device
	 * @return "network - device" display name
	 */
	public static String makeDeviceString(BComponent network, BComponent device)
	{
		// With null context the default display names are used, e.g. "Net1 - Panel2".
		return network.getDisplayName(null) + " - " + device.getDisplayName(null);
	}	

  ////////////////////////////////////////////////////////////////
  // initSlotDefaults
  ////////////////////////////////////////////////////////////////

  private final void initDefaults()
  {
  	lexicon = Lexicon.make("honeywellLCD"); 
		loaded = false;
  }
}
