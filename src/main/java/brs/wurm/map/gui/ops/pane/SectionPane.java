/*
 * Draws a gray border around its content with a title label at the top right. The title's
 * translate offsets lift it onto the border line, and its opaque background covers the line.
 */
package brs.wurm.map.gui.ops.pane;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

/**
 * Creates a pane with a border around a section with a label at the top.
 */
public class SectionPane extends StackPane {

  private Label titleLabel;

  public SectionPane(String titleText) {
    titleLabel = new Label(titleText);
    StackPane.setAlignment(titleLabel, Pos.TOP_RIGHT);

    setStyle("-fx-border-insets: 5 5 5 5; -fx-border-color: gray; -fx-border-width: 1;"
        + " -fx-background-color: transparent; "
        + "-fx-content-display: top;");
    titleLabel.setStyle("-fx-translate-y: -12; -fx-translate-x: -10; -fx-background-color: #F0F0F0; " +
          "-fx-border-width: 1; -fx-border-color: gray; -fx-padding: 2 2 2 2;");
  }

  /**
   * Adding titleLabel after the content puts it last in the StackPane, so it is drawn above the
   * content.
   */
  public void setContent(Node node) {
    getChildren().add(node);
    getChildren().add(titleLabel);
  }

}
