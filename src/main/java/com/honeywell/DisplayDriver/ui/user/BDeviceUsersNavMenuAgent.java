/*
 * Builds the navigation-tree context menu for a device users component. It moves the standard
 * component menu's widgets, in order, into a new menu. Outside the web applet it also adds a
 * separator and an "Add User" command after the item labelled "Actions". That command creates a
 * new display user and inserts it into the owning widget through its transfer path, as a paste
 * would.
 */
package com.honeywell.DisplayDriver.ui.user;

import com.honeywell.DisplayDriver.components.BDeviceUsers;
import com.honeywell.DisplayDriver.constants.DeviceConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;
import com.tridium.workbench.nav.BComponentMenuAgent;
import com.tridium.workbench.shell.BNiagaraWbApplet;

import java.util.Vector;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.util.Lexicon;

public class BDeviceUsersNavMenuAgent extends BComponentMenuAgent implements NetworkConst, DeviceConst
{
	/**
	 * Adds a user by handing a fresh BDisplayUser to the owner's transfer insert instead of adding
	 * a slot itself.
	 */
	public class AddUser extends Command
	{
		BDeviceUsers deviceUsers;
		public CommandArtifact doInvoke() throws Exception
		{
			// The owner must be a BTransferWidget; any other owner makes this cast throw
			// ClassCastException.
			BTransferWidget bTransferWidget = (BTransferWidget) getOwner();
			BDisplayUser bDisplayUser = new BDisplayUser();
			// The mark carries the new user under its type's display name, which is offered as the
			// inserted name.
			Mark aMark = new Mark(bDisplayUser, bDisplayUser.getType().getDisplayName(null));
			TransferEnvelope transferEnvelope = TransferEnvelope.make(aMark);
			TransferContext transferContext = bTransferWidget.makeTransferContext(transferEnvelope);
			return bTransferWidget.insertTransferData(transferContext);
		}

		public AddUser(BWidget owner, BComponent target)
		{
			super(owner, "Add User");
			deviceUsers = (BDeviceUsers) target;
		}
	}

	public BDeviceUsersNavMenuAgent()
	{
		initLexicon();
	}

	protected BMenu doMakeMenu(BWidget owner, BObject object, Context cx)
	{
		BMenu bmenu = new BMenu();
		// The base menu is built first so its standard items keep their order in the new menu.
		BMenu superMenu = super.doMakeMenu(owner, object, cx);
		Vector v = new Vector();
		SlotCursor properties = superMenu.getProperties();
		while (properties.nextComponent())
		{
			BObject child = properties.get();
			if (child instanceof BWidget)
				v.addElement(child);
		}
		// The collected widgets are removed from superMenu before being added to bmenu, so none
		// stays attached to the old menu.
		superMenu.removeAll();
		BWidget bwidgets[] = new BWidget[v.size()];
		v.copyInto(bwidgets);
		for (int i = 0; i < bwidgets.length; i++)
		{
			bmenu.add(null, bwidgets[i]);
			// Outside the web applet, the "Add User" command follows the "Actions" item
			if (!(owner.getShell() instanceof BNiagaraWbApplet) && (bwidgets[i] instanceof BMenuItem) && ((BMenuItem)bwidgets[i]).getText().equals("Actions"))
			{
				bmenu.add(null, new BSeparator());
				bmenu.add(null, new AddUser(owner, (BComponent)object));
			}
		}
		return bmenu;
	}

	/**
	 * A class name that cannot be found surfaces as NoClassDefFoundError instead of a checked
	 * exception.
	 */
	static Class loadClass(String name, boolean keepArray)
	{
		try
		{
			Class c = Class.forName(name);
			// The name is given as an array type; unwrap to the element class
			if (!keepArray)
				c = c.getComponentType();
			return c;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private final void initLexicon()
	{
		lexicon = Lexicon.make("honeywellLCD");
	}

	protected Lexicon lexicon;
	/**
	 * INSTANCE is built before the static block assigns TYPE, so the constructor must not depend
	 * on getType().
	 */
	public static final BDeviceUsersNavMenuAgent INSTANCE = new BDeviceUsersNavMenuAgent();
	public static final Type TYPE;
	static Class typeClass;

	static 
	{
		Class c = typeClass;
		// The static block runs once, so typeClass is null here and the class is resolved from its
		// array name.
		if (c == null)
			c = typeClass = loadClass("[Lcom.honeywell.DisplayDriver.ui.user.BDeviceUsersNavMenuAgent;", false);
		TYPE = Sys.loadType(c);
	}

	public Type getType()
	{
		return TYPE;
	}

}
