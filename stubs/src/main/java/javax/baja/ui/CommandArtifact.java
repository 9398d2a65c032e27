// Stand-in for the station framework's javax.baja.ui.CommandArtifact: only what this module calls.
package javax.baja.ui;

/** What a command leaves behind (for undo); the module's commands return none. */
public interface CommandArtifact
{
}
