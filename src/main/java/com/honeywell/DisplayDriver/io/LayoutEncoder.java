/*
 * Writes a Baja object graph as XML built from "p", "a" and "t" elements through the XWriter base.
 * encodeDocument wraps encode in the document markers; encode writes the root start tag, and then
 * encodeValue and encodeSlot recurse over each complex's slots, lowering the remaining depth by
 * one per level, so components past the depth are written as stubs. Status values and links get a
 * compact child form. Data item controls write only their facets and out value, and nav buttons
 * add a status attribute. When a Context is given, per-component permissions are looked up through
 * a cache and turn slots hidden, read-only or omitted. encodeDataItemUpdate writes one
 * self-closing element carrying the current value, status and optional facets and flags. The
 * indent counter and the permissions cache are shared across the whole recursion.
 */
package com.honeywell.DisplayDriver.io;

import com.honeywell.DisplayDriver.layout.controls.BDataItem;
import com.honeywell.DisplayDriver.layout.controls.BIDataRefresh;
import com.honeywell.DisplayDriver.layout.controls.BPointValueBoolean;
import com.honeywell.DisplayDriver.layout.controls.BPointValueEnum;
import com.honeywell.DisplayDriver.layout.controls.BPointValueNumeric;
import com.honeywell.DisplayDriver.layout.controls.BPointValueString;
import com.honeywell.DisplayDriver.layout.controls.BValueBoolean;
import com.honeywell.DisplayDriver.layout.controls.BValueDouble;
import com.honeywell.DisplayDriver.layout.controls.BValueEnum;
import com.honeywell.DisplayDriver.layout.controls.BValueFloat;
import com.honeywell.DisplayDriver.layout.controls.BValueInteger;
import com.honeywell.DisplayDriver.layout.controls.BValueLong;
import com.honeywell.DisplayDriver.layout.controls.BValueString;
import com.honeywell.DisplayDriver.layout.elements.BEnumPushButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListNodeButton;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import javax.baja.category.BCategoryMask;
import javax.baja.log.Log;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BPermissions;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BLong;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XWriter;

/**
 * XmlEncoder to generate XML documents from the object graph.
 *
 */
public class LayoutEncoder extends XWriter
{

  /**
   * Bit in the mask returned by getSecurityMask, set when the slot may not be seen; encodeSlot
   * then hides frozen slots and drops dynamic ones.
   */
  static final int SECURITY_INACCESSIBLE = 1<<0;

  /**
   * Bit set when the slot may be read but not written; encodeSlot ORs Flags.READONLY into the
   * written flags.
   */
  static final int SECURITY_READONLY = 1<<1;
////////////////////////////////////////////////////////////////
// API
////////////////////////////////////////////////////////////////

  /**
   * Get the Context which is used to determine permissions while encoding.
   */
  public Context getContext() { return context; }
  
  /**
   * Return true if this encoder is encoding a local sync request.
   */
  public boolean isSyncEncoder() { return false; }

  /**
   * Return true if transients are encoded.  This is false by default
   * which means all transient slots and their child contents are
   * automatically omitted.
   * @return true to encode transients.
   */
  public boolean isEncodeTransients()
  {
    // False unless setEncodeTransients was called, since initialize leaves the field at its Java
    // default.
    return encodeTransients;
  }

  /**
   * Set whether transient slots and their child contents will
   * be encoded.  This is false by default which means their
   * performance optimization is to not encode.  Returns the
   * previous setting for convenience.
   * @param b true to encode transients.
   * @return Previous setting. */
  public boolean setEncodeTransients(boolean b)
  {
    // The old value is returned so a caller can restore it after a temporary change.
    boolean old = encodeTransients;
    encodeTransients = b;
    return old;
  }

  /**
   * Return true if comment encoding is enabled.
   * This is true by default.
   */
  public boolean isEncodeComments()
  {
    // initialize sets this to true in every constructor.
    return encodeComments;
  }

  /**
   * Set whether comment encoding is enabled.  Returns the
   * previous setting for convenience.
   *
   * @see #isEncodeComments
   */
  public boolean setEncodeComments(boolean b)
  {
    boolean old = encodeComments;
    encodeComments = b;
    return old;
  }

  /**
   * Hook called when a component is reached, but stubbed out.
   */
  protected void encodingComponentStub(BComponent stub) throws IOException
  {
  }

  /**
   * Hook called when a component starts being encoded.
   */
  protected void encodingComponent(BComponent c) throws IOException
  {
  }

////////////////////////////////////////////////////////////////
// Encode
////////////////////////////////////////////////////////////////

