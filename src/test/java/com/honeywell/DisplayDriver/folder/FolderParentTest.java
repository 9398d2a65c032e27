/*
 * Checks where the two folder kinds may be added. Valid nestings are built first and must not
 * throw. Each disallowed parent is then tried and must reject the add with
 * IllegalArgumentException.
 */
package com.honeywell.DisplayDriver.folder;

import static org.junit.Assert.*;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.honeywell.DisplayDriver.point.BBasicPointDeviceExt;

import javax.baja.sys.BComponent;

import org.junit.Test;

public class FolderParentTest
{
  /** Device folders go under the network or a device folder, point folders under the point ext or a point folder. */
  @Test public void foldersTakeOnlyTheirParents()
  {
    BDisplayNetwork network = new BDisplayNetwork();
    BBasicDeviceFolder devices = new BBasicDeviceFolder();
    network.add("devices", devices);
    devices.add("inner", new BBasicDeviceFolder());
    BBasicPointDeviceExt points = new BBasicPointDeviceExt();
    BBasicPointFolder folder = new BBasicPointFolder();
    points.add("folder", folder);
    folder.add("inner", new BBasicPointFolder());

    // A plain component is neither a network nor a point ext, so neither folder kind may go under
    // it.
    BComponent other = new BComponent();
    try { other.add("devices", new BBasicDeviceFolder()); fail(); } catch (IllegalArgumentException e) {}
    try { other.add("points", new BBasicPointFolder()); fail(); } catch (IllegalArgumentException e) {}
    // The parents are swapped here: a point folder under the network and a device folder under the
    // point ext must also fail.
    try { network.add("points", new BBasicPointFolder()); fail(); } catch (IllegalArgumentException e) {}
    try { points.add("devices", new BBasicDeviceFolder()); fail(); } catch (IllegalArgumentException e) {}
  }
}
