/*
 * Drives one polled display device: each poll it picks a command to send, builds the outgoing
 * packet and reacts to the device's replies. checkCommState and checkFileServerState pick a CMD_*
 * value and store it as the current command. The write methods fill a packet for that command, and
 * readOk, updateCommState and updateFailedCommState use the reply to move a comm-state machine
 * forward. Download and upgrade requests are kept as bits in commRequestFlags: they are set from
 * actions and cleared as the machine moves through start, file transfer and end or cancel. When no
 * transfer is running, layout data updates and queued alarm records take turns in the idle poll,
 * while one file server object sends the layout, image and application files block by block.
 */
package com.honeywell.DisplayDriver.device;

import com.honeywell.DisplayDriver.alarms.BDisplayAlarmRecipient;
import com.honeywell.DisplayDriver.components.BDeviceInfo;
import com.honeywell.DisplayDriver.components.BDeviceStatus;
import com.honeywell.DisplayDriver.components.BDeviceUsers;
import com.honeywell.DisplayDriver.constants.ServerConst;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;
import com.honeywell.DisplayDriver.io.FileServer;
import com.honeywell.DisplayDriver.io.LayoutEncoder;
import com.honeywell.DisplayDriver.layout.BLayoutContainer;
import com.honeywell.DisplayDriver.layout.controls.BDataItem;
import com.honeywell.DisplayDriver.layout.controls.BIDataRefresh;
import com.honeywell.DisplayDriver.layout.elements.BDataBar;
import com.honeywell.DisplayDriver.layout.elements.BDataBarItem;
import com.honeywell.DisplayDriver.layout.navigation.BAbstractNodeButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListLinkButton;
import com.honeywell.DisplayDriver.layout.screens.BScreen;
import com.honeywell.DisplayDriver.messages.BasicDeviceResponse;
import com.honeywell.DisplayDriver.messages.BasicOutputStream;
import com.honeywell.DisplayDriver.messages.PanoramaResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.baja.alarm.BAlarmService;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BFolder;
import javax.baja.util.BNameMap;
import javax.baja.util.BUuid;
import javax.baja.util.BWsAnnotation;

/**
 * The BDisplayDevice class represents a pollable display device
 * of the Honeywell Display Driver.
 */
public class BDisplayDevice extends BPollableDevice implements ServerConst
{
     /**
      * Frozen slots, each created with a fresh default component. checkAdd allows at most one
      * child of each of these four types, so each get accessor returns the single instance.
      */
     public final static Property deviceInfo = newProperty(0, new BDeviceInfo(), null);
    public final static Property deviceStatus = newProperty(0, new BDeviceStatus(), null);
    public final static Property deviceUsers = newProperty(0, new BDeviceUsers(), null);
    public final static Property screenLayout = newProperty(0, new BLayoutContainer(), null);
    
    /**
     * Operator actions. The cancel actions start hidden and are shown only while their operation
     * runs. started and the state machine toggle visibility so that download and upgrade cannot be
     * offered at the same time.
     */
    public final static Action download = newAction( 16, null);
    public final static Action cancelDownload = newAction( 0, null);
    public final static Action upgradeApplications = newAction( 0, null);
    public final static Action cancelUpgrade = newAction( 0, null);
    /**
     * Hidden action whose string argument is passed straight to the layout's encode method, the
     * same method initDownload calls with the layout file name.
     */
    public final static Action emulate = newAction( Flags.HIDDEN, BString.make(""), null);

    public BDeviceInfo getDeviceInfo()                                       { return (BDeviceInfo)get(deviceInfo); }
    public void setDeviceInfo(BDeviceInfo v)                                 { set(deviceInfo, v, null); }
    public BDeviceStatus getDeviceStatus()                                   { return (BDeviceStatus)get(deviceStatus); }
    public void setDeviceStatus(BDeviceStatus v)                             { set(deviceStatus, v, null); }
    public BDeviceUsers getDeviceUsers()                                     { return (BDeviceUsers)get(deviceUsers); }
    public void setDeviceUsers(BDeviceUsers v)                               { set(deviceUsers, v, null); }
    public BLayoutContainer getScreenLayout()                                { return (BLayoutContainer)get(screenLayout); }
    public void setScreenLayout(BLayoutContainer v)                          { set(screenLayout, v, null); }
    
    public void download()                                                   { invoke(download, null, null); }
    public void cancelDownload()                                             { invoke(cancelDownload, null, null); }
    public void upgradeApplications()                                        { invoke(upgradeApplications, null, null); }
    public void cancelUpgrade()                                              { invoke(cancelUpgrade, null, null); }
    public void emulate(BString parameter)                                   { invoke(emulate, parameter, null); }
    ////////////////////////////////////////////////////////////////
    // BO Implementation
    ////////////////////////////////////////////////////////////////
    
    public Type getType() { return TYPE; }
    /**
     * Type registration required by the component framework; getType returns it for every
     * instance.
     */
    public static final Type TYPE = Sys.loadType(BDisplayDevice.class);
    
    /**
     * The CMD_* value chosen by the last check method. updateCommState reads it to learn which
     * request the device has just answered, then resets it to CMD_SHORT_BLOCK.
     */
    private int                         currentCommand;
    /**
     * Bit set of the download and upgrade request and in-progress flags described below; changed
     * only through the synchronized set and clear helpers.
     */
    private byte                        commRequestFlags;
    /**
     * Alternates between 0 (check data updates) and 1 (check alarms), so neither kind of traffic
     * can starve the other when the device is idle.
     */
    private int                         packetInterleave;

    /**
     * Created once in the constructor and shared by every transfer state: layout, images and
     * applications.
     */
    private FileServer                  fileServer;
    /**
     * Name of the encoded layout file, "layout" plus the device address plus ".xml"; null whenever
     * no download is holding a file.
     */
    private String                      configFile;
    /**
     * File name shown in the published download status; it follows the file currently being
     * served.
     */
    private String                      transferFile;
    /**
     * Names of the regular files found for the current image or application transfer; null when
     * there is nothing to send.
     */
    private String[]                    transferList;
    /**
     * Index into transferList of the file being served; -1 before the first file, so the
     * pre-increment in getNextTransferFile starts at 0.
     */
    private int                         transferIndex;

    /**
     * FIFO queue of encoded alarm records waiting to be sent, guarded by this object's lock in the
     * synchronized alarm methods.
     */
    private Array                       alarmList;
    /**
     * Number of records written into the last alarm packet; these are removed from the front of
     * alarmList once the device answers that packet.
     */
    private int                         alarmCount;

    /**
     * Time of the last clock update, used only through the init, reset and expiry helpers below.
     */
    private BAbsTime                    clockUpdateTimer;
    /**
     * Time of the last device-info request, handled the same way as clockUpdateTimer.
     */
    private BAbsTime                    devInfoUpdateTimer;