  /** 
   * Encode the specified object graph to this XWriter's underlying 
   * OutputStream with document markers:
   * <ul>
   *  <li><code>&lt;?xml version="1.0" encoding="UTF-8"?&gt;</code>
   *  <li><code>&lt;bajaObjectGraph version="1.0"&gt;</code>
   *  ...
   *  <li><code>&lt;/bajaObjectGraph&gt;</code>
   * </ul>
   * @throws IOException
   */
  public void encodeDocument(BValue root)
    throws IOException
  {
    // The header and root element must be written before the graph, and flush afterwards pushes
    // any buffered output to the stream.
    w("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    w("<bajaObjectGraph version=\"1.0\">\n");
    encode(root);
    w("</bajaObjectGraph>\n");

    flush();
  }

  /** 
   * Encode the specified object graph to this XWriter's underlying
   * OutputStream.
   * @throws IOException
   */
  public void encode(BValue value)
    throws IOException
  {
    // A null name omits the n attribute, and Integer.MAX_VALUE as the depth means the graph is in
    // practice never stubbed.
    encode(null, value, Integer.MAX_VALUE);
  }
 
  /**
   * Writes the start tag for a top-level value and hands off to encodeValue, passing the
   * permissions found here down as the parent permissions of its slots.
   */
  public void encode(String name, BValue value, int levels)
    throws IOException
  {
  // determine permissions and check if we should encode
  BPermissions p = BPermissions.all;
  // Permissions are only checked for components when a Context is present; otherwise
  // BPermissions.all is used, so every slot passes the later security checks.
  if (context != null && value.isComponent())
  {
    p = getPermissionsFor(value.asComponent());
    // if missing operator read permission,
    // we aren't even allowed to see this component
    if (!p.hasOperatorRead())
    {
      // The exception ends the whole encoding; when called through encodeDocument the XML header
      // and root element have already been written.
      throw new SecurityException("Missing op read permission on value");
    }
  }

  // encode the start tag
  w("<p");

  if (name != null)
  {
    wname(name);
  }

  // encode handle and categories if a component
  if (value.isComponent())
  {
    BComponent c = (BComponent)value;
    Object handle = c.getHandle();
    if (handle != null)
    {
      // The h attribute carries the component handle so a reader can match the element to a live
      // component.
      whandle(handle);
    }
    
    BCategoryMask mask = c.getCategoryMask();
    if (!mask.isNull())
    {
      wcategories(mask);
    }
  }

  // type is always encoded for top level
  wtype(value);
  // encodeValue finishes the start tag, either as a self-closing simple value or with nested
  // children and an end tag.
  encodeValue(value, levels, p);

  }

  /**
   * Writes a single self-closing element with no name or type, used to refresh one value; the
   * casts require value to be a BComponent, else a ClassCastException is thrown.
   */
  public void encodeDataItemUpdate(BValue value)
    throws IOException
  {
    w("<p");

    Object handle = ((BComponent)value).getHandle();
    if (handle != null)
    {
      whandle(handle);
    }

    // Exact type equality is used below, so subclasses of these control types do not take the
    // special branches.
    Type type = ((BComplex)value).getType();

    //special case for BDataItem subclasses
      if (type.equals(BPointValueBoolean.TYPE) ||
          type.equals(BPointValueEnum.TYPE) ||
          type.equals(BPointValueNumeric.TYPE) ||
          type.equals(BPointValueString.TYPE) ||
          type.equals(BValueBoolean.TYPE) ||
          type.equals(BValueDouble.TYPE) ||
          type.equals(BValueEnum.TYPE) ||
          type.equals(BValueFloat.TYPE) ||
          type.equals(BValueInteger.TYPE) ||
          type.equals(BValueLong.TYPE) ||
          type.equals(BValueString.TYPE) ||
            type.equals(BEnumPushButton.TYPE))
      {
        // Scans every slot for the property named "out" and appends its value and status as v and
        // s attributes to the open tag.
        SlotCursor cursor = ((BComplex)value).getSlots();
        BValue currVal = null;
        while(cursor.next())
        {
          if (cursor.slot().isProperty())
          {
            Property prop = (Property)cursor.slot();
            if (prop.getName().equals("out"))
            {
              currVal = ((BComplex)value).get(prop);

              encodeDataItemOut(currVal);
            }
          }
        }
      }
    else if ((type.equals(BNavListLinkButton.TYPE) ||
            type.equals(BNavListNodeButton.TYPE)))
    {
        // For these nav list buttons only the status is sent, through the BIDataRefresh interface.
        BStatus s = ((BIDataRefresh)value).getStatus();
        w(" s=\"").safe(s.encodeToString()).w("\"");
    }

    // This is an instanceof test, so unlike the type checks above it also covers subclasses of
    // BDataItem.
    if (value instanceof BDataItem)
    {
      BDataItem di = (BDataItem)value;
      if (di.isFacetsRequested())
      {
        BFacets fts = di.getFacets();
        String fstr = "";
        // Enum types send their range as tag=ordinal pairs through buildEnumRange; all others send
        // the facets' toString form.
        if (type.equals(BPointValueEnum.TYPE)  ||
          type.equals(BValueEnum.TYPE) ||
          type.equals(BEnumPushButton.TYPE)) {
          fstr = buildEnumRange(fts);
        }
        else {
           fstr = fts.toString();
        }
        w(" facets=\"").safe(fstr).w('"');
      }
      if (di.isFlagsRequested())
      {
        // Flags are read from the parent slot that holds this value, so the value must be parented
        // here.
        BComplex parent = ((BComplex)value).getParent();
        Slot slot = parent.getSlot(((BComplex)value).getName());
        int flags = parent.getFlags(slot)  ;
        wflags(flags);
      }
    }
    // The element is always self-closing; nothing in an update has children.
    w("/>\n");
  }
  
