/*
 * Operations panel bound to the config root tag; it creates empty ConfigSettings, and applying
 * settings changes nothing.
 */
package brs.wurm.map.gui.ops;

import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.xml.RootTags;

public class ConfigPanel extends OperationsPanel<ConfigSettings> {

	public ConfigPanel(OpTabs opTabs, String title) {
		super(RootTags.config, opTabs, title, 1);
	}

	@Override
	public void applySettings(ConfigSettings settings) {
	}

	@Override
	public ConfigSettings createSettings() {
		return new ConfigSettings();
	}

}