    /**
     * Bit set of forced requests that bypass the timers: bit value 1 forces a device-info request
     * and 2 forces a clock update.
     */
    private int                         actionTrigger;

    /**
     * User who logged on from the device, or null. Its presence decides the logon reply byte and
     * the name given with alarm acknowledgements.
     */
    private BDisplayUser                currentUser;

    public int getCurrentCommand() { return currentCommand; }
    /**
     * The setter is synchronized but the getter is not, so readers may see the value without
     * taking the lock.
     */
    public synchronized void setCurrentCommand(int commandType) { currentCommand = commandType; }

    // Communication request flags: 1 = download requested, 2 = download in progress,
    // 4 = upgrade requested, 8 = upgrade in progress
    public boolean isDownloadRequested()     { return isCommRequestFlagSet(BIT0); }
    /**
     * Each pair of helpers sets or clears one bit, so a download request and a download in
     * progress are tracked separately; checkCommState turns the request into in-progress.
     */
    public void requestDownload()            { setCommRequestFlag(BIT0); }
    public void resetDownloadRequest()       { clearCommRequestFlag(BIT0); }
    public boolean isDownloadInProgress()    { return isCommRequestFlagSet(BIT1); }
    public void setDownloadInProgress()      { setCommRequestFlag(BIT1); }
    public void clearDownloadInProgress()    { clearCommRequestFlag(BIT1); }
    /**
     * True from the moment a download is requested until the in-progress bit is cleared at end,
     * cancel or abort. readOk uses it to ignore logon, alarm and download requests while a
     * download runs.
     */
    public boolean isDownloadActive()
    {
        boolean state = false;
        if (isDownloadRequested() || isDownloadInProgress())
        {
            state = true;
        }
                                             
        return state;                                                  
    }

    public boolean isUpgradeRequested()      { return isCommRequestFlagSet(BIT2); }
    public void requestUpgrade()             { setCommRequestFlag(BIT2); }
    public void resetUpgradeRequest()        { clearCommRequestFlag(BIT2); }
    public boolean isUpgradeInProgress()     { return isCommRequestFlagSet(BIT3); }
    public void setUpgradeInProgress()       { setCommRequestFlag(BIT3); }
    public void clearUpgradeInProgress()     { clearCommRequestFlag(BIT3); }
    /**
     * Same as isDownloadActive but for the upgrade bits; while it is true, checkCommState sends no
     * traffic other than the upgrade.
     */
    public boolean isUpgradeActive()
    {
        boolean state = false;
        if (isUpgradeRequested() || isUpgradeInProgress())
        {
            state = true;
        }

        return state;                                                  
    }

    /**
     * Return the current state of the given communications flag.
     */
    protected boolean isCommRequestFlagSet(byte flag)
    {
        boolean state = false;
        if ((commRequestFlags & flag) != 0)
        {
            state = true;
        }

        return state;                                                  
    }

    /**
     * Set the given communications flag
     */
    protected synchronized void setCommRequestFlag(byte flag)
    {
        commRequestFlags |= flag;
    }

    /**
     * Clear the given communications flag
     */
    protected synchronized void clearCommRequestFlag(byte flag)
    {
        commRequestFlags &= (~flag);
    }

    /**
     * Tests bits in actionTrigger only; nothing clears them here. The bits are cleared in
     * updateCommState once the matching command has been answered.
     */
    private final boolean isActionRequested(int action)
    {
        boolean state = false;
        if ((actionTrigger & action) != 0)
        {
            state = true;
        }
        return state;   
    }

    /**
     * Bits are ORed in, so setting a trigger that is already set has no effect.
     */
    public synchronized void setActionTrigger(int action)
    {
        actionTrigger |= action;
    }

    public synchronized void clearActionTrigger(int action)
    {
        actionTrigger &= (~action);   
    }

    /**
     * Has a side effect: when at least CLOCK_UPDATE_INTERVAL minutes have passed it restarts the
     * timer, so one expiry produces one true result. The delta is taken as an absolute value, so
     * moving the clock backwards by the interval also counts as expiry.
     */
    private final boolean isClockUpdateTimerExpired()
    {
        boolean state = false;
        long deltaTime = (BAbsTime.now().delta(clockUpdateTimer)).abs().getMinutes();
        if (deltaTime >= CLOCK_UPDATE_INTERVAL)
        {
            state = true;
            resetClockUpdateTimer();
        }
        return state;   
    }

    /**
     * Backdates the timer by one full interval so the first check after start is already expired.
     * For example, with an interval of N minutes the delta is N, and N >= N.
     */
    private final void initClockUpdateTimer()
    {
        clockUpdateTimer = BAbsTime.now().subtract(BRelTime.makeMinutes(CLOCK_UPDATE_INTERVAL));
    }

    /**
     * Restarting at now means the next expiry comes a full interval after the command was chosen.
     */
    private final void resetClockUpdateTimer()
    {
        clockUpdateTimer = BAbsTime.now();
    }

    /**
     * Same pattern as the clock timer, using DEV_INFO_UPDATE_INTERVAL. Because checkCommState
     * tests it only when no clock update was chosen, an expired timer can stay expired for one
     * more poll.
     */
    private final boolean isDevInfoUpdateTimerExpired()
    {
        boolean state = false;
        long deltaTime = BAbsTime.now().delta(devInfoUpdateTimer).abs().getMinutes();
        if (deltaTime >= DEV_INFO_UPDATE_INTERVAL)
        {
            state = true;
            resetDevInfoUpdateTimer();
        }
        return state;   
    }

    /**
     * Backdated like the clock timer so a device-info request is due at once after start.
     */
    private final void initDevInfoUpdateTimer()
    {
        devInfoUpdateTimer = BAbsTime.now().subtract(BRelTime.makeMinutes(DEV_INFO_UPDATE_INTERVAL));
    }

    private final void resetDevInfoUpdateTimer()
    {
        devInfoUpdateTimer = BAbsTime.now();
    }

    /**
     * May return null when nobody is logged on.
     */
    public BDisplayUser getCurrentUser() { return currentUser; }

    /**
     * Resets all per-run communication state when the component starts; this must follow
     * super.started. fileServer and alarmList are created in the constructor and are not cleared
     * here, so queued alarm records remain. Setting both triggers makes the first polls request
     * the device info and send the clock.
     */
    public void started() throws Exception
    {
        super.started();
        setCurrentCommand(CMD_SHORT_BLOCK);
        commRequestFlags = 0;
        packetInterleave = 0;

        alarmCount = 0;

        configFile = null;
        transferFile = null;
        transferList = null;
        transferIndex = -1;

        initClockUpdateTimer();
        initDevInfoUpdateTimer();

        actionTrigger = 0;

        // 1 = device info update, 2 = clock update
        setActionTrigger(1);
        setActionTrigger(2);

        showAction(download);
        hideAction(cancelDownload);
        showAction(upgradeApplications);
        hideAction(cancelUpgrade);
        hideAction(emulate);

        updateDownloadState();

        currentUser = null;
        getDeviceStatus().updateCurrentUser(currentUser);
    }