  /**
   * Returns true when the value was written in compact form, including its end tag; false leaves
   * the caller to iterate slots.
   */
  private final boolean encodeStructValue(BValue value)
    throws IOException
  {
    if (value instanceof BStatusValue)
      return encodeStatusValue(value);
    if (value instanceof BLink)
      return encodeLink(value);
    return false;
  }

  /**
   * Matches exact status types only; for each it closes the start tag, writes a "value" child, an
   * optional "status" child and the end tag.
   */
  private final boolean encodeStatusValue(BValue value)
    throws IOException
  {
    BStatus status = null;
    if (value.getType() == BStatusNumeric.TYPE)
    {
      BStatusNumeric n = (BStatusNumeric)value;
      w("><p n=\"value\" v=\"").w(BDouble.encode(n.getValue())).w("\"/>");
      status = n.getStatus();
    }
    else if (value.getType() == BStatusBoolean.TYPE)
    {
      BStatusBoolean b = (BStatusBoolean)value;
      w("><p n=\"value\" v=\"").w(BBoolean.encode(b.getValue())).w("\"/>");
      status = b.getStatus();
    }
    else if (value.getType() == BStatusEnum.TYPE)
    {
      BStatusEnum e = (BStatusEnum)value;
      // Enum values are written through their own string encoding; only the string case needs
      // escaping through safe.
      w("><p n=\"value\" v=\"").w(e.getValue().encodeToString()).w("\"/>");
      status = e.getStatus();
    }
    else if (value.getType() == BStatusString.TYPE)
    {
      BStatusString s = (BStatusString)value;
      w("><p n=\"value\" v=\"").safe(s.getValue()).w("\"/>");
      status = s.getStatus();
    }
    else
    {
      // Nothing has been written on this path, so the caller can still fall back to generic slot
      // encoding.
      return false;
    }

    // A status equal to BStatus.DEFAULT is omitted, keeping the common case to one child element.
    if (!status.equals(BStatus.DEFAULT))
        w("<p n=\"status\" v=\"").safe(status.encodeToString()).w("\"/>");

    w("</p>\n");
    return true;
  }

  /**
   * Only the exact BLink type is handled; subclasses fall through to generic slot encoding.
   */
  private final boolean encodeLink(BValue value)
    throws IOException
  {
    if (value.getType() != BLink.TYPE)
      return false;

    BLink link = (BLink)value;
    w("><p n=\"sourceOrd\" v=\"").safe(link.getSourceOrd().encodeToString()).
       w("\"/><p n=\"sourceSlotName\" v=\"").
        safe(link.getSourceSlotName()).
       w("\"/><p n=\"targetSlotName\" v=\"").
        safe(link.getTargetSlotName()).
       w("\"/>");

    // enabled is written only when false, so a missing element means the link is enabled.
    if (!link.getEnabled())
      w("<p n=\"enabled\" v=\"false\"/>");

    w("</p>\n");
    return true;
  }

