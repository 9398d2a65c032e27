package com.honeywell.DisplayDriver.ui.device;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.device.BPollableDevice;

import javax.baja.ui.BDialog;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * For the editing of a single or multiple devices.  The dialog is used for adding and editing devices.
 *
 */
class BasicDeviceMgrEdit
  extends MgrEdit
{
/**
 * Creates the BBasicDeviceMgrEditDialog and opens it modally.  Returns true if the
 * dialog was closed with OK.  This function is run either when a new device is
 * created, or when an existing device is edited.
 */  
  public boolean prompt()
    throws Exception
  {
    // The selectAll flag decides whether all rows start selected in the dialog.
    BBasicDeviceMgrEditDialog   dialog = new BBasicDeviceMgrEditDialog(this, getSelectAll());     
    
    dialog.setScreenSizeToPreferredSize();
    dialog.setBoundsCenteredOnOwner();
    dialog.open();
    
    boolean result = false;
    // Only OK sets result BDialog.OK. Cancel and closing the window give false.
    if (dialog.getResult() == BDialog.OK)
      result = true;
                                      
    return result;
  }
  
  /**
   * Row target must be a BPollableDevice under a BDisplayNetwork. The network decides uniqueness.
   */
  public boolean isAddressUnique (MgrEditRow row, int address)
  {
    BPollableDevice device     = (BPollableDevice)row.getTarget();
    BDisplayNetwork    network    = (BDisplayNetwork)row.getTargetParent();
      
    return(network.isAddressUnique(device, address) );
  }


  
  public BasicDeviceMgrEdit(BBasicDeviceManager m, String  title)
  {
    super(m, title);
  }
}
