/*
 * Runs the runtime end to end against an HTTPS server over a temporary folder, with one subfolder
 * per host name. start fills that folder with news, server styles and pictures, then opens a
 * single window on the JavaFX thread. Every test reads or drives the shared application, its
 * managers and the scene root that start saved. The assertions cover background defaults, news
 * filtering, profile images, mod splitting and the cache levels.
 */
package pro.gravit.launcher.client.gui.managers;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.Region;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.gravit.launcher.MyTHiCAlWoRLD9;
import pro.gravit.launcher.myTHIcalWoRLDh;
import pro.gravit.launcher.mytHicALWorlda;
import pro.gravit.launcher.profiles.ClientProfile;
import standin.SiteServer;

/**
 * The managers through the runtime as it starts: the site stand-in serves a temporary folder, and
 * one application window runs headless.
 */
class ManagersTest {
    static HttpsServer server;
    static myTHIcalWoRLDh app;
    static Region root;
    static ClientProfile styled, plain;
    static Path site;

    @BeforeAll
    static void start() throws Exception {
        site = Files.createTempDirectory("site");
        StringBuilder news = new StringBuilder("[");
        // There are twelve items. The test expects ids 1 and 5 to 10 to be kept, so valid items
        // past the seventh are expected to be dropped.
        for(int id = 1; id <= 12; id++) {
            // 2 has no des, 3 an empty name, 4 a picture one pixel too narrow; 1, 5..12 are valid
            String des = id == 1 ? "<p>Hello, world!</p>" + " x".repeat(75) : "text " + id;
            // Item 1's name has a leading space and an exclamation mark, and its des holds HTML
            // plus 75 " x" pairs, so the text cleaning checked later has something to remove.
            news.append(String.format("%s{\"id\": %d, \"name\": \"%s\", %s \"date\": 1700049600}", id > 1 ? "," : "",
                    id, id == 1 ? " Big news!" : id == 3 ? "" : "News " + id, id == 2 ? "" : "\"des\": \"" + des + "\","));
            png(site.resolve("site.example/templates/img/news/" + id + ".png"), id == 4 ? 1305 : 1306, 776);
        }
        write(site.resolve("launcher.example/gravit/news.php"), news + "]");
        // Only profile ...0001 gets a style. Core and Minimap point at mod.png, while Extra points
        // at a picture the folder never contains.
        write(site.resolve("launcher.example/gravit/serverStyles.json"), """
                [{"profileUUID": "00000000-0000-0000-0000-000000000001", "smallImage": "https://site.example/small.png",
                  "largeImage": "https://site.example/big.png", "mods": [
                    {"name": "Core", "description": "d", "image": "https://site.example/mod.png"},
                    {"name": "Minimap", "description": "d", "image": "https://site.example/mod.png"},
                    {"name": "Extra", "description": "d", "image": "https://site.example/none.png"}]}]""");
        png(site.resolve("site.example/small.png"), 30, 10);
        png(site.resolve("site.example/big.png"), 40, 20);
        png(site.resolve("site.example/mod.png"), 16, 16);
        // Styled lists Minimap, which has a style, and Shaders, which has none. Plain lists Core
        // but has no style entry at all.
        ClientProfile[] profiles = new Gson().fromJson("""
                [{"uuid": "00000000-0000-0000-0000-000000000001", "title": "Styled", "optional": [{"name": "Minimap"}, {"name": "Shaders"}]},
                 {"uuid": "00000000-0000-0000-0000-000000000002", "title": "Plain", "optional": [{"name": "Core"}]}]""", ClientProfile[].class);
        styled = profiles[0];
        plain = profiles[1];
        // The server and the working folder must be ready before start, because start already asks
        // the managers for news and profile images.
        server = SiteServer.start(site);
        mytHicALWorlda.mYthIcaLwORLdf = Files.createTempDirectory("launcher");
        // Platform.startup may run only once per JVM, so all tests share this one toolkit and
        // window.
        Platform.startup(() -> {});
        app = new myTHIcalWoRLDh(List.of(profiles));
        // A Stage must be created on the JavaFX thread, so start runs there and fx waits for it.
        fx(() -> {
            Stage stage = new Stage();
            app.start(stage);
            root = (Region) stage.getScene().getRoot();
        });
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void backgroundDefaultsToFirstAndKeepsImageOnFailedChoice() {
        app.mytHIcaLWoRLDt.selectedBackground = null;
        BackgroundManager manager = new BackgroundManager(app);
        manager.start();
        assertEquals("girlFG0", app.mytHIcaLWoRLDt.selectedBackground);
        assertTrue(manager.getBgPath().endsWith("/images/backgrounds/girlFG0.png"));
        // The failed choice is still stored in the settings, but the image loaded earlier is kept.
        manager.setImage("missing");
        assertEquals("missing", app.mytHIcaLWoRLDt.selectedBackground);
        assertTrue(manager.getBg().getUrl().endsWith("/girlFG0.png"));
    }

    @Test
    void tileClickChangesSettingAndWindowBackground() throws Exception {
        Set<String> chosen = new HashSet<>();
        for(MyTHiCAlWoRLD9 tile : app.MyTHiCaLWORldk.getCustomizationComponens()) {
            // The handler ignores its event, so null is enough. After each click, the root
            // background URL must end with the stored name plus .png.
            fx(() -> tile.getOnMouseClicked().handle(null));
            String name = app.mytHIcaLWoRLDt.selectedBackground;
            chosen.add(name);
            assertTrue(root.getBackground().getImages().get(0).getImage().getUrl().endsWith("/" + name + ".png"));
        }
        assertEquals(Set.of("girlFG0", "girlFG1", "girlFG2", "girlFG3"), chosen);
    }

    @Test
    void newsKeepsSevenCleanedCroppedItemsWithOneComponentEach() {
        List<News> news = app.newsManager.getNews();
        assertEquals(List.of(1, 5, 6, 7, 8, 9, 10), news.stream().map(News::getId).toList());
        News first = news.get(0);
        assertEquals("Big news", first.getNewsLabelBig());
        // Tags and punctuation are expected to go. The text should stop after 11 + 44 × 2 = 99
        // characters, followed by " ....".
        assertEquals("Hello world" + " x".repeat(44) + " ....", first.getNewsDesc());
        assertEquals("15.11.2023", first.getNewsData());
        assertEquals(706, first.getImage().getWidth());
        assertEquals(576, first.getImage().getHeight());
        CacheManager cache = app.MyTHiCaLWORldk;
        // Components are expected to be reused per item. A News with other text but the same
        // trailing 1 gets the first item's component, while the second kept item gets another.
        assertSame(cache.getNewsComponents(first), cache.getNewsComponents(new News("Other", "", "", "", null, 1)));
        assertNotSame(cache.getNewsComponents(first), cache.getNewsComponents(news.get(1)));
    }

    @Test
    void profileButtonsShowServedOrBundledBackgrounds() throws Exception {
        CacheManager cache = app.MyTHiCaLWORldk;
        Button button = (Button) root.lookup(".button");
        assertEquals("Styled", button.getText());
        assertSame(cache.getSmallProfileBackground(styled), button.getBackground());
        assertEquals(30, button.getBackground().getImages().get(0).getImage().getWidth());
        // Firing on the JavaFX thread runs the button's action, which fills the shared rectangle
        // with the served 40 pixel wide large image.
        fx(button::fire);
        Image big = ((ImagePattern) ((Rectangle) root.lookup("Rectangle")).getFill()).getImage();
        assertEquals(40, big.getWidth());
        assertTrue(cache.getBigProfileBackground(plain).getImage().getUrl().endsWith("/images/example/bigServerIcon.png"));
        assertTrue(cache.getSmallProfileBackground(plain).getImages().get(0).getImage().getUrl().endsWith("/images/example/serverIcon.png"));
        // With the styles file emptied, a newly built manager is expected to fall back to the
        // bundled large image for Styled as well.
        write(site.resolve("launcher.example/gravit/serverStyles.json"), "");
        assertTrue(new StyleProfileManager(app).getServerBigImage(styled).getUrl().endsWith("/images/example/bigServerIcon.png"));
    }

    @Test
    void modsSplitByOptionalFilesOptionalFirst() {
        StyleProfileManager.ModStylesList styles = app.mYTHicaLwORldK.getModsStyles(styled);
        // Mods named by one of the profile's optional files go to the optional map, keyed by that
        // file. The rest stay in the plain list in style order.
        assertEquals(List.of("Core", "Extra"), styles.getMods().stream().map(mod -> mod.name).toList());
        assertEquals(List.of("Minimap"), styles.getOtionalMods().values().stream().map(mod -> mod.name).toList());
        assertEquals("Minimap", styles.getOtionalMods().keySet().iterator().next().name);
        assertEquals(List.of("Minimap", "Core", "Extra"), app.MyTHiCaLWORldk.getModComponents(styled).stream()
                .map(component -> ((Label) component.lookup(".label")).getText()).toList());
        assertEquals(16, app.mYTHicaLwORldK.getModImage(styles.getMods().get(0)).getWidth());
        // Extra's picture is absent from the folder, so the bundled mod icon is expected instead.
        assertTrue(app.mYTHicaLwORldK.getModImage(styles.getMods().get(1)).getUrl().endsWith("/images/example/modIcon.png"));
        StyleProfileManager.ModStylesList none = app.mYTHicaLwORldK.getModsStyles(plain);
        assertTrue(none.getMods().isEmpty() && none.getOtionalMods().isEmpty());
    }

    @Test
    void cacheAnswersFromMemoryThenDiskThenDownload() throws Exception {
        CacheManager cache = app.MyTHiCaLWORldk;
        // The disk level lives in the cache subfolder of the working folder set in start.
        Path dir = mytHicALWorlda.mYthIcaLwORLdf.resolve("cache");
        URL big = new URL("https://site.example/big.png");
        Image first = cache.getFromCache(new File("memory.png"), big, false);
        // This call uses the same file name and URL as the first one, so the memory level answers
        // even with the flag set.
        assertSame(first, cache.getFromCache(new File("other/memory.png"), big, true));
        png(dir.resolve("disk.png"), 7, 7);
        png(dir.resolve("forced.png"), 7, 7);
        // A file already on disk is used when the flag is false, even though the URL would serve a
        // 40 pixel picture.
        assertEquals(7, cache.getFromCache(new File("disk.png"), big, false).getWidth());
        // Setting the flag forces a download over the existing 7 pixel file.
        assertEquals(40, cache.getFromCache(new File("forced.png"), big, true).getWidth());
        // The URL serves JSON rather than an image, so the call fails and leaves no cache file
        // behind.
        assertThrows(IOException.class, () -> cache.getFromCache(new File("json.png"), new URL("https://launcher.example/gravit/news.php"), false));
        assertFalse(Files.exists(dir.resolve("json.png")));
    }

    static void png(Path path, int width, int height) throws IOException {
        Files.createDirectories(path.getParent());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", path.toFile());
    }

    static void write(Path path, String text) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    /**
     * Runs the task on the JavaFX thread and blocks for up to 30 seconds. A failure surfaces here
     * as ExecutionException, and a hang as TimeoutException.
     */
    static void fx(Runnable task) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                task.run();
                done.complete(null);
            } catch (Throwable e) {
                done.completeExceptionally(e);
            }
        });
        done.get(30, TimeUnit.SECONDS);
    }
}