  /**
   * Appends v and s attributes into an already open start tag without closing it; the caller
   * writes "/>".
   */
  private final void encodeDataItemOut(BValue value)
    throws IOException
  {
    // Starting from DEFAULT means a value of another type still gets an s attribute, but no v
    // attribute.
    BStatus status = BStatus.DEFAULT;
    if (value.getType() == BStatusNumeric.TYPE)
    {
      BStatusNumeric n = (BStatusNumeric)value;
      w(" v=\"").w(BDouble.encode(n.getValue())).w("\"");
      status = n.getStatus();
    }
    else if (value.getType() == BStatusBoolean.TYPE)
    {
      BStatusBoolean b = (BStatusBoolean)value;
      w(" v=\"").w(BBoolean.encode(b.getValue())).w("\"");
      status = b.getStatus();
    }
    else if (value.getType() == BStatusEnum.TYPE)
    {
      BStatusEnum e = (BStatusEnum)value;
      w(" v=\"").w(e.getValue().encodeToString()).w("\"");
      status = e.getStatus();
    }
    else if (value.getType() == BStatusString.TYPE)
    {
      BStatusString s = (BStatusString)value;
      w(" v=\"").safe(s.getValue()).w("\"");
      status = s.getStatus();
    }

    w(" s=\"").safe(status.encodeToString()).w("\"");

  }

  /**
   * Builds a text form of enum facets; for example a range with ordinals 0 and 1 tagged off and on
   * gives "range={off=0,on=1}".
   */
  private final String buildEnumRange(BFacets facets)
  {
    StringBuffer s = new StringBuffer();
    int[] ords = new int[0];

    // get returns null when there is no range facet, leaving ords empty so the plain facets text
    // is used.
    BEnumRange range = (BEnumRange)facets.get("range");
    if (range != null)
      ords = range.getOrdinals();

    if (ords.length != 0)
    {
      s.append("range={");
      for(int i = 0; i<ords.length; ++i)
      {
        int ord = ords[i];
        // Display tags are taken with a null context.
        String tag = range.getDisplayTag(ord, null);
        if (i > 0) s.append(',');
        s.append(tag).append('=').append(ord);
      }
      s.append('}');
    }
    else
    {
      s.append(facets.toString());
    }
    return s.toString();
  }


  /**
   * Shortcut for frozen properties with default flags and primitive or string values; returns true
   * when the property is fully handled, which includes skipping it when it equals its default.
   */
  private final boolean encodePrimitive(BComplex parent, Property p, int flags)
    throws IOException
  {
    if (p.isDynamic() || flags != p.getDefaultFlags())
      return false;

    // object typed properties are not primitives
    if (p.getTypeAccess() == 7)
      return false;

    // Sync encoders always take the general path through encodeSlot.
    if (isSyncEncoder())
    {
      // sync encoding never uses the primitive shortcut
      return false;
    }

    // Holds the text for the v attribute; encodeToString marks the string case, the only one
    // escaped when written.
    String valEncoded = null;
    boolean encodeToString = false;
    // type access codes: 0 boolean, 2 int, 3 long, 4 float, 5 double, 6 string
    switch(p.getTypeAccess())
    {
      // Each case returns true without writing anything when the current value equals the property
      // default, so unchanged values add no output.
      case 0:
      {
        boolean b = parent.getBoolean(p);
        if (b == ((BBoolean)p.getDefaultValue()).getBoolean())
          return true;
        valEncoded = BBoolean.encode(b);
        break;
      }
      case 2:
      {
        int i = parent.getInt(p);
        if (i == ((BInteger)p.getDefaultValue()).getInt())
          return true;
        valEncoded = BInteger.encode(i);
        break;
      }
      case 3:
      {
        long l = parent.getLong(p);
        if (l == ((BLong)p.getDefaultValue()).getLong())
          return true;
        valEncoded = BLong.encode(l);
        break;
      }
      case 4:
      {
        float f = parent.getFloat(p);
        if (f == ((BFloat)p.getDefaultValue()).getFloat())
          return true;
        valEncoded = BFloat.encode(f);
        break;
      }
      case 5:
      {
        double d = parent.getDouble(p);
        if (d == ((BDouble)p.getDefaultValue()).getDouble())
          return true;
        valEncoded = BDouble.encode(d);
        break;
      }
      case 6:
      {
        encodeToString = true;
        String s = parent.getString(p);
        if (s == ((BString)p.getDefaultValue()).getString())
          return true;
        valEncoded = s;
        break;
      }
      // Any access code without a case here raises an exception naming the code; code 7 was
      // already sent to the general path above.
      default: throw new IllegalStateException(""+p.getTypeAccess());
    }

    // For example an int property count set to 5 with default 0 writes <p n="count" v="5"/> at the
    // current indent.
    indent(indent);
    w("<p");
    wname(p.getName());
    w(" v=\"");

    if (encodeToString)
      safe(valEncoded);
    else
      w(valEncoded);

    w("\"/>\n");
    return true;
  }

