package com.honeywell.DisplayDriver.ui.device;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.device.BPollableDevice;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.ui.BDialog;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
The device manager management table for BPollableDevice instances.
*/
public class BBasicDeviceManager
  extends BDeviceManager
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public javax.baja.sys.Type getType() { return TYPE; }

/**
  The type associated with BBasicDeviceManager.
*/
  public static final javax.baja.sys.Type TYPE = Sys.loadType(com.honeywell.DisplayDriver.ui.device.BBasicDeviceManager.class);

////////////////////////////////////////////////////////////////
// Life Cycle
////////////////////////////////////////////////////////////////

/**
 *  Create a new instance of the model.
 */
  protected MgrModel makeModel()
  {
    // The manager uses this model, whose columns and new types are defined below.
    return new Model(this);
  }

/**
  Create a new instance of the controller.
*/
  protected MgrController makeController()
  {
    return new Controller(this);
  }

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////

/**
  This model manages a collection of BPollableDevice objects.
*/
  class Model
    extends DeviceModel
  {
/**
  Make columns for the Manager instance.
*/
    protected MgrColumn[] makeColumns()
    {
      // The manager's shared column array; its order is the table's column order.
      return manager.deviceColumns;
    }

/**
  Get the new type array.
*/
    public MgrTypeInfo[] getNewTypes()
    {
      // Only BPollableDevice can be created from this manager.
      return MgrTypeInfo.makeArray(com.honeywell.DisplayDriver.device.BPollableDevice.TYPE);
    }
    
/**
  Make a new instance of the specified new type.
*/
    public BComponent newInstance(MgrTypeInfo newInfo) throws Exception
    {
      // The manager must be viewing a BDisplayNetwork, or the cast throws ClassCastException.
      BDisplayNetwork network = (BDisplayNetwork)manager.getCurrentValue();
      BPollableDevice device = (BPollableDevice)super.newInstance(newInfo);
      // The address is set when the instance is built, so the default name in promptForNew can
      // include it.
      device.setAddress(network.nextAvailableAddress());
      return device;
    }

/**
  This method constructs a Model instance.
*/
    Model(BBasicDeviceManager manager)
    {
      super(manager);
    }

    /**
     * Set by a field initializer, so it is assigned only after super(manager) returns.
     */
    final BBasicDeviceManager manager = BBasicDeviceManager.this;
  }

////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

/**
  This controller defines the new, edit, learn mode, discover,
  cancel, add, quick add, match and quick match commands. It
  overrides the following template methods makeEdit(),
  promptForNew(), makeCommands() and updateCommands().
*/
  class Controller
    extends DeviceController
  {
/**
  Make the commands of the manager.
*/
    protected MgrController.IMgrCommand[] makeCommands()
    {
      // The array order is the order in which the commands are handed to the framework.
      MgrController.IMgrCommand[] commands =
      {
        newCommand,
        edit,
        learnMode,
        discover,
        cancel,
        add,
        quickAdd,
        match,
        quickMatch,
      };

      return commands;
    }

/**
  Prompt for new.
*/
    public MgrEdit promptForNew(Context cx)
      throws Exception
    {
      // Remains null when there are no new types, after the error dialog is shown.
      MgrEdit ret = null;

      // get available new types
      MgrTypeInfo[] newTypes = getManager().getModel().getNewTypes();
      // Only null is caught; newTypes[0] below also needs at least one entry.
      if (newTypes == null)
      {
        BDialog.error(getManager(), "Must override BAbstractManager.getNewTypes()");
      }
      else
      {
        String caption = newCommand.getLabel();

        // for now, use first type only
        MgrTypeInfo newInfo = newTypes[0];

        // make the edit object
        ret = makeEdit(caption);
        // Creates the device through Model.newInstance so it already has the next network address.
        BComponent c = ((Model)getManager().getModel()).newInstance(newInfo);
        // All new types are passed to the row, although only the first is used to build it.
        MgrEditRow row = new MgrEditRow(c, null, newTypes);
        ret.addRow(row);

        // suggest a default name
        row.setDefaultName(SlotPath.escape(newInfo + "_" + ((BPollableDevice)c).getAddress()));
      }

      // return it
      return ret;
    }

/**
  Create a new edit instance for editing a device.
*/
    public MgrEdit makeEdit(String title)
    {
      // The manager must be a BBasicDeviceManager for this cast.
      return new BasicDeviceMgrEdit((BBasicDeviceManager)getManager(), title);

    }
    
/**
  Enable the new command only while the network has room for another device.
*/
    public void updateCommands()
    {
      // Runs after the superclass update so this enabled state is the final one for the new
      // command.
      super.updateCommands();
      BDisplayNetwork network = (BDisplayNetwork)manager.getCurrentValue();
      // Greys out New when the network reports no room for another device.
      newCommand.setEnabled(network.isDeviceSpaceAvailable());
    }

/**
  This constructs a Controller instance.
*/
    Controller(BBasicDeviceManager manager)
    {
      super(manager);
    }

    /**
     * Assigned only after super(manager) returns, like the model's field.
     */
    final BBasicDeviceManager manager = BBasicDeviceManager.this;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  static Lexicon superLexicon = Lexicon.make(MgrController.class);
  /**
   * Lexicon for this manager's own class; superLexicon serves the MgrController labels.
   */
  static Lexicon lexicon = Lexicon.make(BBasicDeviceManager.class);

  /**
   * Column flags are passed to MgrColumn as given.
   */
  MgrColumn colName = new MgrColumn.Name();
  MgrColumn colType = new MgrColumn.Type();
  MgrColumn colAddress = new AddressColumn(BPollableDevice.address, 1);
  MgrColumn colBaudRate = new MgrColumn.Prop(BPollableDevice.baudRate, 1);
  MgrColumn colStatus = new MgrColumn.Prop(BDevice.status);
  MgrColumn colEnabled = new MgrColumn.Prop(BDevice.enabled, 3);
  MgrColumn colHealth = new MgrColumn.Prop(BDevice.health, 0);

  /**
   * Shared by the model through makeColumns(); changing the order changes the table.
   */
  MgrColumn[] deviceColumns = new MgrColumn[]
  {
    colName,
    colType,
    colAddress,
    colBaudRate,
    colStatus,
    colEnabled,
    colHealth,
  };

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

/**
  This constructs a BBasicDeviceManager instance.
*/
  public BBasicDeviceManager()
  {
  }
////////////////////////////////////////////////////////////////
// Specialized Columns
////////////////////////////////////////////////////////////////

  /**
   * Specialized column for displaying Address property
   */
  public static class AddressColumn extends MgrColumn.Prop
  {
    public AddressColumn(Property p, int flags)
    {
      // The property's default display name, with a null context, is used as the column header.
      super(p.getDefaultDisplayName(null), p, flags);
    }
  }
}