    /**
     * Reacts only while running. A change of the status property is handled here in place of the
     * superclass, and every other property is passed to super.changed. When the device is enabled,
     * both triggers are set again so the clock and device info are refreshed. When it is disabled,
     * every operation action is hidden and any running upgrade or download is aborted. Upgrade is
     * checked first because the two are exclusive. The comm state then returns to idle.
     */
    public void changed(Property p, Context c)
    {
        if (isRunning())
        {
            if (p.getName().equals(status.getName()))
            {
                // Respond to a status change by updating appropriate actions...
                if (!getStatus().isDisabled())
                {
                    showAction(download);
                    showAction(upgradeApplications);

                    setActionTrigger(1);
                    setActionTrigger(2);
                }
                else
                {
                    hideAction(download);
                    hideAction(cancelDownload);
                    hideAction(upgradeApplications);
                    hideAction(cancelUpgrade);

                    if (isUpgradeActive())
                    {
                        abortUpgrade();
                    }
                    else
                    {
                        if (isDownloadActive())
                        {
                            abortDownload();
                        }
                    }

                    // Reset communications status...
                    setPendingCommState(CS_NOTHING_PENDING);
                    setCommState(CS_SHORT_BLOCK);
                    setCurrentCommand(CMD_SHORT_BLOCK);
                }
            }
            else
            {
                super.changed(p, c);
            }
        }
    }

    /**
     * Rejects devices whose serial number fails validateDevice by publishing a serial fault and
     * leaving the actions unchanged. Otherwise it only prepares the layout file and sets the
     * request bit; the transfer begins when checkCommState next sees the request.
     */
    public void doDownload()
    {
        if (!validateDevice())
        {
            getDeviceStatus().updateDownloadState(DOWNLOAD_SERIAL_FAULT, null);
        }
        else
        {
            // Download & Upgrade are mutually exclusive operations.
            hideAction(download); 
            hideAction(upgradeApplications);

            // Initiate the download operation...
            initDownload();
            showAction(cancelDownload);
        }
    }

    /**
     * Stops the file server at once and hands CS_CANCEL_DOWNLOAD to the pending mechanism. The
     * flags and the layout file are released in updateCommState when that state is processed.
     */
    public void doCancelDownload()
    {
        // Initiate cancellation of user-requested download...
        hideAction(cancelDownload);

        stopFileTransfer();
        setPendingCommState(CS_CANCEL_DOWNLOAD);
    }    
    
    /**
     * Same validation and action handling as doDownload. initUpgrade collects the application
     * files and sets the upgrade request bit.
     */
    public void doUpgradeApplications()
    {
        if (!validateDevice())
        {
            getDeviceStatus().updateDownloadState(UPGRADE_SERIAL_FAULT, null);
        }
        else
        {
            // Download & Upgrade are mutually exclusive operations.
            hideAction(download); 
            hideAction(upgradeApplications);

            // Initiate the upgrade operation...
            initUpgrade();
            showAction(cancelUpgrade);
        }
    }
    
    /**
     * Mirrors doCancelDownload; updateCommState clears the upgrade bits when CS_CANCEL_UPGRADE is
     * processed.
     */
    public void doCancelUpgrade()
    {
        // Initiate cancellation of user-requested upgrade...
        hideAction(cancelUpgrade);

        stopFileTransfer();
        setPendingCommState(CS_CANCEL_UPGRADE);
    }
    
    public void doEmulate(BString parameter)
    {
        getScreenLayout().encode(parameter.getString());    
    }
    
    /**
     * Checks for various communication requests that must be serviced.
     * 
     * @return int The type of communications needed by the device...
     */
    public int checkCommState()
    {
        // Priority order: upgrade request, then any upgrade in progress (which blocks everything
        // else), then download request, then download in progress (which blocks routine traffic),
        // then clock, device info, and finally data or alarms. Example: with no transfer pending
        // and the clock timer expired, the result is CMD_UPDATE_CLOCK, and the device-info check
        // is skipped on this poll.
        int commType = CMD_SHORT_BLOCK;

        // Turning the request into in-progress here means the start command is issued only once,
        // and updateDownloadState then reports the start state.
        if (isUpgradeRequested())
        {
            resetUpgradeRequest();
            setUpgradeInProgress();

            setCommState(CS_START_UPGRADE);
            commType = CMD_START_UPGRADE;
            updateDownloadState();
        }
        else
        {
            // Upgrade has precedence, no other comm activity should take 
            // place while upgrade is pending.
            if (!isUpgradeInProgress())
            {
                // Reached only when no upgrade is active, which keeps upgrade and download from
                // interleaving on the wire.
                if (isDownloadRequested())
                {
                    resetDownloadRequest();
                    setDownloadInProgress();

                    setCommState(CS_START_DOWNLOAD);
                    commType = CMD_START_DOWNLOAD;
                    updateDownloadState();
                }
                else
                {
                    // As long as there are no pending downloads, proceed...
                    if (!isDownloadInProgress())
                    {
                        // Check for transmission of clock update... 
                        if ((commType == CMD_SHORT_BLOCK) && 
                            (isClockUpdateTimerExpired() ||
                             isActionRequested(2)))
                        {
                            // The timer call comes before the trigger test, so when the timer has
                            // expired it is also restarted even if a trigger was set.
                            commType = CMD_UPDATE_CLOCK;
                        }

                        // Check for transmission of device info update... 
                        if ((commType == CMD_SHORT_BLOCK) && 
                            (isDevInfoUpdateTimerExpired() ||
                             isActionRequested(1)))
                        {
                            // Only checked when the clock was not chosen, because && stops early;
                            // a device-info request waits one poll behind a clock update.
                            commType = CMD_REQUEST_SETUP_INFO;
                        }
        
                        // Check for transmission of data updates...
                        if (commType == CMD_SHORT_BLOCK)
                        {
                            // First interleave call checks whichever phase packetInterleave points
                            // at and switches phase. If it finds nothing, the second call below
                            // checks the other phase, so both data and alarms are tried in one
                            // poll.
                            commType = interleave();    
                        }
                        
                        // Check for transmission of alarms...
                        if (commType == CMD_SHORT_BLOCK)
                        {
                            commType = interleave(); 
                        }
                    }
                }
            }
        }

        // Storing the choice lets updateCommState know which request the next answer belongs to.
        setCurrentCommand(commType);

        return commType;
    }

