package com.honeywell.DisplayDriver.constants;

/*
	This interface contains constants specific to the display network.
	Keep these in numerical order.
 */
 
public interface NetworkConst 
{

	/**
	 * The same string is used as the module for the licensing failure message.
	 */
	String moduleName = "honeywellLCD";

  //  FaultCause
    String vendorTridium = "Tridium";
    String vendorHoneywell = "Honeywell";
   
    String driverFeature = "LCDProgrammable";
    String driverBrand = "Webs";

  //  Network Parameters
  	int MAX_DEVICES = 4;						// Display devices - not serial ports
  	/**
  	 * Valid device addresses are 1..63; DeviceAddressMap sizes its array from MAX_DEVICE_ADDRESS.
  	 */
  	int MIN_DEVICE_ADDRESS = 1;
  	int MAX_DEVICE_ADDRESS = 63;
  	int HOLD_OFF_SECONDS = 5;
  	int MAX_COMM_MISSES = 5;
  	int FAST_RATE = 0;						// the poll-rate for single sub-device networks
  	int RETRY_COUNT = 2;						// retries allowed on observation packet on successive polls.
  	/**
  	 * This value is in seconds, while INTERMESSAGE_DELAY below is in milliseconds.
  	 */
  	int RESPONSE_TIMEOUT = 1;				// seconds to wait for a packet to be returned by a device.
  	long INTERMESSAGE_DELAY = 125;	//  time between messages, ms.
  	String configRootORD = "station:|slot:"; 
  	String displayDirectory = "LCD";
  	String imagesSubdirectory = "images";
  	String appsSubdirectory = "applications";
  
}  //  NetworkConst
