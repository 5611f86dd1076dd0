package pro.gravit.launcher;

import javafx.application.Platform;

public class mythICalwoRldZ {

    /**
     * Runs the task on the JavaFX application thread, at once when already there.
     */
    public static void MYThIcAlWOrLDo(Runnable task) {
        if(Platform.isFxApplicationThread()) task.run();
        else Platform.runLater(task);
    }
}