    /**
     * Phase 0 returns CMD_REFRESH_DATA when any layout item requests a transmit, and phase 1
     * returns CMD_XMIT_ALARMS when the queue is not empty. Either way the phase flips. Example:
     * phase 0 with no data requests returns CMD_SHORT_BLOCK and sets phase 1, so the next call
     * checks alarms.
     */
    private final int interleave()
    {
        int status = CMD_SHORT_BLOCK;
        switch (packetInterleave)
        {
            // Data updates first...
            case 0:
                status = checkForDataUpdates();
                packetInterleave = 1;
                break;

            // Then alarms...
            case 1:
                if (alarmList.size() > 0)
                {
                    status = CMD_XMIT_ALARMS;
                }
                packetInterleave = 0;
                break;
        }

        return status;
    }

    /**
     * Checks for various communication requests that must be interleaved
     * with transmit requests.
     * 
     * @return int The type of communications needed by the device...
     */
    public int checkFileServerState()
    {
        // Returns a transfer command only when the file server asks to send. The command depends
        // on which transfer state the machine is in: layout, image files or application files. Any
        // other state gives CMD_SHORT_BLOCK.
        int commType = CMD_SHORT_BLOCK;
        // The download status is refreshed on every call, so block progress reported by the file
        // server reaches the device status.
        if (fileServer.isServerRequested())
        {
            switch (getCommState())
            {
                case CS_TRANSFER_LAYOUT:
                    commType = CMD_TRANSFER_LAYOUT;
                    break;

                case CS_TRANSFER_IMAGES:
                    commType = CMD_TRANSFER_FILE;
                    break;

                case CS_TRANSFER_APPS:
                    commType = CMD_TRANSFER_APP;
                    break;
            }
        }

        setCurrentCommand(commType);
        updateDownloadState();

        return commType;
    }

    /**
     * Only the three transfer commands are passed to the file server's packet builder; any other
     * command writes nothing and returns 0.
     */
    public int writeFileTransferPacket(int commType, BasicOutputStream stream)
    {
        int status = 0;
        switch (commType)
        {
            case CMD_TRANSFER_LAYOUT:
            case CMD_TRANSFER_FILE:
            case CMD_TRANSFER_APP:
                status = fileServer.packetBuilder(commType, stream);
                break;
        }

        return status;
    }

    /**
     * Walks screens in child order and stops at the first item that does not fit. Items that were
     * written are marked encoded, and items that did not fit keep their request for a later
     * packet.
     */
    public void writeDataRefreshPacket(BasicOutputStream stream)
    {
        boolean packetFull = false;
        
        BLayoutContainer layout = getScreenLayout();
        Object[] screenList = layout.getChildren(BScreen.class);

        // Do a single routine loop through the layout structure 
        // looking for data update requests...
        for (int i = 0; !packetFull && (i < screenList.length); i++)
        {
            packetFull = checkForDataRefreshRequests(stream, (BScreen)screenList[i]);
        }

        traceDump("PacketSize=" + stream.size() + '\n' + stream.toString());
    }

    /**
     * Writes queued alarm records from the front of the list. packetFull is set before the first
     * write, so one record goes into each packet. alarmCount tells handleAlarmTransmission how
     * many records to drop once the device answers. If the write throws, alarmCount stays 0 and
     * the record remains queued.
     */
    public synchronized void writeAlarmPacket(BasicOutputStream stream)
    {
        alarmCount = 0;
        boolean packetFull = false;

        for (int i = 0; !packetFull && (i < alarmList.size()); i++)
        {
            ByteArrayOutputStream alarm = (ByteArrayOutputStream)alarmList.get(i);
            packetFull = true;

            try
            {
                stream.write(alarm.toByteArray());
                alarmCount++;
            }
            catch (Exception e)
            {
                System.out.println(e.toString());
            }
        }

        traceDump("PacketSize=" + stream.size() + '\n' + stream.toString());
    }

    /**
     * The logon reply is one byte: 0 when the last logon did not produce a user, 1 when a user is
     * now current.
     */
    public void writeLogonPacket(BasicOutputStream stream)
    {
        if (currentUser == null)
        {
            stream.writeByte((byte)0);
        }
        else
        {
            stream.writeByte((byte)1);
        }
    }

    public void writeOutgoingPacket(int commCmd, BasicOutputStream stream)
    {
    }

    /**
     * While the file server is not ready, a missing reply is passed to its timing routine;
     * otherwise the missing reply is ignored here.
     */
    public void processNoResponse()
    {
        if (!fileServer.isServerReady())
        {
            fileServer.serverTiming();
        }
    }

    /**
     * Each acknowledgement is passed to the file server, which advances its own transfer state.
     */
    public void processAck()
    {
        fileServer.ackServer();
    }
    
    /**
     * Routes a good reply by message type. Data updates, block requests, logouts and device info
     * are always handled. Logon, alarm and download requests from the device are ignored while a
     * download or upgrade is active, so they cannot disturb the transfer.
     */
    public void readOk(BasicDeviceResponse response)
    {
        PanoramaResponse pResponse = (PanoramaResponse)response;

        int messageType = pResponse.getMessageType();
        switch (messageType)
        {
            case MSG_DATA_UPDATE:
                processDataUpdate(pResponse);
                break;

            case MSG_SCREEN_BLOCK_REQUEST:
            case MSG_FILE_BLOCK_REQUEST:
                fileServer.processFileBlockRequest(pResponse.getBlockNumber());
                break;

            case MSG_LOGON_REQUEST:
                if (!isDownloadActive() && !isUpgradeActive())
                {
                    processLogonRequest(pResponse);
                }
                break;

            case MSG_LOGOUT:
                processLogout();
                break;

            case MSG_ALARM_ACK:
                if (!isDownloadActive() && !isUpgradeActive())
                {
                    // The acknowledgement payload is the alarm's UUID as text, decoded with the
                    // platform default charset.
                    processAlarmRequest(BUuid.make(new String(pResponse.getData())));
                }
                break;

            case MSG_ALARM_REQUEST:
                if (!isDownloadActive() && !isUpgradeActive())
                {
                    processAlarmRequest(null);
                }
                break;

            case MSG_DATA_REQUEST:
                if (!isDownloadActive())
                {
                    if (!isUpgradeActive())
                    {
                        // NOT SUPPORTED...
                    }
                }
                break;

            case MSG_DOWNLOAD_REQUEST:
                // A download requested from the device panel goes through the same validation and
                // action path as the operator action.
                if (!isDownloadActive() && !isUpgradeActive())
                {
                    doDownload();
                }
                break;

            case MSG_DEVICE_INFO:
                processDeviceInfo(pResponse);
                break;
        }
    }

    /**
     * Handles a failed read; no additional activity is required.
     * 
     * @param errorMessage The description of the communications error
     */
    public void readFail(String errorMessage)
    {
    }