  /** 
   * Encode a single slot.
   *
   * A property is encoded as:
   *   <p n="name" [f="flags"][x="facets"][h="handle"][c="categoryMask"][t="type"] ...>
   *
   * An action is encoded as:
   *   <a n="name" [f="flags"]/>
   *
   * A topic is encoded as:
   *   <t n="name" [f="flags"]/>
   */   
  private final void encodeSlot(BComplex parent, 
                                Slot slot, 
                                boolean forceTypeEncoding, 
                                int levels,
                                BPermissions parentPermissions)
    throws IOException
  {
    // skip if direct call with no slot
    if (slot == null) return;

    // handle transients and flags
    int flags = parent.getFlags(slot);
    // A frozen transient property whose flags differ from the defaults is still written, but only
    // as its name and flags with no value, so the flag change is kept.
    boolean specialTransient = false;
    if (!encodeTransients)
    {
      if ((flags & Flags.TRANSIENT) != 0)
      {
        if (slot.isProperty() && slot.isFrozen() && flags != slot.getDefaultFlags())
          specialTransient = true;
        else 
          return;
      }
    }

    // skip slots with default encodings
    Property p = null; // if non-null then default encoding check
    // Stays null for actions, topics and special transients; together with isDefault starting
    // true, those slots are written only when their flags differ from the defaults.
    BValue value = null;
    boolean isDefault = true;
    if (slot.isProperty() && !specialTransient)
    {
      p = (Property)slot;
      // Primitive properties handled by the shortcut need no further work here.
      if (encodePrimitive(parent, p, flags)) return;

      value = parent.get(p);
      // NOTE: must use different algorithm for frozen properties
      //       that have dynamic subtypes
      if (slot.isFrozen())
      {
        // A frozen component property counts as default only when its type is the null proxy
        // extension; any other component is always written.
        if (value.isComponent())
        {
          boolean isNullProxy = false;
          // nullProxyExt stays null if the registry lookup failed, and then no component is
          // treated as default.
          if (!isSyncEncoder() && (value.getType().getTypeInfo() == nullProxyExt))
          {
            isNullProxy = true;
          }
          isDefault = isNullProxy;
        }
        else 
        {
          // Frozen non-component values are compared with the property default, so an unchanged
          // struct or simple is skipped.
          isDefault = p.isEquivalentToDefaultValue(value);
        }
      }
      else
      {
        // Dynamic properties are never default, because a reader needs them to recreate the slot.
        isDefault = false;
      }
    }

    // security check
    // encode the slot as read only or inaccessible
    if (context != null)
    {
      // Permission checks can change the flags written for the slot and so can make a default slot
      // non-default.
      int securityMask = getSecurityMask(parentPermissions, slot, value, flags);
      // inaccessible we skip if not a frozen slot
      if ((securityMask & SECURITY_INACCESSIBLE) != 0)
      {
        // Frozen slots always exist on the type and cannot be dropped, so they are marked hidden;
        // dynamic slots are left out entirely.
        if (slot.isFrozen()) flags |= Flags.HIDDEN;
        else return;
      }
      if ((securityMask & SECURITY_READONLY) != 0)
      {
        flags |= Flags.READONLY;
      }
    }

    // Default value and default flags mean the type alone recreates this slot, so nothing is
    // written.
    if (flags == slot.getDefaultFlags() && isDefault)
      return;

    // encode start tag
    indent(indent);
    // The element name follows the slot kind as documented above; any other kind raises
    // IllegalStateException.
    if (slot.isProperty()) w("<p");
    else if (slot.isAction()) w("<a");
    else if (slot.isTopic()) w("<t");
    else throw new IllegalStateException();

    wname(slot.getName());

    // encode flags on components when dynamic or not the default flags
    if (parent.isComponent() && ((slot.isDynamic() && flags != 0) || flags != slot.getDefaultFlags()))
    {
      wflags(flags);
    }

    BFacets facets = slot.getFacets();
    // Facets are only written for dynamic slots; frozen slots take theirs from the type.
    if (slot.isDynamic() && !facets.isNull())
    {
      wfacets(facets);
    }

    // handle types and value encoding
    if (value instanceof BComponent)
    {
      // Component values carry their handle and category mask so a reader can match them with live
      // components.
      BComponent c = (BComponent)value;
      Object handle = c.getHandle();
      if (handle != null) whandle(handle);
      
      BCategoryMask mask = c.getCategoryMask();
      if (!mask.isNull()) wcategories(mask);

      Type type = value.getType();
      if (type.equals(BNavListLinkButton.TYPE) ||
              type.equals(BNavListNodeButton.TYPE))
      {
        // Nav list buttons add their refresh status as an s attribute, as encodeDataItemUpdate
        // does.
        BStatus s = ((BIDataRefresh)value).getStatus();
        w(" s=\"").safe(s.encodeToString()).w("\"");
      }

      // At depth 0 the child is marked as a stub, and encodeValue then gets -1 and writes it
      // without children.
      if (levels == 0) w(" stub=\"true\"");
    }

    // Slots with no property value or with a default value close at once with no body.
    if (p == null || isDefault)
    {
      w("/>\n");
    }
    else
    {
      // The type is written whenever a reader could not infer it from a frozen, type-final
      // property, and always when the caller forces it.
      if (p.isDynamic() || forceTypeEncoding || !p.isTypeFinal())
        wtype(value);
      // The depth drops by one per level, and permissions pass down so non-component children
      // inherit them.
      encodeValue(value, levels-1, parentPermissions);
    }
  }

