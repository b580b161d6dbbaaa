/*
 * Base for all inputs: it pairs a JavaFX control with an optional prompt label and tooltip, and
 * subclasses create the control and map between it and a typed value.
 */
package brs.wurm.map.gui.input;

import brs.wurm.map.xml.DataError;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.Tooltip;

public abstract class InputField<T, U extends Node> {
	
	protected String name;
	protected Tooltip tooltip;

	protected U input;
	protected Labeled prompt;

	public abstract T getValue() throws DataError;
	public abstract void setValue(T value);
	public abstract String getTextValue();
	
	protected InputField(final String name, final String tip) {
		this.name = name;
		// Without tip text the tooltip stays null, and subclasses check for that before attaching
		// it.
		if (tip != null) {
			this.tooltip = new Tooltip(tip);
		}
	}

	public U getInput() {
		return this.input;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Labeled getPrompt() {
		return this.prompt;
	}
	
	/**
	 * Either node may be null when a subclass never creates it, so each is checked before it is
	 * disabled.
	 */
	public void setDisable(boolean flag) {
		if (this.input != null) {
			this.input.setDisable(flag);
		}
		if (this.prompt != null) {
			this.prompt.setDisable(flag);
		}
	}
	
}