    /**
     * Payload format is "<handle> <value>", split at the first space, so the value may contain
     * spaces. Example: "12a hello world" gives handle "12a" and value "hello world". A payload
     * with no space is ignored.
     */
    private final void processDataUpdate(PanoramaResponse response)
    {
        String updateText = new String(response.getData());

        int pos = updateText.indexOf(' ');
        if (pos != -1)
        {
            String handle = updateText.substring(0, pos);
            String value = updateText.substring(pos+1);
            
            traceDump("processDataUpdate: handle=" + handle + "   value=" + value);

            // The handle is resolved in this component's space. Updates for missing components, or
            // for components that are not BDataItem, are dropped without notice.
            BComponentSpace compSp = getComponentSpace();
            if (compSp != null)
            {
                BComponent datacomp = compSp.findByHandle(handle);
                if (datacomp != null && datacomp instanceof BDataItem)
                {
                    traceDump("processDataUpdate: handle FOUND...");
                    BDataItem itemComp = (BDataItem)datacomp;    
                    itemComp.processDataUpdate(value);
                }
            }
        }
    }

    /**
     * With a null ackId every recipient bound to this device is asked to resend its alarms.
     * Otherwise the given alarm is acknowledged on those recipients.
     */
    private final void processAlarmRequest(BUuid ackId)
    {
        BAlarmService alarmService = (BAlarmService)Sys.getService(BAlarmService.TYPE);
        Object[] recipients = alarmService.getChildren(BDisplayAlarmRecipient.class);
        for (int i = 0; i < recipients.length; i++)
        {
            BDisplayAlarmRecipient obj = (BDisplayAlarmRecipient)recipients[i];
            BDisplayDevice device = obj.getDevice();
            // Only recipients bound to this device are asked to supply their alarms, or to
            // acknowledge the alarm of ackId for the logged-on user.
            if ((device != null) && (device.equals(this)))
            {
                if (ackId == null) obj.getAlarms();
                else obj.ackAlarm(ackId, currentUser == null ? "" : currentUser.getUserName());
            }
        }
    }

    /**
     * The payload is the user id typed on the device. Whatever validateLogon returns becomes the
     * current user, and the pending CS_XMIT_LOGON_RESPONSE state makes writeLogonPacket report the
     * result.
     */
    private final void processLogonRequest(PanoramaResponse response)
    {
        String userId = new String(response.getData());

        currentUser = getDeviceUsers().validateLogon(userId);
        getDeviceStatus().updateCurrentUser(currentUser);
        setPendingCommState(CS_XMIT_LOGON_RESPONSE);
    }

    /**
     * Publishes the user state even when nobody was logged on. The state machine also calls it
     * before a download or upgrade starts.
     */
    protected void processLogout()
    {
        if (currentUser != null)
        {
            currentUser = null;
        }
        getDeviceStatus().updateCurrentUser(currentUser);
    }

    /**
     * The raw device-info text is parsed by BDeviceInfo.update; validateDevice later reads the
     * serial number from there.
     */
    private final void processDeviceInfo(PanoramaResponse response)
    {
        String info = new String(response.getData());
        traceDump("processDeviceInfo=" + info);
        getDeviceInfo().update(info);
    }

    /**
     * Runs after a good reply. First, while idle, it completes the command that was answered:
     * clears the forced trigger, resets encoded data items or drops the sent alarms. Then, if the
     * pending mechanism reports nothing pending, it advances the download or upgrade state machine
     * one step. Download runs start, layout, images, timestamp, end; upgrade runs start,
     * applications, end.
     */
    public void updateCommState(BasicDeviceResponse response)
    {
        // Check for any pending activity that needs to be processed
        // prior to setting the next state.
        if (getCommState() == CS_SHORT_BLOCK) 
        {
            // Done before processing pending states so that an answered command is not chosen
            // again on the next poll.
            switch(getCurrentCommand())
            {
                case CMD_REQUEST_SETUP_INFO:
                    clearActionTrigger(1);
                    break;

                case CMD_UPDATE_CLOCK:
                    clearActionTrigger(2);
                    break;

                case CMD_REFRESH_DATA:
                    resetDataUpdates();
                    break;

                case CMD_XMIT_ALARMS:
                    handleAlarmTransmission();
                    break;

                default:
                    break;
            }

            // Clear the current command...
            setCurrentCommand(CMD_SHORT_BLOCK);
        }

        // processPendingCommState comes from the superclass. Only CS_NOTHING_PENDING lets the
        // machine advance; any other result means a pending state is still being sent.
        switch (processPendingCommState())
        {
            // Pending - No states...
            case CS_NOTHING_PENDING:
                switch (getCommState())
                {
                    case CS_START_DOWNLOAD:
                    {
                        // The user is logged out first, and the layout file is then served from
                        // the "LCD" directory.
                        processLogout();
                        fileServer.setFile("LCD", configFile);
                        fileServer.startTransfer();
                        setCommState(CS_TRANSFER_LAYOUT);
                        updateDownloadState();
                        break;
                    }

                    case CS_TRANSFER_LAYOUT:
                        // The layout state is left only after the server reports the end of the
                        // file; until then each reply just refreshes the status.
                        if (fileServer.isServerEnded())
                        {
                            // Restore state to an active download that includes image download...
                            transferFile = configFile = null;
                            // After the layout, the image list collected in initDownload is used.
                            // A missing or empty list skips straight to the timestamp step.
                            fileServer.removeFile();
                            if (startFileTransfer("images"))
                            {
                                setCommState(CS_TRANSFER_IMAGES);
                            }
                            else
                            {
                                // No images to download...
                                setCommState(CS_DOWNLOAD_TIMESTAMP);
                            }
                        }

                        updateDownloadState();
                        break;

                    case CS_TRANSFER_IMAGES:
                        if (fileServer.isServerEnded())
                        {
                            // getNextTransferFile starts the next image, or returns false and
                            // clears the list after the last one.
                            if (!getNextTransferFile())
                            {
                                setCommState(CS_DOWNLOAD_TIMESTAMP);
                            }
                        }

                        updateDownloadState();
                        break;

                    // Only moves on to the timestamp step; no access-code data is sent from this
                    // class.
                    case CS_DOWNLOAD_ACCESS_CODES:
                        setCommState(CS_DOWNLOAD_TIMESTAMP);
                        updateDownloadState();
                        break;

                    case CS_DOWNLOAD_TIMESTAMP:
                        setCommState(CS_END_DOWNLOAD);
                        updateDownloadState();
                        break;

                    case CS_END_DOWNLOAD:
                        // Clearing the in-progress bit lets routine traffic resume on the next
                        // checkCommState, and the actions return to their idle visibility.
                        clearDownloadInProgress();
                        setCommState(CS_SHORT_BLOCK);
                        updateDownloadState();

                        hideAction(cancelDownload);
                        showAction(download); 
                        showAction(upgradeApplications);
                        break;

                    case CS_CANCEL_DOWNLOAD:
                        // Both bits are cleared, so a cancel in any phase, even before start, ends
                        // the operation. The encoded layout file is removed from the server when
                        // one exists.
                        resetDownloadRequest();
                        clearDownloadInProgress();

                        if (configFile != null)
                        {
                            fileServer.removeFile("LCD", configFile);
                            configFile = null;
                        }

                        setCommState(CS_SHORT_BLOCK);    
                        updateDownloadState();

                        showAction(download); 
                        showAction(upgradeApplications);
                        break;

                    case CS_XMIT_TIMESTAMP:
                        setCommState(CS_SHORT_BLOCK);
                        break;

                    case CS_START_UPGRADE:
                        // Same logout-then-transfer pattern as the download. With no application
                        // files the upgrade goes straight to its end state.
                        processLogout();
                        if (startFileTransfer("applications"))
                        {
                            setCommState(CS_TRANSFER_APPS);
                        }
                        else
                        {
                            setCommState(CS_END_UPGRADE);
                        }
                        updateDownloadState();
                        break;

                    case CS_TRANSFER_APPS:
                        // Each finished application file starts the next one; after the last, the
                        // upgrade ends.
                        if (fileServer.isServerEnded())
                        {
                            if (!getNextTransferFile())
                            {
                                setCommState(CS_END_UPGRADE);
                            }
                        }
                        updateDownloadState();
                        break;

                    case CS_END_UPGRADE:
                        clearUpgradeInProgress();
                        setCommState(CS_SHORT_BLOCK);
                        updateDownloadState();

                        hideAction(cancelUpgrade);
                        showAction(download); 
                        showAction(upgradeApplications);
                        break;

                    case CS_CANCEL_UPGRADE:
                        resetUpgradeRequest();
                        clearUpgradeInProgress();
                        setCommState(CS_SHORT_BLOCK);
                        updateDownloadState();

                        showAction(download); 
                        showAction(upgradeApplications);
                        break;

                    default:
                        setCommState(CS_SHORT_BLOCK);
                        break;
                }
                break;

            // Pending - Try To Send Again...
            default:
                // While a pending state is still being sent, only the cancel states refresh the
                // published status.
                switch (getCommState())
                {
                    case CS_CANCEL_DOWNLOAD:
                    case CS_CANCEL_UPGRADE:
                        updateDownloadState();
                        break;
                }
                break;
        }      
    }

