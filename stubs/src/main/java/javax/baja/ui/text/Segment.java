// Stand-in for the station framework's javax.baja.ui.text.Segment: only what this module calls.
package javax.baja.ui.text;

/** A run of text drawn in one style. */
public class Segment
{
}
