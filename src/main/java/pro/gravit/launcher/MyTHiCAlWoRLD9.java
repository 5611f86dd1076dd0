/*
 * Builds a 120 by 68 thumbnail of one bundled image on a CSS colour. Clicking it hands the image's
 * base name to the background manager, and the application then repaints its window background.
 */
package pro.gravit.launcher;

import javafx.geometry.Insets;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

import pro.gravit.utils.helper.LogHelper;

/**
 * A background tile: the picture of one bundled background on a colour. A click selects that
 * background for the window.
 */
public class MyTHiCAlWoRLD9 extends StackPane {

    public MyTHiCAlWoRLD9(myTHIcalWoRLDh application, String imagePath, String rgbaColour) {
        // Color.web throws IllegalArgumentException on a malformed colour string, before any child
        // is added.
        setBackground(new Background(new BackgroundFill(Color.web(rgbaColour), CornerRadii.EMPTY, Insets.EMPTY)));
        setPadding(new Insets(5));
        try {
            // A missing resource makes MyThICaLworlD5 throw FileNotFoundException. The error is
            // logged, and the tile stays a plain coloured square that still reacts to clicks.
            ImageView view = new ImageView(new Image(myTHIcalWoRLDh.MyThICaLworlD5(imagePath).toString()));
            view.setFitWidth(120);
            view.setFitHeight(68);
            getChildren().add(view);
        } catch (Exception e) {
            LogHelper.error(e);
        }
        // "images/backgrounds/girlFG2.png" selects "girlFG2"
        String name = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.lastIndexOf('.'));
        setOnMouseClicked(e -> {
            application.backgroundManager.setImage(name);
            application.updateBg();
        });
    }
}