    /**
     * Updates the state of the communication object after a failed transmit
     * request.  If the device is down, any active download or upgrade is aborted.
     */
    public void updateFailedCommState()
    {
        // When health reports the device down, any running upgrade or download is aborted and its
        // actions restored. Both triggers are set again so the clock and device info are sent once
        // communication returns.
        if (getHealth().getDown())
        {
            if (isUpgradeActive())
            {
                abortUpgrade();

                hideAction(cancelUpgrade);
                showAction(download); 
                showAction(upgradeApplications);
            }
            else
            {
                if (isDownloadActive())
                {
                    abortDownload();

                    hideAction(cancelDownload);
                    showAction(download); 
                    showAction(upgradeApplications);
                }
            }

            setActionTrigger(1);
            setActionTrigger(2);
        }

        // Resetting the current command while idle makes the next checkCommState choose again, so
        // the failed request can be retried.
        if (getCommState() == CS_SHORT_BLOCK) 
        {
            // Restore current command to NULL to allow  
            // communications to retry...
            setCurrentCommand(CMD_SHORT_BLOCK);
        }
    }

    /**
     * Unlike the write path this walks every screen without stopping early, so every item with a
     * transmit request is marked with setCommRequest in one pass.
     */
    private final int checkForDataUpdates()
    {
        int state = CMD_SHORT_BLOCK;
        BLayoutContainer layout = getScreenLayout();
        Object screenList[] = layout.getChildren(BScreen.class);

        for (int i = 0; i < screenList.length; i++)
        {
            state = checkForTransmitRequests(state, (BScreen)screenList[i]);
        }

        return state;
    }

    /**
     * state is passed through the recursion. Once any item sets CMD_REFRESH_DATA the value is kept
     * for the rest of the walk. Recursion enters only children accepted by
     * isComponentDataContainer.
     */
    private final int checkForTransmitRequests(int state, BComponent component)
    {
        BComponent[] children = component.getChildComponents();
        for (int i = 0; i < children.length; i++)
        {
            BComponent child = children[i];
            if (child instanceof BIDataRefresh)
            {
                BIDataRefresh dataRefresher = (BIDataRefresh)child;
                if (dataRefresher.isTransmitRequested())
                {
                    dataRefresher.setCommRequest();
                    state = CMD_REFRESH_DATA;
                }
            }

            if (isComponentDataContainer(child))
            {
                state = checkForTransmitRequests(state, child);
            }
        }

        return state;
    }

    /**
     * Recursively checks the layout structure for pending data update 
     * requests and encodes them into the given packet stream.
     * 
     * @param stream The packet stream to write into
     * @param component The layout component to check
     * @return boolean True if the packet is full, false otherwise.
     */
    private final boolean checkForDataRefreshRequests(BasicOutputStream stream, BComponent component)
    {
        // Returns true as soon as an item does not fit, and that result ends the loops at every
        // level of the recursion.
        boolean packetFull = false;
        BComponent[] children = component.getChildComponents();
        for (int i = 0; !packetFull && (i < children.length); i++)
        {
            BComponent child = children[i];
            if (child instanceof BIDataRefresh)
            {
                BIDataRefresh dataRefresher = (BIDataRefresh)child;
                if (dataRefresher.isCommRequestActive())
                {
                    // encodeDataRefresh returns -1 when the item does not fit, 1 when written, and
                    // 0 on an encoding or write error; on 0 the item is left unmarked and keeps
                    // its request.
                    switch (encodeDataRefresh(stream, child))
                    {
                        case -1:
                            packetFull = true;
                            break;

                        case 1:
                            dataRefresher.setItemEncoded();
                            break;
                    }
                }
            }
            if (isComponentDataContainer(child) && !packetFull)
            {
                packetFull = checkForDataRefreshRequests(stream, child);
            }
        }

        return packetFull;
    }

    /**
     * Encodes the item into a scratch stream first so its size can be checked before anything goes
     * into the packet; an item that does not fit is never partly written. Example: with 90 bytes
     * already in the packet and a 20-byte item, it is written only if DATA_PACKET_SIZE is at least
     * 110.
     */
    private final int encodeDataRefresh(BasicOutputStream stream, BComponent dataContainer)
    {
        int status = 0;

        try
        {
            BasicOutputStream sStream = new BasicOutputStream();
            LayoutEncoder lEncoder = new LayoutEncoder(sStream);
            lEncoder.setEncodeTransients(true);
            lEncoder.encodeDataItemUpdate(dataContainer);
            lEncoder.close();

            // Determine if the current packet is full...
            if ((stream.size() + sStream.size()) > DATA_PACKET_SIZE)
            {
                status = -1;
            }   
            else
            {
                try
                {
                    stream.write(sStream.toByteArray());
                    status = 1;
                }
                catch (Exception e1)
                {
                    System.out.println(e1.toString());
                }
            }
        }
        catch (IOException e)
        {
            System.out.println("Error encoding " + dataContainer.getDisplayName(null));
        }

        return status;
    }

