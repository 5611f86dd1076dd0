/*
 * A vertical card on translucent white that shows one news item's picture, headline, date and
 * description; MYThIcAlWOrLDo fills it.
 */
package pro.gravit.launcher;

import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import pro.gravit.launcher.client.gui.managers.News;

/**
 * A news component: the news picture, its big label, date and description.
 */
public class myThIcalwoRLDb extends VBox {

    public myThIcalwoRLDb(myTHIcalWoRLDh application) {
        super(4);
        setStyle("-fx-background-color: rgba(255, 255, 255, 0.8); -fx-padding: 8; -fx-text-background-color: black;");
    }

    public void MYThIcAlWOrLDo(News news) {
        ImageView image = new ImageView(news.getImage());
        image.setFitWidth(353);
        // Only the width is fixed, so a 706 by 576 picture is shown at 353 by 288.
        image.setPreserveRatio(true);
        Label big = new Label(news.getNewsLabelBig());
        big.setFont(Font.font(18));
        Label desc = new Label(news.getNewsDesc());
        desc.setWrapText(true);
        // Wrapping at the picture's width keeps long text inside the card.
        desc.setMaxWidth(353);
        getChildren().setAll(image, big, new Label(news.getNewsData()), desc);
    }
}
