package com.honeywell.DisplayDriver.components;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BPollableDevice;

/**
 * This class maintains a map of address-in-use status for a LD network.  The map is used in  
 * assigning addresses to new devices and to insure that existing addresses are not assigned to 
 * a new device.  This class is meant to be used as a runtime component only.
 *
 */
public class DeviceAddressMap implements NetworkConst
{
/**
 * Indexed directly by network address, 0..MAX_DEVICE_ADDRESS. Index 0 is never handed out because
 * the search starts at MIN_DEVICE_ADDRESS.
 */
private boolean[] addressMap;                                          // address indications
/**
 * Rises on every addDevice call, so it counts calls rather than distinct addresses.
 */
private int deviceCount;
 
	/**
	 * Clears the current address map.
	 *
	 */
	private final void init()
	{
		// The loop is inclusive of MAX_DEVICE_ADDRESS, so the array must already hold
		// MAX_DEVICE_ADDRESS + 1 entries; allocateMap has to run first.
		deviceCount = 0;
		for (int index=0; index <=MAX_DEVICE_ADDRESS; index++)
			addressMap[index] = false;
	}  //  init()
	
	/**
	 * Adds a new device into the address map.
	 */
	public void addDevice(BPollableDevice deviceRef)
	{
		deviceCount++;
		// The address must lie in 0..MAX_DEVICE_ADDRESS or this store throws
		// ArrayIndexOutOfBoundsException, after the count has already been raised.
		addressMap[deviceRef.getAddress()] = true;
	}  //  addDevice()
	
	/**
	 * Finds the next available network address.
	 * 
	 * @return address (1..N), -1 if none available 
	 */
	public int nextAvailableAddress()
	{
		// Returns the lowest free address. With 1 and 2 in use it returns 3; with all of 1..63 in
		// use it returns -1.
		int address = -1;
		int index = MIN_DEVICE_ADDRESS;
		
		// The body runs once before the test. Because of short-circuit evaluation, index stops
		// advancing as soon as a free address is found.
		do {
			if (!addressMap[index])
				address = index;
		} while ((address == -1) && (++index <= MAX_DEVICE_ADDRESS));
		
		return address;
	}  //  nextAvailableAddress()
	
	/**
	 * Determines whether the network address is in use.
	 * 
	 * @param address Requested network address, device number.
	 * @return true if the address is presently being used.
	 */
	public boolean isAddressUsed(int address)
	{
		// Same index rule as addDevice: an address outside 0..MAX_DEVICE_ADDRESS throws.
		return addressMap[address];
	}  //  isAddressUsed()
	
	/**
	 * Determines whether network has room for more devices.
	 * 
	 * @return true if there is no additional room available
	 */
	public boolean isNetworkFull()
	{
		// Only four devices are allowed although addresses run to 63, so the network can be full
		// while free addresses remain.
		return (deviceCount >= MAX_DEVICES);
	}  //  isNetworkFull()
	
	/**
	 * Determines if there is room for more devices.
	 * @return true if there is room
	 */
	public boolean isDeviceSpaceAvailable()
	{
		// Both limits must hold: fewer than MAX_DEVICES devices and at least one free address.
		return !(isNetworkFull()) && (nextAvailableAddress() != -1);
	}  //  isDeviceSpaceAvailable()
	
	
	/**
	 * Constructor.  Loads the pollable devices of the network into the map.
	 *	
	 */
public DeviceAddressMap(BDisplayNetwork deviceParent)
{
BPollableDevice device;
Object[] deviceList;
Class deviceClass;

	// The map must be allocated before init writes every slot.
	allocateMap();
	init();
	// The static cache is filled on first use and reused by later instances.
	deviceClass = pollableDeviceClass;
	if (deviceClass == null)
	{
		// The array type name is passed with isArray false, so what is cached is the component
		// type, BPollableDevice itself.
		deviceClass = classForName("[Lcom.honeywell.DisplayDriver.device.BPollableDevice;", false);
		pollableDeviceClass = deviceClass;
	}
	deviceList = deviceParent.getChildren(deviceClass);
	for (int deviceIndex=0; deviceIndex < deviceList.length; deviceIndex++)
	{
		// The cast relies on getChildren returning only instances of the requested type.
		device = (BPollableDevice) deviceList[deviceIndex];
		// Slots are loaded before addDevice reads the device's address.
		device.loadSlots();
		addDevice(device);
	}
}  //  Constructor

static Class pollableDeviceClass;

static Class classForName(String s, boolean isArray)
{
Class result = null;


   try
   {
      result = Class.forName(s);
      // With isArray false an array class is reduced to its element type.
      if (!isArray) result = result.getComponentType();
   } 
   catch(ClassNotFoundException e)
   {
      // The checked exception becomes an Error, so callers catching only Exception will not see
      // it.
      throw new NoClassDefFoundError(e.getMessage());
   }

   return(result);
}

/*
 * Allocates memory for the address map.
 *
 */
private final void allocateMap()
{
	// 63 + 1 = 64 entries, so address 63 is a valid index.
	addressMap = new boolean[MAX_DEVICE_ADDRESS + 1];
}  //  allocateMap()

}  // DeviceAddressMap
