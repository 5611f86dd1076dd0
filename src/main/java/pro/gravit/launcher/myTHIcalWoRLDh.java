/*
 * Starts the runtime window. start creates the settings and the managers, applies the chosen
 * background, then lays out tiles on top, news in a scrolling centre and one button per profile on
 * the right. Every profile button repaints one shared large rectangle and replaces one shared mod
 * list, so both show the last clicked profile. updateBg is where the window background is set;
 * start and the background tiles call it.
 */
package pro.gravit.launcher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import pro.gravit.launcher.client.gui.managers.BackgroundManager;
import pro.gravit.launcher.client.gui.managers.CacheManager;
import pro.gravit.launcher.client.gui.managers.IBackgroundManagment;
import pro.gravit.launcher.client.gui.managers.News;
import pro.gravit.launcher.client.gui.managers.NewsManager;
import pro.gravit.launcher.client.gui.managers.StyleProfileManager;
import pro.gravit.launcher.profiles.ClientProfile;

/**
 * The runtime's application: builds the managers and one window joining the background, its
 * tiles, the news and the server profiles that the launcher hands over.
 */
public class myTHIcalWoRLDh extends Application implements IBackgroundManagment {

    /**
     * The runtime settings.
     */
    public static class Settings {
        public String selectedBackground;
    }

    /**
     * Null until start runs, which creates it before any manager.
     */
    public Settings mytHIcaLWoRLDt;
    public CacheManager MyTHiCaLWORldk;
    public StyleProfileManager mYTHicaLwORldK;
    public BackgroundManager backgroundManager;
    public NewsManager newsManager;
    private final List<ClientProfile> profiles;
    private final BorderPane root = new BorderPane();

    public myTHIcalWoRLDh(List<ClientProfile> profiles) {
        this.profiles = profiles;
    }

    /**
     * The URL of a resource bundled with the program, such as "images/example/modIcon.png".
     */
    public static URL MyThICaLworlD5(String name) throws IOException {
        // The leading slash makes the lookup start at the classpath root rather than at this
        // class's package.
        URL url = myTHIcalWoRLDh.class.getResource("/" + name);
        // A missing resource becomes FileNotFoundException, so callers handle IOException and
        // never get null.
        if(url == null) throw new FileNotFoundException(name);
        return url;
    }

    @Override
    public void start(Stage stage) {
        mytHIcaLWoRLDt = new Settings();
        MyTHiCaLWORldk = new CacheManager(this);
        mYTHicaLwORldK = new StyleProfileManager(this);
        backgroundManager = new BackgroundManager(this);
        newsManager = new NewsManager(this);
        // With no saved choice, start is expected to select the first bundled background, which
        // updateBg then paints.
        backgroundManager.start();
        updateBg();

        VBox newsColumn = new VBox(10);
        for(News news : newsManager.getNews()) {
            newsColumn.getChildren().add(MyTHiCaLWORldk.getNewsComponents(news));
        }
        // One rectangle and one mod box serve every profile button. A click fills the rectangle
        // with that profile's large image and swaps in its mod components.
        Rectangle bigBackground = new Rectangle(400, 220);
        VBox mods = new VBox(5);
        VBox profileColumn = new VBox(10);
        for(ClientProfile profile : profiles) {
            Button button = new Button(profile.getTitle());
            button.setPrefSize(400, 60);
            button.setBackground(MyTHiCaLWORldk.getSmallProfileBackground(profile));
            button.setOnAction(e -> {
                bigBackground.setFill(MyTHiCaLWORldk.getBigProfileBackground(profile));
                mods.getChildren().setAll(MyTHiCaLWORldk.getModComponents(profile));
            });
            profileColumn.getChildren().add(button);
        }
        profileColumn.getChildren().addAll(bigBackground, mods);

        ScrollPane newsScroll = new ScrollPane(newsColumn);
        // Both properties are transparent so the window background shows through the scroll pane.
        newsScroll.setStyle("-fx-background-color: transparent; -fx-background: transparent;");
        // The zero-length array only gives toArray its element type for HBox's varargs
        // constructor.
        root.setTop(new HBox(10, MyTHiCaLWORldk.getCustomizationComponens().toArray(new MyTHiCAlWoRLD9[0])));
        root.setCenter(newsScroll);
        root.setRight(profileColumn);
        root.setPadding(new Insets(10));
        BorderPane.setMargin(newsScroll, new Insets(10, 10, 0, 0));
        stage.setScene(new Scene(root, 1280, 800));
        stage.setTitle("Launcher");
        stage.show();
    }

    @Override
    public void updateBg() {
        // The size flags mean percentage width and height, no contain, and cover. The image is
        // scaled with its aspect ratio kept until it fills the window, and the overflow is cropped
        // without repeating.
        root.setBackground(new Background(new BackgroundImage(backgroundManager.getBg(), BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT,
                BackgroundPosition.CENTER, new BackgroundSize(0, 0, true, true, false, true))));
    }
}
