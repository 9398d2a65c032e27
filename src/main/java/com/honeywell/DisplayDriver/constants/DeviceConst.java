package com.honeywell.DisplayDriver.constants;

/* 
	This interface contains constants specific to display devices.

 */
 
public interface DeviceConst 
{

  // DeviceType constants
  	int DEVTYPE_UNDEFINED = 0; 
  	int DEVTYPE_DISPLAY = 0x11;                 //device-type code for displays
  	String WEBS_SERIAL_PREFIX1 = "7402";
  	String WEBS_SERIAL_PREFIX2 = "7403";

  //  Defaults
  	String displayLayoutFileName = "layout";
  	String displayEmulationFileName = "emulate";
  	String bogFileExt = ".xml";
  	
  //  ModeStatus constants
    int DOWNLOAD_SERIAL_FAULT = -1;
    /**
     * Download states are 0..8, with a serial fault at -1.
     */
    int DOWNLOAD_IDLE = 0;
    int DOWNLOAD_ENCODING = 1;
    int DOWNLOAD_REQUESTED = 2;
    int DOWNLOAD_IN_PROGRESS = 3;
    int DOWNLOAD_STARTING = 4;
    int DOWNLOAD_ENDING = 5;
    int DOWNLOAD_CANCELING = 6;
    int DOWNLOAD_ACCESS_CODES = 7;
    int DOWNLOAD_TIMESTAMP = 8;

    /**
     * Upgrade values (-2, 11..15) do not overlap the download values, so one status field can hold
     * either.
     */
    int UPGRADE_SERIAL_FAULT = -2;
    int UPGRADE_REQUESTED = 11;
    int UPGRADE_IN_PROGRESS = 12;
    int UPGRADE_STARTING = 13;
    int UPGRADE_ENDING = 14;
    int UPGRADE_CANCELING = 15;
    
  //  Device timing constants
  	int CLOCK_UPDATE_INTERVAL = 60;                 // minutes between clock updates
  	int DEV_INFO_UPDATE_INTERVAL = 2;               // minutes between device-info updates
  	int ALARM_LIST_SIZE = 100;                      // size of the alarm list
  	
}  //  DeviceConst
