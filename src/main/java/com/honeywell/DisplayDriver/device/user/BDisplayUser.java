package com.honeywell.DisplayDriver.device.user;

import com.honeywell.DisplayDriver.components.BDeviceUsers;
import com.honeywell.DisplayDriver.constants.NetworkConst;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;

/**
 * A user entry holding a hidden user name and access code. It may only sit under a BDeviceUsers
 * component and resolves to a station BUser by user name.
 */
public class BDisplayUser
   extends BComponent
   implements NetworkConst
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // Property "accessCode"
    ////////////////////////////////////////////////////////////////
    
    /**
    * Slot for the <i>accessCode</i> property.
    * @see #getAccessCode
    * @see #setAccessCode
    */
    public static final Property accessCode = newProperty(Flags.HIDDEN, "", null);
    
    /**
    * Get the <i>accessCode</i> property.
    * @see #accessCode
    */
    public String getAccessCode() { return getString(accessCode); }
    
    /**
    * Set the <i>accessCode</i> property.
    * @see #accessCode
    */
    public void setAccessCode(String v) { setString(accessCode, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "userName"
    ////////////////////////////////////////////////////////////////
    
    /**
    * Slot for the <i>userName</i> property.
    * @see #getUserName
    * @see #setUserName
    */
    public static final Property userName = newProperty(Flags.HIDDEN, "", null);
    
    /**
    * Get the <i>userName</i> property.
    * @see #userName
    */
    public String getUserName() { return getString(userName); }
    
    /**
    * Set the <i>userName</i> property.
    * @see #userName
    */
    public void setUserName(String v) { setString(userName, v, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BDisplayUser.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
    
    /**
     * Returns the user associated with this user entry, or null if none is found.
     * @return BUser
     */
    public BUser getUser() 
    {
    	BUser user = null;
    	
    	// An empty user name skips the lookup and returns null.
    	if(!getUserName().equals("")) {
    		// Any exception during the lookup is swallowed, and the method returns null.
    		try {
    			// The user service is resolved relative to this component's own nav ord.
    			BOrd ord = BOrd.make(getNavOrd(), "service:baja:UserService");
    			BUserService userService = (BUserService)ord.get();
    			// Slots are loaded before children are listed so that user entries are present.
    			userService.loadSlots();
    			Object children[] = userService.getChildren(BUser.class);
    	        // The loop stops at the first match, so if several users share a name, the first
    	        // child wins.
    	        for(int i = 0; user == null && i < children.length; i++) {
    	        	BUser tmp = (BUser)children[i];
    	        	tmp.loadSlots();
    	        	if(tmp.getUsername().equals(getUserName())) {
    	        		user = tmp; 
    	        	}
    	        }
    		}
    		catch(Exception e) {}
    	}
    	return user;
    }
    
	/**
	 * Rejects added children other than name maps and wire sheet annotations,
	 * unless the add happens while decoding or without a context.
	 *
	 * @param slot String
	 * @param child BValue
	 * @param flags int
	 * @param facets BFacets
	 * @param cx Context 
	 */
	public void checkAdd(String slot, BValue child, int flags, BFacets facets, Context cx)
	{
		// Without a context, or while decoding, any child is accepted. Otherwise only name maps
		// and wire sheet annotations pass, and anything else throws.
		if(cx != null && !cx.equals(Context.decoding) && !child.getType().equals(BNameMap.TYPE)
				&& !child.getType().equals(BWsAnnotation.TYPE))
			throw new LocalizableRuntimeException("honeywellLCD", "DisplayUser.invalidChild");
	}	
	
	/**
	 * Only a BDeviceUsers component may be the parent of a user.
	 *
	 * @param par BComponent
	 * @return boolean 
	 */
	public boolean isParentLegal(BComponent par)
   	{
   		// Rejects placement anywhere except under a BDeviceUsers component.
   		return (par instanceof BDeviceUsers);
   	}
    
	/**
	 * Loads a class by name; unless the flag is set, the component
	 * type of the loaded (array) class is returned.
	 *
	 * @param s String
	 * @param keepArray boolean
	 */
	static Class loadClass(String s, boolean keepArray)
    {
    	try {
    		Class c = Class.forName(s);
    		// A false flag returns the element type of an array class, or null for a non-array
    		// class.
    		if(!keepArray) 
    			c = c.getComponentType();
    		return c;
    	}
    	catch(ClassNotFoundException e) {
    		// Rethrown as an Error so callers need not handle ClassNotFoundException.
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
	
	/*
	 * Private function to load the honeywellLCD language page
	 */
	private final void initLexicon() { lexicon = Lexicon.make("honeywellLCD"); }    
	
	/**
	 * Main BDisplayUser constructor 
	 */
	public BDisplayUser() { initLexicon(); }
	
	/** Lexicon for the honeywellLCD package */
	protected Lexicon lexicon;
}
