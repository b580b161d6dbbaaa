/*
 * Callback that places one input field into some layout.
 */
package brs.wurm.map.gui.input;

@FunctionalInterface
public interface FieldLayout {

	void layoutField(InputField<?, ?> field);
	
	
}