    /**
     * Called once the device has answered a data refresh packet. Only items marked encoded are
     * reset, so items that did not fit are sent in a later packet.
     */
    private final void resetDataUpdates()
    {
        BLayoutContainer layout = getScreenLayout();
        Object screenList[] = layout.getChildren(BScreen.class);

        // Reset any active data update requests throughout the layout structure...
        for (int i = 0; i < screenList.length; i++)
        {
            resetDataRefreshRequests((BScreen)screenList[i]);
        }
    }

    /**
     * Recurses through the same containers as the other layout walks, so every item that can be
     * marked is also found here.
     */
    private final void resetDataRefreshRequests(BComponent component)
    {
        BComponent[] children = component.getChildComponents();
        for (int i = 0; i < children.length; i++)
        {
            BComponent child = children[i];
            if (child instanceof BIDataRefresh)
            {
                BIDataRefresh dataRefresher = (BIDataRefresh)child;
                if (dataRefresher.isItemEncoded())
                {
                    dataRefresher.resetDataRefreshRequest();
                }
            }
            if (isComponentDataContainer(child))
            {
                resetDataRefreshRequests(child);
            }
        }
    }

    /**
     * Queues an alarm record for transmission to the device.
     */
    public synchronized void handleAlarmEvent(ByteArrayOutputStream alarmStream)
    {
        // A record that could never fit in one packet is printed and dropped, not queued.
        if (alarmStream.size() > DATA_PACKET_SIZE)
        {
            System.out.println("Alarm Record (length=" + alarmStream.size() + ") too long to transmit=\n" + alarmStream);
        }
        else
        {
            // Check if list has rolled over and handle...
            if (alarmList.size() >= ALARM_LIST_SIZE)
            {
                // The queue holds at most 100 records. When it is full, the oldest record is
                // dropped before the new one is appended; for example, the 101st alarm pushes out
                // entry 0. A dropped record that is in the packet awaiting its answer no longer
                // counts among the records that answer removes.
                System.out.println("Alarm List rollover... Record not sent=\n" + alarmList.get(0));
                alarmList.remove(0);
                if (alarmCount > 0) alarmCount--;
            }
            // Records are appended at the end and sent from the front, so alarms reach the device
            // in the order they arrived.
            alarmList.add(alarmStream);
        }
    }

    /**
     * Removes the first alarmCount records, which are the ones written by the last
     * writeAlarmPacket. Example: with alarmCount 1, only index 0 is removed. The count is reset
     * only by the next writeAlarmPacket.
     */
    private final synchronized void handleAlarmTransmission()
    {
        for (int i = 0; i < alarmCount; i++)
        {
            alarmList.remove(0);
        }
    }

    /**
     * Pass-throughs that expose the file server's block progress.
     */
    public long getTotalFileBlocks()       { return fileServer.getTotalBlocks(); }
    public short getFileBlockNumber()      { return fileServer.getRequestedBlockNumber(); }

    /**
     * Publishes the encoding state, writes the layout to a file named from the device address
     * (address 5 gives "layout5.xml"), collects the image file list and sets the download request
     * bit. The list must be ready before CS_TRANSFER_LAYOUT ends, because that step reads it.
     */
    private final void initDownload()
    {
        // Assign the download status (using a substate that 
        // indicates startup of download activity)...
        getDeviceStatus().updateDownloadState(DOWNLOAD_ENCODING, null);

        // Create a new local configuration file...
        configFile = "layout" + getAddress() + ".xml";
        // transferFile points at the layout file so the published status names it while the layout
        // is sent.
        getScreenLayout().encode(configFile);

        // Prepare the list of image files (if any) to transfer...
        transferFile = configFile;
        initFileTransfer("images");

        // Configure the driver for a download operation and
        // update the download status...
        requestDownload();
        updateDownloadState();
    }

    /**
     * Does the same cleanup as the CS_CANCEL_DOWNLOAD branch, and also stops the file server and
     * returns the comm state to idle at once. Used when the device is disabled or reported down.
     */
    private final void abortDownload()
    {
        resetDownloadRequest();
        clearDownloadInProgress();

        if (configFile != null)
        {
            fileServer.removeFile("LCD", configFile);
            configFile = null;
        }

        stopFileTransfer();
        setCommState(CS_SHORT_BLOCK);

        updateDownloadState();
    }

    /**
     * Builds the application file list before the request bit is set, so CS_START_UPGRADE finds
     * the list ready.
     */
    private final void initUpgrade()
    {
        // Prepare the list of application files and configure the driver 
        // for an upgrade operation...
        initFileTransfer("applications");

        requestUpgrade();
        updateDownloadState();
    }

    /**
     * Clears both upgrade bits and stops the server, returning the comm state to idle at once.
     */
    private final void abortUpgrade()
    {
        resetUpgradeRequest();
        clearUpgradeInProgress();
        stopFileTransfer();

        setCommState(CS_SHORT_BLOCK);
        updateDownloadState();
    }

    /**
     * Lists the regular files in <station home>/LCD/<subPath>; subdirectories are skipped.
     * transferList stays null when there is no station home or the directory is missing or empty.
     * It is an empty array when the directory holds only subdirectories.
     */
    private final void initFileTransfer(String subPath)
    {
        transferList = null;
        transferIndex = -1;

        File stationPath = Sys.getStationHome();
        if (stationPath != null)
        {        
            // Check if there are any files to be transferred...
            String filePath = stationPath.getAbsolutePath() + "/LCD/" + subPath;    
            File fileDir = new File(filePath);
            // The file order is whatever File.listFiles returns; the names are not sorted here.
            File fileList[] = fileDir.listFiles();

            if ((fileList != null) && (fileList.length > 0))
            {
                Vector names = new Vector();
                for (int i = 0; i < fileList.length; i++)
                {
                    File whichFile = fileList[i];
                    if (whichFile.isFile())
                    {
                        names.addElement(whichFile.getName());
                    }
                }

                // Copy list to a more convenient string array...
                transferList = new String[names.size()];
                names.copyInto(transferList);
            }            
        }    
    }

    /**
     * The server directory is given as the relative path "LCD/<subPath>", matching the folder that
     * initFileTransfer scanned. Returns false when the list is null or empty.
     */
    private final boolean startFileTransfer(String subPath)
    {
        boolean startXfer = false;

        // If there are files to transfer, set the server to the directory 
        // and start with the first file...
        if ((transferList != null) && (transferList.length > 0))
        {
            String directory = "LCD/" + subPath;
            fileServer.setFileDir(directory);
            startXfer = getNextTransferFile();
        }

        return startXfer;
    }
    
