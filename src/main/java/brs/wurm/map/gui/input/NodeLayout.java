/*
 * Callback that places one JavaFX node into some layout.
 */
package brs.wurm.map.gui.input;

import javafx.scene.Node;

@FunctionalInterface
public interface NodeLayout {
	
	void layoutNode(Node node);
	
}
