/*
 * Renders a tab panel that shows how many actions are recorded and offers buttons to clear, save
 * and load them. The count label changes only through updateActionsCount, which outside code
 * calls. Each button looks up the main window's Actions object on every click and delegates to it.
 * Layout goes through the OperationsPanel base's layoutNode helper with composed NodeLayout
 * lambdas. applySettings does nothing, and createSettings returns a bare ActionSettings.
 */
package brs.wurm.map.gui.ops;

import brs.wurm.map.action.Actions;
import brs.wurm.map.gui.input.NodeLayout;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.xml.RootTags;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

public class ActionPanel extends OperationsPanel<ActionSettings> {

	private Text actionsPrompt;
	/**
	 * Shows "0" until the first updateActionsCount call.
	 */
	private Label actionsNumber = new Label("0");

	Button saveButton = new Button("Save Actions");

	Button loadButton = new Button("Load Actions");

	Button clearButton = new Button("Clear Actions");

	Region spacer1 = new Region();
	Region spacer2 = new Region();
	Region buttonSpacer = new Region();

	public ActionPanel(OpTabs opTabs, String title) {
		super(RootTags.actions, opTabs, title, 1);
		// Field initializers have already run by this point, so the buttons and spacers exist when
		// init lays them out.
		init();
	}

	private void init() {
		actionsPrompt = new Text("Number of Actions:");
		actionsPrompt.setFill(Color.FORESTGREEN);
		actionsPrompt.setStyle("-fx-font-size: 14px;");
		setLayouts();
		getChildren().addAll(spacer1, actionsPrompt, actionsNumber, spacer2, clearButton, buttonSpacer, saveButton, loadButton);
		
		// Actions is fetched per click rather than cached, so the buttons act on whatever instance
		// the main window holds at that moment.
		clearButton.setOnAction(evt -> getActions().clear());
		saveButton.setOnAction(evt -> getActions().save());
		loadButton.setOnAction(evt -> getActions().load());
	}
	
	private Actions getActions() {
		return opTabs.getMainWindow().getActions();
	}

	private void setLayouts() {
		// Puts the prompt right-aligned in column 0, using the base's row and span values as they
		// stand when the lambda runs.
		NodeLayout prompts = (prompt) -> {
			setMargin(prompt, defaultLabelInsets);
			setHalignment(prompt, HPos.RIGHT);
			setColumnIndex(prompt, 0);
			setRowIndex(prompt, row);
			setColumnSpan(prompt, span);
			setHgrow(prompt, Priority.ALWAYS);
		};

		// Full-width empty region whose 40-pixel top margin pushes the count below the panel's
		// top.
		layoutNode(spacer1, spanColumns, node -> {
			setMargin(node, new Insets(40, 0, 0, 0));
		});
		
		layoutNode(actionsPrompt, prompts);

		layoutNode(actionsNumber, inputLocation, node -> {
			setMargin(node, new Insets(5, 80, 4, 10));
		});

		layoutNode(spacer2, spanColumns, node -> {
			setMargin(node, new Insets(20, 0, 0, 0));
		});
		
		NodeLayout extraSpace = node -> {
			setMargin(node, new Insets(10, 5, 5, 5));
		};

		// Each button spans all columns, centered, with a 10-pixel top margin and 5 on the other
		// sides; buttonSpacer adds a gap between clear and save/load.
		layoutNode(clearButton, spanColumns, centerNode, extraSpace);
		layoutNode(buttonSpacer, spanColumns, centerNode, extraSpace);
		layoutNode(saveButton, spanColumns, centerNode, extraSpace);
		layoutNode(loadButton, spanColumns, centerNode, extraSpace);
	}

	public void updateActionsCount(int count) {
		actionsNumber.setText(Integer.toString(count));
	}

	@Override
	public void applySettings(ActionSettings settings) {
	}

	@Override
	public ActionSettings createSettings() {
		return new ActionSettings();
	}
}