  /**
   * Finishes the open start tag of value and writes its body: a v attribute for simples, an empty
   * stub past the depth, or nested slot elements.
   */
  private final void encodeValue(BValue value,
                                 int levels,
                                 BPermissions parentPermissions)
    throws IOException
  {
    // schema simple
    if (value.isSimple())
    {
      wvalue((BSimple)value).w("/>\n");
    }
    else if (value.isComponent() && levels < 0)
    {
      // Past the depth a component becomes an empty element; the encodingComponentStub hook may
      // write content between the tags.
      w(">");
      this.encodingComponentStub((BComponent)value);
      w("</p>\n");
    }
    else // other objects
    {
      // Structs inherit the parent's permissions, while components use their own, looked up
      // through the cache.
      BPermissions permissions = parentPermissions;
      if (value.isComponent())
      {
        permissions = getPermissionsFor(value.asComponent());
      }
      
      if (encodeStructValue(value)) return;

      w(">\n");
      // The indent increment must be matched by the decrement before the end tag, or all later
      // lines are shifted.
      indent++;

      // for complex case, simply iterate encoding slots
      BComplex complex = (BComplex)value;
      Type type = complex.getType();

      //special case for BDataItem subclasses
      if (type.equals(BPointValueBoolean.TYPE) ||
          type.equals(BPointValueEnum.TYPE) ||
          type.equals(BPointValueNumeric.TYPE) ||
          type.equals(BPointValueString.TYPE) ||
          type.equals(BValueBoolean.TYPE) ||
          type.equals(BValueDouble.TYPE) ||
          type.equals(BValueEnum.TYPE) ||
          type.equals(BValueFloat.TYPE) ||
          type.equals(BValueInteger.TYPE) ||
          type.equals(BValueLong.TYPE) ||
          type.equals(BValueString.TYPE) ||
            type.equals(BEnumPushButton.TYPE)
          )
      {
        // For data item controls only the facets and out properties are written; all other slots,
        // including actions and topics, are skipped.
        SlotCursor cursor = complex.getSlots();
        while(cursor.next())
        {
          if (cursor.slot().isProperty())
          {
            Property prop = (Property)cursor.slot();

            if (prop.getName().equals("facets"))
            {
              // Facets are written as a plain v attribute with no type, using the range form for
              // enum types, and are not passed through encodeSlot.
              BFacets fcts = (BFacets)complex.get(prop);
              indent(indent);
              w("<p");
              wname(prop.getName());
              w(" v=\"");
                String fstr = "";
                if (type.equals(BPointValueEnum.TYPE) ||
                  type.equals(BValueEnum.TYPE) ||
                  type.equals(BEnumPushButton.TYPE)) {
                  fstr = buildEnumRange(fcts);
                }
                else {
                   fstr = fcts.toString();
                }
              safe(fstr);
              w('"');
              w("/>\n");
              // The facets element is complete here, so the out check below is skipped for this
              // property.
              continue;
            }
            if (prop.getName().equals("out"))
            {
              // out is written with its type plus v and s attributes on one self-closing element,
              // the same attribute form encodeDataItemUpdate uses.
              BValue currVal = complex.get(prop);

              indent(indent);
              w("<p");
              wname(prop.getName());

              wtype(currVal);

              encodeDataItemOut(currVal);

              w("/>\n");
            }
          }
        }
      }
      else if (type.equals(BNavLinkButton.TYPE) ||
          type.equals(BNavListLinkButton.TYPE))
      {
        // Nav link buttons write every property except Link and wsAnnotation; their actions and
        // topics are not encoded at all.
        SlotCursor cursor = complex.getSlots();
        while(cursor.next())
        {
          if (cursor.slot().isProperty())
          {
            Property prop = (Property)cursor.slot();

            if ( (!prop.getName().equals("Link")) &&
               (!prop.getName().equals("wsAnnotation")))
            {
              encodeSlot(complex, cursor.slot(), false, levels, permissions);
            }
          }
        }
      }
      else
      {
        // All other complexes write every slot except a property named wsAnnotation.
        SlotCursor cursor = complex.getSlots();
        while(cursor.next())
        {
          if (cursor.slot().isProperty())
          {
            if (!((Property)cursor.slot()).getName().equals("wsAnnotation"))
              encodeSlot(complex, cursor.slot(), false, levels, permissions);
          }
          else
          {
            encodeSlot(complex, cursor.slot(), false, levels, permissions);
          }
        }
      }

      if (complex.isComponent())
      {
        // The encodingComponent hook runs after the slots and before the end tag, so a subclass
        // can add extra children.
        encodingComponent(complex.asComponent());
      }

      indent--;
      // The end tag is indented to the same depth as its start tag.
      indent(indent);
      w("</p>\n");
    }

  }

////////////////////////////////////////////////////////////////
// Writer utils
////////////////////////////////////////////////////////////////

