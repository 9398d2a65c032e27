// Stand-in for the station framework's com.tridium.fox.sys.BFoxSession: only what this module calls.
package com.tridium.fox.sys;

import javax.baja.sys.BObject;

/**
 * The tool's connection to a station. Tool and station share one JVM here, so the session
 * carries nothing: ords resolved against it reach the running station and the local files.
 */
public class BFoxSession extends BObject
{
}
