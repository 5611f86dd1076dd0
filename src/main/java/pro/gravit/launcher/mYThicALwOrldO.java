/*
 * A padded row on a translucent white backdrop that shows one mod's 32 by 32 picture beside its
 * name and description.
 */
package pro.gravit.launcher;

import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * A mod component: the mod's picture, name and description.
 */
public class mYThicALwOrldO extends HBox {

    private final myTHIcalWoRLDh application;

    public mYThicALwOrldO(myTHIcalWoRLDh application, MyThICaLWorldX mod) {
        super(8);
        this.application = application;
        setStyle("-fx-background-color: rgba(255, 255, 255, 0.8); -fx-padding: 4;");
    }

    public void MYThIcAlWOrLDo(MyThICaLWorldX mod) {
        ImageView image = new ImageView(application.mYTHicaLwORldK.getModImage(mod));
        image.setFitWidth(32);
        image.setFitHeight(32);
        // setAll replaces the children, so a second call re-renders the mod instead of appending
        // another row.
        getChildren().setAll(image, new VBox(new Label(mod.name), new Label(mod.description)));
    }
}
