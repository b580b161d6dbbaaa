/*
 * Provides a GridPane base whose instance row, col and span fields act as a cursor for placing
 * nodes. The NodeLayout and FieldLayout lambdas read that cursor to set grid constraints, and many
 * also advance row. The static helpers apply one layout to many nodes or several layouts to one
 * node. Setting constraints does not add a node, so subclasses call addFields or getChildren().add
 * after laying out.
 */
package brs.wurm.map.gui.ops.pane;

import brs.wurm.map.gui.input.FieldLayout;
import brs.wurm.map.gui.input.InputField;
import brs.wurm.map.gui.input.NodeLayout;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * A bunch of handy layout utilities.
 */
public class Layouts extends GridPane {

  protected static Insets defaultLabelInsets = new Insets(5);
  protected static Insets defaultInputInsets = new Insets(3, 20, 2, 5);
  protected static Insets titleInsets = new Insets(20, 10, 10, 10);

  /**
   * Subclasses may assign row and col directly to reposition the cursor before the next layout
   * call.
   */
  public int row;
  public int col;
  /**
   * Sets how many columns a prompt spans. Inputs then go in column span, and full-width nodes span
   * span + 1 columns.
   */
  protected int span = 1;

  protected NodeLayout labelMargins = (node -> setMargin(node, defaultLabelInsets));
  protected NodeLayout inputMargins = (node -> setMargin(node, defaultInputInsets));
  protected NodeLayout useRow = ((node) -> setRowIndex(node, row));
  protected NodeLayout centerNode = (node -> setHalignment(node, HPos.CENTER));
  protected NodeLayout usePromptMargins = node -> setMargin(node, defaultLabelInsets);
  protected NodeLayout useInputMargins = node -> setMargin(node, defaultInputInsets);


  public static void layoutFields(FieldLayout layout, InputField<?, ?>... inputs) {
    for (InputField<?, ?> input : inputs) {
      layout.layoutField(input);
    }
  }

  /**
   * Layouts run in the given order. A later one overrides any constraint an earlier one set on the
   * same node.
   */
  public static void layoutField(InputField<?, ?> input, FieldLayout... layouts) {
    for (FieldLayout layout : layouts) {
      layout.layoutField(input);
    }
  }

  public static void layoutNode(Node node, NodeLayout... layouts) {
    for (NodeLayout layout : layouts) {
      layout.layoutNode(node);
    }
  }

  public static void layoutNodes(NodeLayout layout, Node... nodes) {
    for (Node node : nodes) {
      layout.layoutNode(node);
    }
  }

  /**
   * Adds the prompt before the input and skips whichever is null.
   */
  protected void addFields(InputField<?,?>... fields) {
    for (InputField<?,?> field : fields) {
      Labeled prompt = field.getPrompt();
      Node input = field.getInput();
      if (prompt != null) {
        getChildren().add(prompt);
      }

      if (input != null) {
        getChildren().add(input);
      }
    }
  }

  protected NodeLayout titleLayout = (node -> {
    setMargin(node, titleInsets);
    setColumnSpan(node, span+1);
    setColumnIndex(node, 0);
    setRowIndex(node, row++);
    setHalignment(node, HPos.CENTER);
  });

  /**
   * Example with span 1 and row 3: the prompt goes to (0,3) right-aligned and the input to (1,3),
   * then row becomes 4. With no input, row is not advanced and the next field shares the row.
   */
  protected FieldLayout defaultLayout = (input) -> {
    Node prompt = input.getPrompt();
    if (prompt != null) {
      setMargin(prompt, defaultLabelInsets);
      setHalignment(prompt, HPos.RIGHT);
      setColumnIndex(prompt, 0);
      setRowIndex(prompt, row);
      setColumnSpan(prompt, span);
      setHgrow(prompt, Priority.ALWAYS);
    }

    Node node = input.getInput();
    if (node != null) {
      setMargin(node, defaultInputInsets);
      setColumnIndex(node, span);
      setRowIndex(node, row++);
    }
  };

  /**
   * Does not advance row. Paired with inputLocation, which advances it, prompt and input end up on
   * the same row.
   */
  protected NodeLayout promptLocation = (node -> {
    setColumnIndex(node, 0);
    setColumnSpan(node, span);
    setRowIndex(node, row);
  });

  protected NodeLayout inputLocation = node -> {
      setColumnIndex(node, span);
      setRowIndex(node, row++);
  };

  /**
   * Gives the node a whole row across all columns, starting at column 0.
   */
  protected NodeLayout spanColumns = (node) -> {
    setColumnSpan(node, (span + 1));
    setColumnIndex(node, 0);
    setRowIndex(node, row++);
  };

}
