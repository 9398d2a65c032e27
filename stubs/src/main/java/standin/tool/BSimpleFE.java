// Stand-in for the desktop tool's field editor of simple values.
package standin.tool;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * A text field for a simple value: it shows the value's text and saves the typed text as a
 * value of the same type (string, integer within its min and max facets, boolean, or a tag of the
 * enum).
 */
public class BSimpleFE extends BWbFieldEditor
{
  public BSimpleFE()
  {
    setContent(text);
    linkTo(text, BTextField.textModified, setModified);
  }

  protected void doSetReadonly(boolean readonly) { text.setEditable(!readonly); }

  protected void doLoadValue(BObject value, Context cx) { text.setText(value.toString()); }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    String s = text.getText().trim();
    try
    {
      if (value instanceof BString) return BString.make(text.getText());
      if (value instanceof BInteger) return BInteger.make(within(Integer.parseInt(s), cx));
      if (value instanceof BBoolean && (s.equals("true") || s.equals("false"))) return BBoolean.make(s.equals("true"));
      if (value instanceof BFrozenEnum) return tag(value.getClass(), s);
    }
    catch (NumberFormatException e) {}
    throw new CannotSaveException("not a " + value.getType().getTypeName() + ": " + s);
  }

  /** i, when it keeps to the "min" and "max" facets the editor was loaded with. */
  private static int within(int i, Context cx) throws CannotSaveException
  {
    BObject min = cx == null ? null : cx.getFacet("min");
    BObject max = cx == null ? null : cx.getFacet("max");
    if ((min != null && i < ((BNumber)min).getInt()) || (max != null && i > ((BNumber)max).getInt()))
      throw new CannotSaveException(i + " is not within " + min + ".." + max);
    return i;
  }

  /** The enum constant of the class with the tag. */
  private static BObject tag(Class<?> cls, String s) throws Exception
  {
    for (BFrozenEnum e : BFrozenEnum.constants(cls))
      if (e.getTag().equals(s)) return e;
    throw new CannotSaveException("no " + s + " in " + cls.getSimpleName());
  }

  private final BTextField text = new BTextField();
}
