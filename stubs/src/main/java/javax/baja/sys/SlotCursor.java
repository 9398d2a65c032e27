// Stand-in for the station framework's javax.baja.sys.SlotCursor: only what this module calls.
package javax.baja.sys;

import java.util.List;

/** Walks the slots of one complex; next() moves to the following slot. */
public class SlotCursor
{
  SlotCursor(BComplex owner, List<Slot> slots)
  {
    this.owner = owner;
    this.slots = slots;
  }

  public boolean next() { return ++index < slots.size(); }

  /** Moves to the next property whose value is a component. */
  public boolean nextComponent()
  {
    while (next())
      if (slot().isProperty() && get() instanceof BComponent) return true;
    return false;
  }

  public Slot slot() { return slots.get(index); }

  public BValue get() { return owner.get((Property)slot()); }

  private final BComplex owner;
  private final List<Slot> slots;
  private int index = -1;
}
