// Stand-in for the station framework's javax.baja.ui.BWidget: only what this module calls.
package javax.baja.ui;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/**
 * A widget: a component holding its state. Nothing is drawn: repaint and sizing keep plain
 * values only.
 */
public class BWidget extends BComponent
{
  /** The shell the widget sits in: the nearest shell among itself and its parents. */
  public BWidgetShell getShell()
  {
    if (this instanceof BWidgetShell) return (BWidgetShell)this;
    BComplex p = getParent();
    return p instanceof BWidget ? ((BWidget)p).getShell() : null;
  }

  public void repaint() {}

  public void computePreferredSize() {}

  public double getPreferredWidth() { return preferredWidth; }
  public double getPreferredHeight() { return preferredHeight; }

  public void setPreferredSize(double w, double h)
  {
    preferredWidth = w;
    preferredHeight = h;
  }

  /** A call from the tool to the widget; the widget takes none by default. */
  public Object fw(int type, Object a, Object b, Object c, Object d) { return null; }

  /** Puts a child widget under the name, replacing the one there. */
  protected void setChild(String name, BWidget w)
  {
    Property p = getProperty(name);
    if (p == null) add(name, w);
    else set(p, w);
  }

  private double preferredWidth;
  private double preferredHeight;
}
