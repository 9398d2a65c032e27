package com.honeywell.DisplayDriver.components;

import com.honeywell.DisplayDriver.constants.DeviceConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.constants.ServerConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;

/**
 * Represents device status properties. These properties provide general
 * information about the device, as well as the status of server activities.
 */
public class BDeviceStatus extends BComponent implements NetworkConst, ServerConst, DeviceConst {
	public static final Property currentUser = newProperty(1, new String(), null);

	public String getCurrentUser() {
		return getString(currentUser);
	}

	public void setCurrentUser( String v ) {
		setString(currentUser, v, null);
	}

	public static final Property downloadState = newProperty(1, new String(),
			BFacets.make("fieldEditor", BString.make("honeywellLCD:DownloadStateFE")));

	public String getDownloadState() {
		return getString(downloadState);
	}

	public void setDownloadState( String v ) {
		setString(downloadState, v, null);
	}

	public static final Property lastDownloadTime = newProperty(1, BAbsTime.DEFAULT, null);

	public BAbsTime getLastDownloadTime() {
		return (BAbsTime)get(lastDownloadTime);
	}

	public void setLastDownloadTime( BAbsTime v ) {
		set(lastDownloadTime, v, null);
	}

	public static final Property lastUpgradeTime = newProperty(1, BAbsTime.DEFAULT, null);

	public BAbsTime getLastUpgradeTime() {
		return (BAbsTime)get(lastUpgradeTime);
	}

	public void setLastUpgradeTime( BAbsTime v ) {
		set(lastUpgradeTime, v, null);
	}

	public static final Type TYPE = Sys.loadType(BDeviceStatus.class);

	public Type getType() {
		return TYPE;
	}

	/* Instance */
	protected Lexicon lexicon = Lexicon.make( "honeywellLCD" );

	/* Manual code for interface */
	public void updateCurrentUser( BDisplayUser user ) {
		// A null user clears the current user name.
		String userName = "";
		
		if (user != null)
		{
			userName = user.getUserName();
		}

		setCurrentUser(userName);

	} // updateCurrentUser

	public void updateDownloadState( int state, String info ) {
		// Any state code not listed below leaves the text empty.
		String downloadState = "";

		switch(state)
		{
		case 0:
			downloadState = lexicon.getText("DeviceStatus.downloadIdle");
			break;

		case 2:
			downloadState = lexicon.getText("DeviceStatus.downloadRequested");
			break;

		case 4:
			downloadState = lexicon.getText("DeviceStatus.downloadStarting");
			break;

		case 7:
			downloadState = lexicon.getText("DeviceStatus.downloadAccessCodes");
			break;

		case 3:
			downloadState = lexicon.getText("DeviceStatus.downloadProgress");
			break;

		case 8:
			downloadState = lexicon.getText("DeviceStatus.downloadTimestamp");
			break;

		case 5:
			// Finishing a download also records the current time as the last download time.
			setLastDownloadTime(Clock.time());
			downloadState = lexicon.getText("DeviceStatus.downloadEnding");
			break;

		case 6:
			downloadState = lexicon.getText("DeviceStatus.downloadCanceling");
			break;

		case 1:
			downloadState = lexicon.getText("DeviceStatus.downloadEncoding");
			break;

		case -1:
			downloadState = lexicon.getText("DeviceStatus.downloadSerialFault");
			break;

		case 11:
			downloadState = lexicon.getText("DeviceStatus.upgradeRequested");
			break;

		case 13:
			downloadState = lexicon.getText("DeviceStatus.upgradeStarting");
			break;

		case 12:
			downloadState = lexicon.getText("DeviceStatus.upgradeProgress");
			break;

		case 14:
			// Finishing an upgrade also records the current time as the last upgrade time.
			setLastUpgradeTime(Clock.time());
			downloadState = lexicon.getText("DeviceStatus.upgradeEnding");
			break;

		case 15:
			downloadState = lexicon.getText("DeviceStatus.upgradeCanceling");
			break;

		case -2:
			downloadState = lexicon.getText("DeviceStatus.upgradeSerialFault");
			break;

		case 92:
			downloadState = lexicon.getText("DeviceStatus.fileServerStarting");
			break;

		case 91:
			downloadState = lexicon.getText("DeviceStatus.fileServerWaiting");
			break;

		case 90:
			downloadState = lexicon.getText("DeviceStatus.fileServerRunning");
			break;

		case 94:
			downloadState = lexicon.getText("DeviceStatus.fileServerEnding");
			break;

		case 95:
			downloadState = lexicon.getText("DeviceStatus.fileServerEnded");
			break;

		case 99:
			downloadState = lexicon.getText("DeviceStatus.fileServerAborting");
			break;

		case 93:
			// This assumes the parent is a BDisplayDevice, which isParentLegal() requires. The
			// text reads as the pattern followed by block/total, for example "... 3/10".
			BDisplayDevice myDevice = (BDisplayDevice)getParent();
			String sPattern = lexicon.getText("DeviceStatus.fileServerSending");
			downloadState = sPattern + " " + myDevice.getFileBlockNumber() + "/" + myDevice.getTotalFileBlocks();
			break;
		}

		// File server states carry extra information in brackets
		switch(state)
		{
		// Only the file server states 90 to 95 and 99 get the info suffix. For example, info "x"
		// gives "... 3/10 [x]". For other states, info is ignored.
		case 92:
		case 90:
		case 94:
		case 95:
		case 99:
		case 91:
		case 93:
			if (info != null)
			{
				downloadState = downloadState + " [" + info + "]";
			}
			break;
		}

		setDownloadState(downloadState);
	} // updateDownloadState

	/* Parent Override */
	public void checkAdd( String name, BValue newValue, int arrayIndex, BFacets facets, Context cx ) {
		// Added in Station?
		if ((cx != null) && (!cx.equals(Context.decoding))) {
			// Checked only for changes made in a running station; decoding skips it. Only name
			// maps and annotations may be added as children.
			if (newValue.getType().equals(BNameMap.TYPE))
			{
			}
			else if (newValue.getType().equals(BWsAnnotation.TYPE))
			{
			}
			else
			{
				throw new LocalizableRuntimeException("honeywellLCD", "DeviceStatus.invalidChild");
			}
		}
	} // checkAdd

	public boolean isParentLegal( BComponent newParent ) {
		// Only a BDisplayDevice may hold this component; updateDownloadState() depends on this for
		// state 93.
		return (newParent instanceof BDisplayDevice);

	} // isParentLegal
}