    /**
     * Each call starts the next file and returns true. After the last file it clears the transfer
     * state and returns false. Example: with two files, successive calls return true (index 0),
     * true (index 1), then false.
     */
    private final boolean getNextTransferFile()
    {
        boolean startXfer = false;
        if (transferList != null)
        {
            if (++transferIndex < transferList.length)
            {
                fileServer.setFileName(transferList[transferIndex]);
                fileServer.startTransfer();

                // The reported name is the server directory plus the file name, for example
                // "LCD/images/<name>".
                transferFile = fileServer.getFileDir() + '/' + transferList[transferIndex];
                startXfer = true;
            }
            else
            {
                // Cancel the operation...
                cancelFileTransfer();
            }
        }

        return startXfer;
    }

    /**
     * Cancels the server only if it is running, then always drops the local file list.
     */
    private final void stopFileTransfer()
    {
        if (fileServer.isServerRunning())
        {
            fileServer.cancelTransfer();
        }

        cancelFileTransfer();
    }

    private final void cancelFileTransfer()
    {
        transferFile = null;
        transferList = null;
        transferIndex = -1;
    }

    /**
     * Builds the published status by precedence: an upgrade request, then a download request, then
     * an operation in progress, else idle. While in progress, a running file server's state is
     * reported; otherwise the comm state is. The result goes out with the current transferFile.
     */
    private final void updateDownloadState()
    {
        int state = DOWNLOAD_IDLE;

        if (isUpgradeRequested())
        {
            state = UPGRADE_REQUESTED;
        }
        else if (isDownloadRequested())
        {
            state = DOWNLOAD_REQUESTED;
        }
        else if (isDownloadInProgress() || isUpgradeInProgress())
        {
            // Check if there is an active file server... 
            if (fileServer.isServerRunning())
            {
               // Each server state maps to its own status value, and unlisted states report a
               // generic running status.
               switch (fileServer.getState())
               {
                    case SERVER_START:
                        state = FILE_SERVER_STARTING;
                        break;
                    case SERVER_BLOCK:
                        state = FILE_SERVER_SEND_BLOCK;
                        break;
                    case SERVER_WAIT_NEXT:
                        state = FILE_SERVER_WAITING;
                        break;
                    case SERVER_END:
                        state = FILE_SERVER_ENDING;
                        break;
                    case SERVER_END_SENT:
                        state = FILE_SERVER_END_SENT;
                        break;
                    case SERVER_ABORT:
                        state = FILE_SERVER_ABORT;
                        break;
                    default:
                        state = FILE_SERVER_RUNNING;
                        break;
                }
            }
            else
            {
                // Else check the state of the communication layer...
                switch (getCommState())
                {
                    case CS_START_DOWNLOAD:
                        state = DOWNLOAD_STARTING;
                        break;
    
                    case CS_END_DOWNLOAD:
                        state = DOWNLOAD_ENDING;
                        break;
    
                    case CS_CANCEL_DOWNLOAD:
                        state = DOWNLOAD_CANCELING;
                        break;
    
                    case CS_DOWNLOAD_ACCESS_CODES:
                        state = DOWNLOAD_ACCESS_CODES;
                        break;
    
                    case CS_DOWNLOAD_TIMESTAMP:
                        state = DOWNLOAD_TIMESTAMP;
                        break;
    
                    case CS_START_UPGRADE:
                        state = UPGRADE_STARTING;
                        break;
    
                    case CS_END_UPGRADE:
                        state = UPGRADE_ENDING;
                        break;
    
                    case CS_CANCEL_UPGRADE:
                        state = UPGRADE_CANCELING;
                        break;
    
                    default:
                        // Any other comm state while an operation is in progress reports plain
                        // in-progress; download wins when both bits are set.
                        state = isDownloadInProgress() ? DOWNLOAD_IN_PROGRESS : UPGRADE_IN_PROGRESS;
                        break;
                }
            }
        }

        getDeviceStatus().updateDownloadState(state, transferFile);
    }

    /**
     * Validates the lcd model prior to generating the download configuration.  The
     * driver currently supports the 7402 and 7403 controller models.
     * 
     * @return boolean True if the controller model is a 7402 or 7403, false otherwise
     */
    private final boolean validateDevice()
    {
        boolean status = false;

        // Acceptance depends only on the serial number prefix read from the device info.
        String info = getDeviceInfo().getSerialNumber();
        if (info.startsWith("7402") || info.startsWith("7403"))
        {
            status = true;
        }

        return status;
    }

    /**
     * Checks only adds made with a context other than decoding; adds with a null context or while
     * decoding are not checked. The four component types are limited to one each. Any other child
     * must be a link, folder, name map or annotation, and anything else is rejected with an
     * exception.
     */
    public void checkAdd(String slotName, BValue value, int flags, BFacets facets, Context cx)
    {
        if ((cx != null) && !cx.equals(Context.decoding))
        {
            if (value instanceof BDeviceInfo ||
                    value instanceof BDeviceStatus ||
                    value instanceof BDeviceUsers ||
                    value instanceof BLayoutContainer)
            {
                // Slots are loaded before counting so existing children of the same class are
                // seen.
                loadSlots();
                if (getChildren(value.getClass()).length > 0)
                {
                    throw new LocalizableRuntimeException("honeywellLCD", "DisplayDevice.oneOnly");
                }
            }
            else
            {
                if (!value.getType().equals(BLink.TYPE) &&
                        !value.getType().equals(BFolder.TYPE) &&
                        !value.getType().equals(BNameMap.TYPE) &&
                        !value.getType().equals(BWsAnnotation.TYPE))
                {
                        throw new LocalizableRuntimeException("honeywellLCD", "DisplayDevice.invalidChild");
                }
            }
        }
    }

    /**
     * Decides which layout children the data walks recurse into: screens, node buttons and the
     * exact types listed. Other components are not searched for data items.
     */
    public boolean isComponentDataContainer(BComponent component)
    {
        boolean flag = false;
        if (component instanceof BScreen ||
                component instanceof BAbstractNodeButton ||
                component.getType().equals(BNavListLinkButton.TYPE) ||
                component.getType().equals(BDataBar.TYPE) ||
                component.getType().equals(BDataBarItem.TYPE))
        {
            flag = true;
        }

        return flag;
    }

    /**
     * Runs once per instance, before started. It sets the device type and fast polling and creates
     * the file server and alarm queue, which last for the component's lifetime.
     */
    public BDisplayDevice()
    {
        super();   
        setDeviceType(DEVTYPE_DISPLAY);
        setPollFrequency(BPollFrequency.fast);

        fileServer = new FileServer();

        alarmList = new Array(ByteArrayOutputStream.class);
    }
}
