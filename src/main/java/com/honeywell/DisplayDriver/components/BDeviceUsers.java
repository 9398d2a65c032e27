/*
 * Keeps a device's display users as BDisplayUser children and answers two questions about them:
 * which user an access code logs on as, and whether a user's access code or name clashes with
 * another user. checkAdd uses the clash check to refuse a duplicate user added in a running
 * station. isParentLegal keeps the component under a BDisplayDevice.
 */
package com.honeywell.DisplayDriver.components;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;

import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;

/**
 * Manages the configured users of a display device.
 */
public class BDeviceUsers extends BComponent implements NetworkConst {
	public static final Type TYPE = Sys.loadType(BDeviceUsers.class);

	public Type getType() {
		return TYPE;
	}

	/* Instance */
	protected Lexicon lexicon = Lexicon.make( "honeywellLCD" );
	
	/* Manual code for interface */		
	public BDisplayUser validateLogon( String accessCode ) {
		// A matching user is returned only if it is a superuser or its permissions for category
		// index 1 include admin write. Otherwise, as when nothing matches, the result is null.
		BDisplayUser foundUser = findUserByAccessCode(accessCode);
		
		if (foundUser != null)
		{
			BPermissionsMap map = foundUser.getUser().getPermissions();
			if (!map.isSuperUser() && !map.getPermissions(1).hasAdminWrite())
			{
				foundUser = null;
			}
		}
		
		return foundUser;
	} // validateLogon

	/**
	 * Returns 0 if unique, 1 if the access code is taken, 2 if the user name is taken.
	 */
	public int isUserUnique( BDisplayUser user, String accessCode, String userName ) {
		
		int iStatus = 0;

		// Slots are loaded before the children are listed and their properties read.
		this.loadSlots();
		Object[] _users = this.getChildren(BDisplayUser.class);
		
		// The loop stops at the first clash. Access code is tested before user name, so a user
		// clashing on both gets 1. Empty codes are compared like any other, so two users with
		// empty access codes clash.
		for (int i = 0; iStatus == 0 && i < _users.length; i++) 
		{
			BDisplayUser userInDb = (BDisplayUser) _users[i];
			
			// Only compare if they aren't the same user
			if (!userInDb.equals(user))
			{
				userInDb.loadSlots();
				
				// Are AccessCodes the same?
				if (userInDb.getAccessCode().equals(accessCode))
				{
					iStatus = 1;
				}
				// Are UserNames the same?
				else if (userInDb.getUserName().equals(userName))
				{
					iStatus = 2;
				}
			}
		}
		
		return iStatus;
		
	} // isUserUnique
	
	/**
	 * Returns the first child, in child order, whose access code matches. Users with an empty
	 * access code or user name are skipped, so an empty code never finds anyone.
	 */
	private final BDisplayUser findUserByAccessCode( String accessCode ) {
		BDisplayUser foundUser = null;
		
		this.loadSlots();
		Object[] _users = this.getChildren(BDisplayUser.class);
		
		for (int i = 0; foundUser == null && i < _users.length; i++) 
		{
			BDisplayUser userInDb = (BDisplayUser) _users[i];
			userInDb.loadSlots();
			if (!userInDb.getAccessCode().equals("")
					&& !userInDb.getUserName().equals(""))
			{
				if (userInDb.getAccessCode().equals(accessCode))
				{
					foundUser = userInDb;
				}
			}
		}
		
		return foundUser;
	} // findUserByAccessCode

	/* Parent Override */
	public void checkAdd( String name, BValue newValue, int flags, BFacets facets, Context cx ) {
		// Added in Station?
		if ((cx != null) && (!cx.equals(Context.decoding))) {
			if (newValue instanceof BDisplayUser)
			{
				BDisplayUser user = (BDisplayUser)newValue;
				// Attempting to add a user
				int iReturn = isUserUnique(user, user.getAccessCode(), user.getUserName());
				// Duplicate access codes and duplicate user names get separate localized messages.
				// The user being added is left out of the comparison by equals.
				if (iReturn == 1 /*AccessCode not unique*/)
				{
					throw new LocalizableRuntimeException( "honeywellLCD", "UserFE.accessCodeDuplicate");
				}
				else if (iReturn == 2 /*UserName not unique*/)
				{
					throw new LocalizableRuntimeException( "honeywellLCD", "UserFE.userNameDuplicate");
				}
				
			}
			else if (newValue.getType().equals(BNameMap.TYPE))
			{
			}
			else if (newValue.getType().equals(BWsAnnotation.TYPE))
			{
			}
			else
			{
				throw new LocalizableRuntimeException("honeywellLCD", "DeviceUsers.invalidChild");
			}
		}
	} // checkAdd

	public boolean isParentLegal( BComponent newParent ) {
		return (newParent instanceof BDisplayDevice);

	} // isParentLegal
}
