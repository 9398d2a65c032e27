/*
 * Publishes a display device's runtime status as read-only properties: the signed-in user,
 * localized text for the current download, upgrade or file-server state, and the times the last
 * download and upgrade finished. Callers pass numeric state codes to updateDownloadState. It turns
 * each code into lexicon text, stamps a finish time on the two ending states, and adds progress or
 * caller info for the file-server states. The component may only sit under a BDisplayDevice, whose
 * block counters it reads while a file is being sent.
 */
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
import javax.baja.sys.Flags;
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
	public static final Property currentUser = newProperty(Flags.READONLY, new String(), null);

	public String getCurrentUser() {
		return getString(currentUser);
	}

	public void setCurrentUser( String v ) {
		setString(currentUser, v, null);
	}

	/**
	 * The download state is plain text, shown and edited through a dedicated field editor named in
	 * its facets.
	 */
	public static final Property downloadState = newProperty(Flags.READONLY, new String(),
			BFacets.make("fieldEditor", BString.make("honeywellLCD:DownloadStateFE")));

	public String getDownloadState() {
		return getString(downloadState);
	}

	public void setDownloadState( String v ) {
		setString(downloadState, v, null);
	}

	/**
	 * Stays at BAbsTime.DEFAULT until DOWNLOAD_ENDING is reported for the first time.
	 */
	public static final Property lastDownloadTime = newProperty(Flags.READONLY, BAbsTime.DEFAULT, null);

	public BAbsTime getLastDownloadTime() {
		return (BAbsTime)get(lastDownloadTime);
	}

	public void setLastDownloadTime( BAbsTime v ) {
		set(lastDownloadTime, v, null);
	}

	/**
	 * Stays at BAbsTime.DEFAULT until UPGRADE_ENDING is reported for the first time.
	 */
	public static final Property lastUpgradeTime = newProperty(Flags.READONLY, BAbsTime.DEFAULT, null);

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
		// A null user clears the shown name to an empty string.
		String userName = "";
		
		if (user != null)
		{
			userName = user.getUserName();
		}

		setCurrentUser(userName);

	} // updateCurrentUser

	public void updateDownloadState( int state, String info ) {
		// A state code with no case below leaves this empty, so the property is cleared.
		String downloadState = "";

		switch(state)
		{
		case DOWNLOAD_IDLE:
			downloadState = lexicon.getText("DeviceStatus.downloadIdle");
			break;

		case DOWNLOAD_REQUESTED:
			downloadState = lexicon.getText("DeviceStatus.downloadRequested");
			break;

		case DOWNLOAD_STARTING:
			downloadState = lexicon.getText("DeviceStatus.downloadStarting");
			break;

		case DOWNLOAD_ACCESS_CODES:
			downloadState = lexicon.getText("DeviceStatus.downloadAccessCodes");
			break;

		case DOWNLOAD_IN_PROGRESS:
			downloadState = lexicon.getText("DeviceStatus.downloadProgress");
			break;

		case DOWNLOAD_TIMESTAMP:
			downloadState = lexicon.getText("DeviceStatus.downloadTimestamp");
			break;

		case DOWNLOAD_ENDING:
			// The download finish time is taken from the station clock at the moment the ending
			// state is reported, not when the state later changes.
			setLastDownloadTime(Clock.time());
			downloadState = lexicon.getText("DeviceStatus.downloadEnding");
			break;

		case DOWNLOAD_CANCELING:
			downloadState = lexicon.getText("DeviceStatus.downloadCanceling");
			break;

		case DOWNLOAD_ENCODING:
			downloadState = lexicon.getText("DeviceStatus.downloadEncoding");
			break;

		case DOWNLOAD_SERIAL_FAULT:
			downloadState = lexicon.getText("DeviceStatus.downloadSerialFault");
			break;

		case UPGRADE_REQUESTED:
			downloadState = lexicon.getText("DeviceStatus.upgradeRequested");
			break;

		case UPGRADE_STARTING:
			downloadState = lexicon.getText("DeviceStatus.upgradeStarting");
			break;

		case UPGRADE_IN_PROGRESS:
			downloadState = lexicon.getText("DeviceStatus.upgradeProgress");
			break;

		case UPGRADE_ENDING:
			// The upgrade finish time is likewise stamped from the station clock when
			// UPGRADE_ENDING is reported.
			setLastUpgradeTime(Clock.time());
			downloadState = lexicon.getText("DeviceStatus.upgradeEnding");
			break;

		case UPGRADE_CANCELING:
			downloadState = lexicon.getText("DeviceStatus.upgradeCanceling");
			break;

		case UPGRADE_SERIAL_FAULT:
			downloadState = lexicon.getText("DeviceStatus.upgradeSerialFault");
			break;

		case FILE_SERVER_STARTING:
			downloadState = lexicon.getText("DeviceStatus.fileServerStarting");
			break;

		case FILE_SERVER_WAITING:
			downloadState = lexicon.getText("DeviceStatus.fileServerWaiting");
			break;

		case FILE_SERVER_RUNNING:
			downloadState = lexicon.getText("DeviceStatus.fileServerRunning");
			break;

		case FILE_SERVER_ENDING:
			downloadState = lexicon.getText("DeviceStatus.fileServerEnding");
			break;

		case FILE_SERVER_END_SENT:
			downloadState = lexicon.getText("DeviceStatus.fileServerEnded");
			break;

		case FILE_SERVER_ABORT:
			downloadState = lexicon.getText("DeviceStatus.fileServerAborting");
			break;

		case FILE_SERVER_SEND_BLOCK:
			// The parent is cast without a check; isParentLegal admits only a BDisplayDevice. With
			// block 3 of 10 the text becomes the sending pattern followed by " 3/10".
			BDisplayDevice myDevice = (BDisplayDevice)getParent();
			String sPattern = lexicon.getText("DeviceStatus.fileServerSending");
			downloadState = sPattern + " " + myDevice.getFileBlockNumber() + "/" + myDevice.getTotalFileBlocks();
			break;
		}

		// File server states carry extra information in brackets
		switch(state)
		{
		case FILE_SERVER_STARTING:
		case FILE_SERVER_RUNNING:
		case FILE_SERVER_ENDING:
		case FILE_SERVER_END_SENT:
		case FILE_SERVER_ABORT:
		case FILE_SERVER_WAITING:
		case FILE_SERVER_SEND_BLOCK:
			// A null info adds nothing. Otherwise info "abc" on block 3 of 10 gives the sending
			// text, then " 3/10 [abc]". Download and upgrade states never get the suffix.
			if (info != null)
			{
				downloadState = downloadState + " [" + info + "]";
			}
			break;
		}

		// The property is set once, after both switches, with the combined text.
		setDownloadState(downloadState);
	} // updateDownloadState

	/* Parent Override */
	public void checkAdd( String name, BValue newValue, int flags, BFacets facets, Context cx ) {
		// Added in Station?
		if ((cx != null) && (!cx.equals(Context.decoding))) {
			// Checked only for adds with a non-null context outside decoding. In that case only
			// name maps and workspace annotations are accepted, and any other child is refused
			// with a localized error.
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
		// Only a BDisplayDevice may hold this component, which the file-block cast in
		// updateDownloadState depends on.
		return (newParent instanceof BDisplayDevice);

	} // isParentLegal
}
