package brs.wurm.map;

import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.progress.ProgressWindow;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class MapGenerator extends Application {
    private MainWindow main;

    public static void main(String[] args) {
        // launch blocks until the application exits and calls start on the JavaFX Application
        // Thread.
        launch(args);
    }

    /**
     * The main entry point for all JavaFX applications.
     * The start method is called after the init method has returned,
     * and after the system is ready for the application to begin running.
     *
     * <p>
     * NOTE: This method is called on the JavaFX Application Thread.
     * </p>
     *
     * @param primaryStage the primary stage for this application, onto which
     * the application scene can be set.
     */
    @Override
    public void start(Stage primaryStage) throws Exception {
        main = new MainWindow();
        Scene scene = new Scene(main);
        primaryStage.setScene(scene);
        // The initial window size is 950 by 780 pixels.
        primaryStage.setWidth(950);
        primaryStage.setHeight(780);
        primaryStage.setTitle("Map Generator FX");
        primaryStage.show();
        // ProgressWindow is handed the stage only after it has been shown.
        ProgressWindow.setOwner(primaryStage);
    }
}