  private final LayoutEncoder wname(String name)
    throws IOException
  {
    w(" n=\"").w(name).w('"');
    return this;
  }

  private final LayoutEncoder wtype(BObject value)
    throws IOException
  {
    Type type = value.getType();
    w(" t=\"").w(type.getTypeName()).w('"');
    return this;
  }

  private final LayoutEncoder wflags(int flags)
    throws IOException
  {
    w(" f=\"").w(Flags.encodeToString(flags)).w('"');
    return this;
  }

  private final LayoutEncoder wfacets(BFacets facets) 
    throws IOException
  {
    w(" x=\"").safe(facets.encodeToString()).w('"');
    return this;
  } 

  private final LayoutEncoder whandle(Object handle)
    throws IOException
  {
    w(" h=\"").w(handle).w('"');
    return this;
  }

  private final LayoutEncoder wcategories(BCategoryMask mask)
    throws IOException
  {
    w(" c=\"").w(mask.encodeToString()).w('"');
    return this;
  }

  /**
   * Writes the v attribute for a simple; if encoding throws, the error is logged and an err
   * attribute naming the type is written instead, so the rest of the graph is still encoded.
   */
  private final LayoutEncoder wvalue(BSimple value)
    throws IOException
  {
    try
    {
      String v =  value.encodeToString();
      w(" v=\"").safe(v).w('"');
    }
    catch(Exception e)
    {
      String s = "?";
      // toString is only used for the log message, and if it also fails "?" is logged in its
      // place.
      try { s = value.toString(); } catch(Exception ex) {}
      log.error("Encoding " + value.getType() + " \"" + s + "\"", e);
      w(" err=\"").w(value.getType()).w(".encodeToString()\"");
    }
    return this;
  }

////////////////////////////////////////////////////////////////
// Module
////////////////////////////////////////////////////////////////

  private final String getModuleKey(BModule module)
  {
    // Returns the key registered by newModuleKey for the module's name, or null when none has been
    // registered.
    return (String)modules.get(module.getModuleName());
  }

  private final String newModuleKey(BModule module)
  {
    // Starts from the module's preferred symbol; if it is taken, its first character plus a
    // counter is tried, so a taken "b" gives "b0", then "b1", until a free key is found.
    String key = module.getPreferredSymbol();
    for(int i=0; keys.get(key) != null; ++i)
      key = ""+key.charAt(0) + i;
    keys.put(key, key);
    modules.put(module.getModuleName(), key);
    return key;
  }

