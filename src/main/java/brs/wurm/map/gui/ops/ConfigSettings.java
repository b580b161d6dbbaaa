/*
 * Settings tied to the config root tag, adding nothing to Settings.
 */
package brs.wurm.map.gui.ops;

import brs.wurm.map.xml.RootTags;
import brs.wurm.map.xml.Settings;

class ConfigSettings extends Settings {

	public ConfigSettings() {
		super(RootTags.config);
	}
}
