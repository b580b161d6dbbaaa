/*
 * Settings bound to the actions root tag, adding no values.
 */
package brs.wurm.map.gui.ops;

import brs.wurm.map.xml.RootTags;
import brs.wurm.map.xml.Settings;

class ActionSettings extends Settings {

	public ActionSettings() {
		super(RootTags.actions);
	}
}