  /**
   * Returns a mask of SECURITY_INACCESSIBLE and SECURITY_READONLY; for example a property without
   * the OPERATOR flag, whose parent grants adminRead but not adminWrite, gives SECURITY_READONLY,
   * which is 2.
   */
  private final int getSecurityMask(BPermissions parentPermissions, Slot slot, BValue val, int flags)
  {
    // compute security restrictions:
    //   component property
    //     - inaccessible if no operator read access to the target
    //   action (operator or admin depending on the OPERATOR flag)
    //     - inaccessible if no invoke access
    //   other slots (operator or admin depending on the OPERATOR flag)
    //     - inaccessible if no read access
    //     - readonly if no write access
    boolean inaccessible = false;
    boolean readonly = false;
    
    // Component properties are checked against the target component's own permissions, not the
    // parent's.
    if (slot.isProperty() && val != null && val.isComponent())
    {
      BPermissions permsFor = getPermissionsFor(val.asComponent());
      if (!permsFor.has(BPermissions.operatorRead))
      {
        inaccessible = true;
      }
    }
    else if (slot.isAction())
    {
      // The OPERATOR flag selects whether operator or admin invoke rights are needed.
      if ((flags & Flags.OPERATOR) != 0)
      {
        if (!parentPermissions.has(BPermissions.operatorInvoke))
          inaccessible = true;
      }
      else
      {
        if (!parentPermissions.has(BPermissions.adminInvoke))
          inaccessible = true;
      }
    }
    else
    {
      // Properties without the OPERATOR flag need admin read and write rights instead of operator
      // rights.
      if ((flags & Flags.OPERATOR) != 0)
      {
        if (!parentPermissions.has(BPermissions.operatorRead))
          inaccessible = true;
        else if (!parentPermissions.has(BPermissions.operatorWrite))
          // Missing operator write only causes read only settings
          readonly = true;
      }
      else
      {
        if (!parentPermissions.has(BPermissions.adminRead))
          inaccessible = true; 
        else if (!parentPermissions.has(BPermissions.adminWrite))
          readonly = true; 
      }
    }

    int securityMask = 0;
    if (inaccessible) securityMask |= SECURITY_INACCESSIBLE;
    if (readonly) securityMask |= SECURITY_READONLY;
    return securityMask;
  }
  
  /**
   * Returns all permissions when there is no Context or no user; otherwise each component's
   * permissions are looked up once and cached for the life of this encoder, so changes during
   * encoding are not seen.
   */
  public BPermissions getPermissionsFor(BComponent c)
  {
    if (context == null) return BPermissions.all;
    if (context.getUser() == null) return BPermissions.all;

    if (permissionsCache == null)
    {
      // The cache is created lazily, so encoders without a user never allocate it.
      permissionsCache = new HashMap();
    }
    BPermissions p = (BPermissions)permissionsCache.get(c);
    if (p == null)
    {
      p = c.getPermissions(context);
      permissionsCache.put(c, p);
    }
    return p;
  }


////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  static final Log log = Log.getLog("sys.xml");

  /**
   * Every constructor calls this; context stays null unless one is passed, which turns off all
   * permission checks.
   */
  private final void initialize()
  {
    encodeComments = true;
    indent = 0;
    modules = new HashMap(33);
    keys = new HashMap(33);
  }

  public LayoutEncoder(File file)
    throws IOException
  {
    super(file);
    initialize();
  }

  public LayoutEncoder(File file, Context context)
    throws IOException
  {
    super(file);
    initialize();
    this.context = context;
  }

  public LayoutEncoder(OutputStream out)
    throws IOException
  {
    super(out);
    initialize();
  }

  public LayoutEncoder(OutputStream out, Context context)
    throws IOException
  {
    super(out);
    initialize();
   this.context = context;
  }

  private Context context;
  private boolean encodeTransients;
  private boolean encodeComments;
  /**
   * Current nesting depth for indentation, raised and lowered around each complex's children;
   * protected so subclass hooks can use it.
   */
  protected int indent;
  /**
   * Maps module names to the keys given by newModuleKey.
   */
  private HashMap modules;
  /**
   * Holds every key given out so far, so newModuleKey never gives the same key twice.
   */
  private HashMap keys;
  /**
   * Component to BPermissions cache, filled by getPermissionsFor.
   */
  private HashMap permissionsCache;
  /**
   * Looked up once when the class loads; if the lookup throws it stays null and no frozen
   * component property is treated as default.
   */
  static TypeInfo nullProxyExt = null;
  static {
    try
    {
      nullProxyExt = Sys.getRegistry().getType("control:NullProxyExt");
    }
    catch (Exception e)
    {
      // do not fail
    }
  }
}
