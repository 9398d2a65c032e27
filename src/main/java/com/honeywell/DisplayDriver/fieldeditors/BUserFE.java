package com.honeywell.DisplayDriver.fieldeditors;

import com.honeywell.DisplayDriver.components.BDeviceUsers;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BGridPane;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * User Field Editor</p>
 * 
 * Edits the access code and user name of a BDisplayUser</P>
 */
public class BUserFE extends BWbFieldEditor implements NetworkConst
{
	
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserFE.class);

	protected Lexicon lexicon;					//lexicon in use
	boolean loaded;							//is field editor loaded?
	BWidgetShell ownerShell;					//where are we 'plugged in'
	
	BTextField accessCode;						//keyed access code for user
	BTextDropDown userName;						//user name to base access on

	/**
	 * openInDialog(...) - allows this editor to be used outside of Baja Workbench environment.</p> 
	 *  
	 * @param parent - parent control
	 * @param parentComp - calling component
	 * @param user - valued arg
	 * 
	 * @return always false
	 */
	public boolean openInDialog(BWidget parent, BDeviceUsers parentComp, BDisplayUser user) throws Exception 
	{
	  // Sets ownerShell so getUserObjects resolves through the dialog parent's shell instead of a
	  // workbench shell.
	  ownerShell = parent.getShell();

	  doLoadValue(user, null);
	  // Only answer BDialog.OK leads to validation, which writes the access code and user name into user;
	  // the method returns false whatever the answer.
	  int answer = BDialog.open(parent, lexicon.getText("UserFE.dialogTitle"), this, 3);
	  
	  if (answer == BDialog.OK)
	  {
		  validateUser(parentComp, user);
	  }
	  
	  return false;
	}
	
	/**
	 * maintain code and user names are editable</p>
	 * 
	 * @param readonly - if true, make uneditable
	 */
	protected void doSetReadonly(boolean readonly)
	{
		// Read-only covers the code field and both the text and the drop arrow of the user
		// dropdown.
		accessCode.setEditable(!readonly);
		userName.getEditor().setEditable(!readonly);
		userName.setDropDownEnabled(!readonly);
	}

	protected void doLoadValue(BObject obj, Context cx) 
	{
		// Fields are filled only on the first load; later loads keep the current edits.
		if (!loaded)
		{
			BDisplayUser user = (BDisplayUser)obj;

			// Slots are loaded before the access code is read.
			user.loadSlots();
			accessCode.setText(user.getAccessCode());

			BList userList = userName.getList();
			
			// Width starts at 20 columns and grows to the longest user name.
			int maxLen = 20;

			Object[] users = null;
			
			try
			{				
				users = getUserObjects();
				
				for (int i = 0; i < users.length; i++)
				{
					BUser thisUser = (BUser)users[i];
					thisUser.loadSlots();
					
					// Inside this loop userName is this local string, not the dropdown field.
					String userName = thisUser.getUsername(); 
					userList.addItem(userName);
					
					if (userName.length() > maxLen)
						maxLen = userName.length();
				}
			}
			catch (Exception e)
			{
			}

			// Set after the list is filled, so the stored name shows even when it is not among the
			// listed users.
			userName.setText(user.getUserName());
			
			userName.getEditor().setVisibleColumns(maxLen);
			

			loaded = true;
		}
	}

	protected BObject doSaveValue(BObject value, Context cx) throws Exception
	{
		// The value must be a BDisplayUser whose parent is a BDeviceUsers, or the casts throw.
		BDisplayUser	newValue = (BDisplayUser)value;
		BDeviceUsers		parentComp = (BDeviceUsers)newValue.getParent();

		// Validation also writes the code and name into the same object that is returned.
		validateUser(parentComp, newValue);
		
		return newValue;
	}

	/**
	 * validateUser(...) - makes sure that all the fields of a user are 'sane'</p>
	 * 
	 * @param componentParent - where is this user added
	 * @param user - new or edited user object
	 * 
	 * @return true if user is valid  
	 */
	private final boolean validateUser(BDeviceUsers componentParent, BDisplayUser user)
	throws Exception
	{
		// Checks run in order: length, digits, non-empty name, existing user, uniqueness; the
		// first failure throws and leaves user unchanged. E.g. "123" fails on length and "12a4"
		// fails on digits.
		boolean userValid = false;

		int checkCode = 0;
		String thisCode = accessCode.getText();
		String thisUser = userName.getText();

		//make sure code is 4 characters
		if (thisCode.length() != 4)
			throw new CannotSaveException(lexicon.getText("UserFE.accessCodeLength"));

		//make sure all characters are numeric
		for (int i = 0; i < thisCode.length(); i++)
		{
			// Only the characters '0' to '9' are accepted.
			if (thisCode.charAt(i) < '0' || thisCode.charAt(i) > '9')
				throw new CannotSaveException(lexicon.getText("UserFE.accessCodeNumeric"));
		}
				
		if (thisUser.equals(""))
			throw new CannotSaveException(lexicon.getText("UserFE.userNotSelected"));
		
		if (!doesUserExist(thisUser))
		{
			throw new CannotSaveException(lexicon.getText("UserFE.userNotFound"));
		}
		
		//make sure access code and user name aren't duplicates
		checkCode = componentParent.isUserUnique(user, thisCode, thisUser); 
		
		// Per the messages, 1 means a duplicate access code and 2 a duplicate user name; any other
		// value passes.
		if (checkCode == 1)
			throw new CannotSaveException(lexicon.getText("UserFE.accessCodeDuplicate"));

		if (checkCode == 2)
			throw new CannotSaveException(lexicon.getText("UserFE.userNameDuplicate"));
		
		// Fields are written only after every check has passed.
		user.setAccessCode(thisCode);
		user.setUserName(thisUser);
		
		userValid = true;
		
		return userValid;
	}
	
	/**
	 * doesUserExist(...)</p>
	 * 
	 * @param user - user name to look for
	 * @return true if the user service has a user with this name
	 */
	private final boolean doesUserExist(String user)
	{
		boolean found = false;
		
		Object[] users;
		
		users = getUserObjects();
		
		// Stops at the first exact, case-sensitive match.
		for (int i = 0; !found && i < users.length; i++)
		{
			BUser thisUser = (BUser)users[i];
			thisUser.loadSlots();

			if (thisUser.getUsername().equals(user) )
			{
				found = true;
			}		
		}	
			
		return found;	
	}

	/**
	 * getUserObjects()</p>
	 * 
	 * @return array of user objects defined under the user service</p>
	 */
	private final Object[] getUserObjects()
	{

		BUserService us;
		Object[] users;
		
		BWbShell shell;

		// ownerShell is set only by openInDialog; otherwise the editor's own workbench shell is
		// used.
		if (ownerShell == null)
			shell = getWbShell();
		else
			shell = BWbShell.getWbShell(ownerShell);
		
		us = (BUserService)BOrd.make(shell.getActiveOrd(), "service:baja:UserService").get();
		us.loadSlots();
		
		users = us.getChildren(BUser.class);
		
		return users;
	}
	
	/**
	 * UserFE constructor sets layout</p>
	 */
	public BUserFE()
	{
		// initDefaults must run first because the lexicon is needed for the labels below.
		initDefaults();
		
		/* separate access code from user name */

		BGridPane bgp = new BGridPane(4);
		
		// Six columns give room for the four-digit code.
		accessCode = new BTextField("", 6);
		linkTo(accessCode, BTextField.textModified, setModified);
		linkTo(accessCode, BTextField.actionPerformed, actionPerformed);
		// With four grid columns, both label and field pairs sit on one row.
		bgp.add(null, new BLabel(lexicon.getText("UserFE.accessCode")));
		bgp.add(null, accessCode);
		
		userName = new BTextDropDown();		
		linkTo(userName, BTextDropDown.valueModified, setModified);
		bgp.add(null, new BLabel(lexicon.getText("UserFE.user")));
		bgp.add(null, userName);
		
		setContent(bgp);
	}

  ////////////////////////////////////////////////////////////////
  // initSlotDefaults
  ////////////////////////////////////////////////////////////////

  private final void initDefaults()
  {
  	lexicon = Lexicon.make("honeywellLCD");
  	loaded = false;
  	ownerShell = null;
  }
}
