// Stand-in for the station framework's javax.baja.workbench.mgr.MgrColumn: only what this module calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * A column of a manager: a header and a cell per row. Flag 1 makes it editable: an editable
 * column edits its cells in the tool's field editor for the value; others have no editor.
 */
public abstract class MgrColumn
{
  MgrColumn(String displayName, int flags)
  {
    this.displayName = displayName;
    this.flags = flags;
  }

  public String getDisplayName() { return displayName; }

  public boolean isReadonly() { return (flags & EDITABLE) == 0; }

  /** The cell of a row before it is edited. */
  abstract BValue get(MgrEditRow row);

  BFacets getFacets(MgrEditRow row) { return BFacets.NULL; }

  /** An editor loaded with the cell of the first row, or null when the column cannot be edited. */
  public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor current) throws Exception
  {
    if (isReadonly()) return null;
    BValue cell = rows[0].getCell(colIndex);
    BFacets facets = getFacets(rows[0]);
    BWbFieldEditor editor = BWbFieldEditor.makeFor(cell, facets);
    if (editor != null) editor.loadValue(cell, facets);
    return editor;
  }

  /** Saves the editor into the cell of every row. */
  public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor) throws Exception
  {
    BValue v = (BValue)editor.saveValue();
    for (MgrEditRow row : rows) row.setCell(colIndex, v);
  }

  private static final int EDITABLE = 1;

  private final String displayName;
  private final int flags;

////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////

  /** The row's slot name. */
  public static class Name extends MgrColumn
  {
    public Name() { super("Name", EDITABLE); }

    BValue get(MgrEditRow row) { return BString.make(row.getName()); }

    public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor) throws Exception
    {
      String name = editor.saveValue().toString();
      for (MgrEditRow row : rows) row.setName(name);
    }
  }

  /** The row's type. */
  public static class Type extends MgrColumn
  {
    public Type() { super("Type", 0); }

    BValue get(MgrEditRow row) { return BString.make(row.getTarget().getType().getDisplayName(null)); }
  }

  /** A property of the row's component. */
  public static class Prop extends MgrColumn
  {
    public Prop(Property prop) { this(prop, 0); }
    public Prop(Property prop, int flags) { this(prop.getDefaultDisplayName(null), prop, flags); }

    public Prop(String displayName, Property prop, int flags)
    {
      super(displayName, flags);
      this.prop = prop;
    }

    public Property getProperty() { return prop; }

    BValue get(MgrEditRow row) { return row.getTarget().get(prop); }

    BFacets getFacets(MgrEditRow row) { return row.getTarget().getSlotFacets(prop); }

    private final Property prop;
  }
}
