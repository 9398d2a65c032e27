package com.honeywell.DisplayDriver.layout.navigation;

import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.layout.controls.BDataItem;
import com.honeywell.DisplayDriver.layout.controls.BIDataRefresh;
import com.honeywell.DisplayDriver.layout.screens.BDataListScreen;
import com.honeywell.DisplayDriver.layout.screens.BNavListScreen;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This button pairs up with a BDataListScreen in a button list.
 */
public class BNavListLinkButton
  extends BAbstractLinkButton
  implements BIDataRefresh, MessageConst
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BNavListLinkButton
 */
  public Type getType() { return TYPE; }
/**
 * BNavListLinkButton Type object
 */
  public static final Type TYPE = Sys.loadType(BNavListLinkButton.class);
	
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  
  private final static BIcon icon = BIcon.std("shapes/rectGray.png");
	
  @Override
  public BIcon getIcon() { return icon; }

  
  /**
   * Bit 0x40 holds the comm request and bit 0x80 holds item encoded. The two bits are set and
   * cleared independently.
   */
  private byte commRequestFlags;
  private BStatus status;
  
  	@Override
	public BStatus getStatus() { return status; }

	@Override
	public boolean isCommRequestActive()
	{
		return isCommRequestFlagSet(BIT6);	
	}
	
	@Override			
	public void setCommRequest()
	{
		setCommRequestFlag(BIT6);
	}

	@Override
	public void resetCommRequest()
	{
		clearCommRequestFlag(BIT6);
	}
	
	@Override
	public boolean isItemEncoded()
	{
		// BIT7 is 0x80. Both operands sign-extend to 0xFFFFFF80 in the & below, so the test
		// is still nonzero exactly when bit 7 is set.
		return isCommRequestFlagSet(BIT7);
	}

	@Override
	public void setItemEncoded()
	{
		setCommRequestFlag(BIT7);
	}
	
	@Override
	public void resetItemEncoded()
	{
		clearCommRequestFlag(BIT7);
	}	
	
	@Override
	public void resetDataRefreshRequest()
	{
		// Clears both bits, leaving the flags at zero.
		resetCommRequest();
		resetItemEncoded();
	}
  
  
  protected boolean isCommRequestFlagSet(byte flag)
  {
    boolean rval = false;
    if ((commRequestFlags & flag) != 0) rval = true;
    return rval;
  }
  
  protected synchronized void setCommRequestFlag(byte flag)
  {
  	 // Synchronized so that concurrent set and clear of the two bits do not drop each other's
  	 // update.
  	 commRequestFlags |= flag;
  }
  
  protected synchronized void clearCommRequestFlag(byte flag)
  {
  	 // ~64 is 0xBF and ~(-128) is 0x7F, so only the named bit is cleared.
  	 commRequestFlags &= ~flag;
  }

  public void started()
    throws Exception
  {    
    commRequestFlags = 0;
    // status is assigned only here, so isTransmitRequested must not run before started. nullStatus
    // differs from ok, so the first call after start reports a change.
    status = BStatus.nullStatus;
  }
	
	/**
	 * Monitors the status and determines if a detected change has requested a
	 * proxy modification as a result.  If so, the function returns true.
	 * @return request flag set to true if modification requested.
	 */
	public boolean isTransmitRequested()
	{
		boolean rval = false;
		// ok is used when there is no single link or its source is not a BDataListScreen.
		BStatus newStatus = BStatus.ok;		
		
		BLink[] links = getLinks(navigationLink);

		// Zero links or several links are treated as having no source.
		if (links.length == 1)
		{
			BComponent sourceComponent = links[0].getSourceComponent();
			if (sourceComponent instanceof BDataListScreen)
			{
				newStatus = ((BDataListScreen)sourceComponent).getStatus();	
			}
		}
		
		// Returns true once per change; repeated calls with the same status return false.
		if (!status.equals(newStatus))
		{					
			status = newStatus;
			rval = true;
		}
		
		return rval;
	}


	//**************************************************************
	// Overriden Functions
	//**************************************************************

	/**
	 * This function performs the child object connection allowances
	 * @param value BValue which is about to be added.
	 */
	public void checkAdd(String slot, BValue value, int flags, BFacets opts, Context cx)
	{
		if (cx != null && !cx.equals(Context.decoding))
		{
			if (value instanceof BDataItem)
			{
				// A BDataItem is accepted only if none exists yet.
				verifyListButtonDataItem(value);
			}
			else
			{
				// Anything else follows the link, name map and annotation rules of the parent
				// class.
				super.checkAdd(slot, value, flags, opts, cx);
			}
		}
	}
		
	/**
	 * Only a BNavListScreen is accepted as the parent of this object.
	 * @param component Parent which is about to be added.
	 */
	public boolean isParentLegal(BComponent component)
	{
		// This is narrower than BStandardButton, which accepts any BScreen.
		return (component instanceof BNavListScreen);
	}
	
}
