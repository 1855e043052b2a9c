// Plain stand-in for the Mob tools' com.mob.tools.gui.Scrollable (not served by the registry): a
// marker interface.
package com.mob.tools.gui;

public interface Scrollable {
}
