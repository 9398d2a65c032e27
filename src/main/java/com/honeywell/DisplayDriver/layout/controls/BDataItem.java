package com.honeywell.DisplayDriver.layout.controls;

import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.device.user.BDisplayUser;
import com.honeywell.DisplayDriver.layout.elements.BDataBarItem;
import com.honeywell.DisplayDriver.layout.navigation.BNavListLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListNodeButton;
import com.honeywell.DisplayDriver.layout.screens.BDataListScreen;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * The <code>BDataItem</code> object is the base class for presentation of
 * dynamic data in the LCD display.  An instance of this component provides 
 * the ability to receive string updates over the network to support 
 * dynamic values in the jace.  The <code>BDataItem</code> provides
 * the ability to represent a facets-based string value to the display.
 *
 */

public abstract class BDataItem extends BComponent implements BIDataRefresh, NetworkConst, MessageConst 
{

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Action "forceToReadonly"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code forceToReadonly} action.
	 * @see com.honeywell.DisplayDriver.layout.controls.BDataItem#forceToReadonly()
	 */
	public static final Action forceToReadonly = newAction(0, null);
	
	/**
	 * Invoke the {@code forceToReadonly} action.
	 * @see com.honeywell.DisplayDriver.layout.controls.BDataItem#forceToReadonly
	 */
	public void forceToReadonly() { invoke(forceToReadonly, null, null); }
	
	////////////////////////////////////////////////////////////////
	// Action "resetToWritable"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code resetToWritable} action.
	 * @see com.honeywell.DisplayDriver.layout.controls.BDataItem#resetToWritable()
	 */
	public static final Action resetToWritable = newAction(Flags.HIDDEN, null);
	
	/**
	 * Invoke the {@code resetToWritable} action.
	 * @see com.honeywell.DisplayDriver.layout.controls.BDataItem#resetToWritable
	 */
	public void resetToWritable() { invoke(resetToWritable, null, null); }	
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public static final Type TYPE = Sys.loadType(BDataItem.class);

	/**
	 * Get the {@code Type} instance for this class.
	 * @see com.honeywell.DisplayDriver.layout.controls.BDataItem#TYPE
	 */
	public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	/**
	 * Icon shown for this component.
	 */
	private final static BIcon icon = BIcon.std("object.png");

	// bit set of pending communication requests
	private byte commRequestFlags;
	
	/**
	 * Get the facets of the <code>BDataItem</code>.
	 * @return the Facets of this <code>BDataItem</code>.
	 */
	public abstract BFacets getFacets();

	/**
	 * Set the facets of the <code>BDataItem</code>.
	 * @param facets the Facets of this <code>BDataItem</code>.
	 */
	public abstract void setFacets(BFacets facets);
	
	/**
	 * Initialize the facets of the <code>BDataItem</code>.
	 * @return the Facets of this <code>BDataItem</code>.
	 */	
	protected abstract BFacets makeDefaultFacets();
	
	/**
	 * Subclasses recompute out from in here. changed() calls this after the facets and read/write
	 * state are up to date, so it can rely on getFacets().
	 */
	protected abstract void updateOut();
 
	/**
	 * Parse the string value and create appropriate <code>
	 * BValue</code> value.
	 * @return a <code>BValue</code> parsed from the string value.
	 */
	protected abstract BValue parseData(String data);

	/**
	 * Gets the value of out as a string
	 * @param   cx      context facets to use
	 * @return          out as a <code>String</code>
	 */
	protected abstract String getOutAsString(Context cx);


	/**
	 * @return the default icon for this component
	 */
	public BIcon getIcon() { return icon; }

	/**
	 * Get slot facets
	 */
	public BFacets getSlotFacets(Slot slot)
	{
		// The in and out slots report the item's own facets, which are copied from the linked
		// source. Editors and formatting of those two slots therefore follow the source point.
		return ((slot.getName().equals("in")) || (slot.getName().equals("out"))) ? getFacets() : super.getSlotFacets(slot);
	}

	// overrides for BIDataRefresh 
	
	public boolean isTransmitRequested()
	{
		// The flag bits are 1 for transmit, 2 for flags, 4 for facets, 64 for an active comm
		// request and 0x80 for encoded. They are independent, so setting one never clears another.
		return isCommRequestFlagSet(BIT0);
	}

	private final void requestTransmit()
	{
		setCommRequestFlag(BIT0);
	}

	private final void resetTransmitRequest()
	{
		clearCommRequestFlag(BIT0);
	}

	public boolean isFlagsRequested()
	{
		return isCommRequestFlagSet(BIT1);
	}

	private final void requestFlagsUpdate()
	{
		setCommRequestFlag(BIT1);
	}

	private final void resetFlagsRequest()
	{
		clearCommRequestFlag(BIT1);
	}

	public boolean isFacetsRequested()
	{
		return isCommRequestFlagSet(BIT2);
	}

	private final void requestFacetsUpdate()
	{
		setCommRequestFlag(BIT2);
	}

	private final void resetFacetsRequest()
	{
		clearCommRequestFlag(BIT2);
	}

	public boolean isCommRequestActive()
	{
		return isCommRequestFlagSet(BIT6);
	}

	public void setCommRequest()
	{
		setCommRequestFlag(BIT6);
	}

	public void resetCommRequest()
	{
		clearCommRequestFlag(BIT6);
	}

	public boolean isItemEncoded()
	{
		// BIT7 is 0x80, the top bit. Clearing it masks with ~0x80, which is 0x7F, and keeps
		// the lower bits.
		return isCommRequestFlagSet(BIT7);
	}

	public void setItemEncoded()
	{
		setCommRequestFlag(BIT7);
	}

	public void resetItemEncoded()
	{
		clearCommRequestFlag(BIT7);
	}

	/**
	 * Clears all five request bits in one call, so an item that has just been sent starts over
	 * with nothing pending.
	 */
	public void resetDataRefreshRequest()
	{
		resetTransmitRequest();
		resetCommRequest();
		resetFlagsRequest();
		resetFacetsRequest();
		resetItemEncoded();
	}

	protected boolean isCommRequestFlagSet(byte mask)
	{
		return ((commRequestFlags & mask) != 0);
	}

	protected synchronized void setCommRequestFlag(byte mask)
	{
		// The int result of the OR is narrowed back to a byte by the compound assignment. All
		// masks used fit in eight bits, so no bit is lost.
		commRequestFlags |= mask;
	}

	protected synchronized void clearCommRequestFlag(byte mask)
	{
		commRequestFlags &= ~mask;
	}

	public void started() throws Exception
	{
		// Pending requests are not carried over a restart. The read/write state and facets are
		// then worked out again from the current links.
		commRequestFlags = 0;
		updateReadWriteState();
		// Passing in through changed() reuses the same path as a live update: facets, then
		// read/write state, then out.
		changed(this.getProperty("in"), null);
	}

	public void added(Property property, Context cx)
	{
		// Links are themselves dynamic properties. Only a new link into in matters here, and only
		// while running, because started() covers links already present at start.
		if (isRunning() && property.getType().equals(BLink.TYPE))
		{
			
			if (((BLink) get(property)).getTargetSlotName().equals("in"))
			{
				updateFacets();

				updateReadWriteState();
			}

		}
	}
	
	public void removed(Property property, BValue value, Context cx)
	{
		// There is no isRunning check here, unlike added(). Removing the link to in always queues
		// a transmit so the display drops the old value.
		if (property.getType().equals(BLink.TYPE)){
			if (((BLink) value).getTargetSlotName().equals("in")){
					updateFacets();
		
					updateReadWriteState();
					
					requestTransmit();
			}
		}	
	}
	
	public void changed(Property property, Context cx)
	{
		if (isRunning()){
			if (property.getName().equals("in")){  // in changed
				updateFacets();
				updateReadWriteState();
				updateOut();
			}else if (property.getName().equals("out")){ //out changed
				// Every change of out marks the item for the refresh driver, which polls
				// isTransmitRequested().
				requestTransmit();   // dataRefreshDriver needs to pick me up
			}
		}
	}

	public void doForceToReadonly()
	{
		// The hidden flag on forceToReadonly is itself the forced state, so it must be set before
		// updateReadWriteState reads it.
		hideAction(forceToReadonly);
		showAction(resetToWritable);
		updateReadWriteState();
	}
	
	public void doResetToWritable()
	{
		hideAction(resetToWritable);
		showAction(forceToReadonly);
		updateReadWriteState();
	}
 	
	public void processDataUpdate(String data)
	{
		 // A write from the display is applied only when exactly one link feeds in. With none or
		 // several the update is dropped without notice.
		 BLink[] links = getLinks(getProperty("in"));
		 if (links.length != 1) return;

		 BLink link = links[0];
		 BValue value = parseData(data);
		 
		 BComponent targetComp = link.getSourceComponent();
		 	
		// A writable point whose proxy extension is a BProxyExt is set through its set action. Any
		// other writable point gets the value in its out slot. Every other source gets it in the
		// slot the link reads from.
		if (targetComp instanceof BIWritablePoint && ((BControlPoint)targetComp).getProxyExt() instanceof BProxyExt )
		{
			updateSource(((BControlPoint)targetComp), value);
		}
		else if (targetComp instanceof BIWritablePoint && !(((BControlPoint)targetComp).getProxyExt() instanceof BProxyExt) )
		{
			updateSource(targetComp, "out", value);
		}
		else
		{
			updateSource(targetComp, link.getSourceSlotName(), value);
		}
	}

	private final void updateSource(BAbstractProxyExt proxyExt, BValue value)
	{
		 // set the writeValue property of the abstractProxyExt
		 BStatusValue writeValue = (value instanceof BStatusValue) ? (BStatusValue) value : BStatusValue.make(value);
		 ((BProxyExt) proxyExt).setWriteValue(writeValue);
	}

	private final void updateSource(BControlPoint source, BValue value)
	{
		if (value instanceof BStatusBoolean){
			
			BBoolean newValue = BBoolean.make(((BStatusBoolean) value).getBoolean());
			((BBooleanWritable)source).doSet(newValue);
		}if (value instanceof BStatusNumeric){
		
			BDouble newValue = BDouble.make(((BStatusNumeric) value).getValue());
			((BNumericWritable)source).doSet(newValue);
		}if (value instanceof BStatusEnum){
			
			BDynamicEnum newValue = BDynamicEnum.make(((BStatusEnum) value).getEnum());
			((BEnumWritable)source).doSet(newValue);
		}		
	}

	private final void updateSource(BComplex source, String slotname, BValue value)
	{
		Property prop = source.getProperty(slotname);
	
		try{
			// The set runs under the display's current user as context. When there is no such user
			// the context is null. Exceptions are printed and the write is lost.
			source.set(prop, value, makeContext());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private final void updateFacets()
	{
		BLink[] links = getLinks(getProperty("in"));

		BFacets newFacets = null;

		// With exactly one link the facets are taken from the linked source slot. With none or
		// several the subclass defaults are used.
		if (links.length == 1){
			BLink link = links[0];

			newFacets = link.getSourceComponent().getSlotFacets(link.getSourceSlot());
		}else{
			newFacets = makeDefaultFacets();
		}
		
		// Facets and transmit are requested only when the facets really differ, so repeated
		// updates of in do not flood the network.
		if (!newFacets.equals(getFacets()))
		{
			// reset the item's current facets
			setFacets(newFacets);

			// set state flag to indicate facets are updated
			requestFacetsUpdate();

			requestTransmit();
		}
	}

	private final void updateReadWriteState()
	{
		// The flags update is queued only on a read/write transition, never on every call.
		boolean commRequestFlagChanged = false;

		// readonly state can be forced only through the forceToReadonly action
		if(isForcedReadonly())
		{
			if (!isReadonly())
			{
				makeReadonly();
				commRequestFlagChanged = true;
			}
		}
		else
		{
			// When not forced, the item follows the source: readonly if the source is readonly,
			// writable otherwise.
			if (isSourceReadonly())
			{
				if (!isReadonly())
				{
					makeReadonly();
					commRequestFlagChanged = true;
				}
			}
			else
			{
				if (isReadonly())
				{
					makeWritable();
					commRequestFlagChanged = true;
				}
			}
		}

		if (commRequestFlagChanged)
		{
			requestFlagsUpdate();
			requestTransmit();
		}
	}

	private final boolean isSourceReadonly()
	{
		boolean isSourcePointReadOnly = false;

		BLink[] links = getLinks(getProperty("in"));

		// An unlinked item has nothing to write to, so it counts as readonly. With two or more
		// links nothing here marks it readonly.
		if (links.length == 0)
		{
			isSourcePointReadOnly = true;
		}
		else if (links.length == 1)
		{
			BLink link = links[0];

			BComponent sourceComponent = link.getSourceComponent();

			if ((sourceComponent instanceof BControlPoint)
					&& !(sourceComponent instanceof BIWritablePoint))
			{
				isSourcePointReadOnly = true;
			}
			else if (sourceComponent instanceof BIWritablePoint)
			{
				// For a writable point it is the readonly flag on the point's own slot in its
				// parent that counts, not a flag on one of its slots.
				BComplex parent = sourceComponent.getParent();

				Slot sourceComponentSlot = parent
						.getSlot(sourceComponent.getName());

				int flags = parent.getFlags(sourceComponentSlot);

				if ((flags & Flags.READONLY) != 0)
				{
					isSourcePointReadOnly = true;
				}
			}
			else
			{
				int flags = sourceComponent.getFlags(link.getSourceSlot());

				if ((flags & Flags.READONLY) != 0)
				{
					isSourcePointReadOnly = true;
				}
			}
		}

		return isSourcePointReadOnly;
	}

	private final boolean isReadonly()
	{
		// The readonly state is the READONLY flag on this item's slot in its parent, not a flag on
		// the item.
		BComplex parent = getParent();

		Slot dataItemSlot = parent.getSlot(getName());		
		
		int flags = parent.getFlags(dataItemSlot);

		return ((flags & Flags.READONLY) != 0);
	}

	// forced readonly while the forceToReadonly action is hidden
	private final boolean isForcedReadonly()
	{
		// forceToReadonly is visible by default, so an item is not forced until the action has
		// been run.
		int flags = getFlags(forceToReadonly);

		return ((flags & Flags.HIDDEN) != 0);
	}
	
	private final void makeReadonly()
	{
		BComplex parent = getParent();

		Slot dataItemSlot = parent.getSlot(getName());
		
		int currentFlags = parent.getFlags(dataItemSlot);

		parent.setFlags(dataItemSlot, (currentFlags | Flags.READONLY));
	}

	private final void makeWritable()
	{
		BComplex parent = getParent();

		Slot dataItemSlot = parent.getSlot(getName());
		
		int currentFlags = parent.getFlags(dataItemSlot);

		parent.setFlags(dataItemSlot, (currentFlags & ~Flags.READONLY));
	} 
	
	// create a Context from the authorized user to use in sets
	protected Context makeContext(){
		
		BUser user = null;
	
		// Returns null when the item is not under a display device or no user is logged in. Sets
		// then run with a null context.
		BDisplayDevice device = findDevice();
	
		if (device != null){
			
			BDisplayUser displayUser = device.getCurrentUser();
			
			if (displayUser != null){
				user = displayUser.getUser();
			}
		}
	
		return user;
	}
	
	private final BDisplayDevice findDevice()
	{
		BDisplayDevice device = null;
	
		BComplex parent = getParent();
	
		// Walks up to the nearest ancestor display device and stops at the first one. The result
		// is null at the top of the tree.
		while((device == null) && (parent != null))
		{
		   if (parent instanceof BDisplayDevice){
				device = (BDisplayDevice) parent;
			} else{
				parent = parent.getParent();	
			}
		}
	
		return device;
	}

	/** **************************** BObject INTERFACE **************************** */

	public String toString(Context cx)
	{
		// the value facets of the donor component
		BFacets dataItemFacets = getFacets();
		
		if (cx == null){
			// With no caller context the item's own facets serve as the context, since BFacets is
			// itself a Context.
			cx = dataItemFacets;	
		}
		else{
	    if (!dataItemFacets.isNull()){
				// The caller's context is wrapped with the item's facets, unless the facets are
				// the null facets, in which case it is used as is.
				cx = new BasicContext(cx, dataItemFacets);
	    }
		}

		return getOutAsString(cx);
	}

	/***************************************************************
	 * APIs for hiding and showing slots.
	 ***************************************************************/
	public void hideAction(Slot action)
	{
		showAction(action, false);
	}

	public void showAction(Slot action)
	{
		showAction(action, true);
	}

	public void showAction(Slot action, boolean displayed)
	{
		int currentFlags = getFlags(action);

		currentFlags = displayed ? (currentFlags & ~Flags.HIDDEN)
				: (currentFlags | Flags.HIDDEN);

		setFlags(action, currentFlags);
	}

	/**
	 * Callback indicating that a new 
	 * child is about to be added 
	 * under the specified slot name.  
	 * Typically a component will include
	 * checks here to enforce
	 * a tree topology.  To link invalid
	 * children, the property contained by the value
	 * must be marked <code>static</code> so that it
	 * cannot be added.
	 */
	public void checkAdd(String slotName, BValue value, int flags,BFacets facets, Context cx)
	{
		// A null or decoding context skips the check, so saved children reload without being
		// refused.
		if (cx == null || cx.equals(Context.decoding)) return;
		
		// Only links, name maps and annotations may be added. Links are how in gets its source.
		if (!(value.getType().equals(BLink.TYPE) || value.getType().equals(BNameMap.TYPE) || value.getType().equals(BWsAnnotation.TYPE))){
			throw new LocalizableRuntimeException("honeywellLCD", "DataItem.invalidChild");
		}
	}
	
	/**
	 * Callback indicating that this component
	 * is about to be added under a new parent component.
	 * Typically used to enforce a valid parent container.
	 */
	@Override
	public boolean isParentLegal(BComponent parent)
	{
	
		// Only data bar items, list link buttons, list node buttons and data list screens may hold
		// a data item.
		if (parent instanceof BDataBarItem 
				|| parent instanceof BNavListLinkButton 
				|| parent instanceof BNavListNodeButton
				|| parent instanceof BDataListScreen){
			return true;
		}
		
		return false;
	}
}
