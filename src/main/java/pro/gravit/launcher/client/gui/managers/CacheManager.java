/*
 * Keeps in-memory caches so each UI piece and image is built once: customization entries by name,
 * news components by news id, mod component lists and profile backgrounds by profile UUID, and
 * images by file name. getFromCache adds a disk layer under the cache directory and an HTTPS
 * download behind it, so an image lookup goes from memory to disk to network. This class removes
 * no entries.
 */
package pro.gravit.launcher.client.gui.managers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javafx.scene.image.Image;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.paint.ImagePattern;

import javax.net.ssl.HttpsURLConnection;

import pro.gravit.launcher.MyTHiCAlWoRLD9;
import pro.gravit.launcher.MyThICaLWorldX;
import pro.gravit.launcher.mYThicALwOrldO;
import pro.gravit.launcher.myTHIcalWoRLDh;
import pro.gravit.launcher.myThIcalwoRLDb;
import pro.gravit.launcher.mytHicALWorlda;
import pro.gravit.launcher.mythICalwoRldZ;
import pro.gravit.launcher.profiles.ClientProfile;
import pro.gravit.utils.helper.IOHelper;

public class CacheManager {

    private static myTHIcalWoRLDh application;

    private Path cacheDir;
    /**
     * Keyed by bare file name, so two URLs saved under the same name share one entry.
     */
    private final HashMap<String, Image> cachedImages = new HashMap<>();
    private final HashMap<UUID, CacheProfile> cachedProfile = new HashMap<>();
    private final HashMap<String, MyTHiCAlWoRLD9> customizationComponentHashMap = new HashMap<>();
    private final HashMap<Integer, myThIcalwoRLDb> newsComponentHashMap = new HashMap<>();
    private final HashMap<UUID, ArrayList<mYThicALwOrldO>> modComponentHashMap = new HashMap<>();

    public List<MyTHiCAlWoRLD9> getCustomizationComponens() {
        // The map is filled on the first call only, with four entries that share one colour
        // string; the returned order follows HashMap iteration, not insertion order.
        if(customizationComponentHashMap.isEmpty()){
            customizationComponentHashMap.put("girlFG0", new MyTHiCAlWoRLD9(application,"images/backgrounds/girlFG0.png", "rgba(130, 159, 232, 0.10)"));
            customizationComponentHashMap.put("girlFG1", new MyTHiCAlWoRLD9(application,"images/backgrounds/girlFG1.png", "rgba(130, 159, 232, 0.10)"));
            customizationComponentHashMap.put("girlFG2", new MyTHiCAlWoRLD9(application,"images/backgrounds/girlFG2.png", "rgba(130, 159, 232, 0.10)"));
            customizationComponentHashMap.put("girlFG3", new MyTHiCAlWoRLD9(application,"images/backgrounds/girlFG3.png", "rgba(130, 159, 232, 0.10)"));
        }
        return customizationComponentHashMap.values().stream().toList();
    }
    public myThIcalwoRLDb getNewsComponents(News news) {
        // A News whose id is already cached gets the earlier component back, and its new content
        // is not applied.
        if(!newsComponentHashMap.containsKey(news.getId())) {
            myThIcalwoRLDb newsComponent = new myThIcalwoRLDb(application);
            newsComponent.MYThIcAlWOrLDo(news);
            newsComponentHashMap.put(news.getId(), newsComponent);
        }
        return newsComponentHashMap.get(news.getId());
    }
    public ArrayList<mYThicALwOrldO> getModComponents(ClientProfile profile) {
        if(!modComponentHashMap.containsKey(profile.getUUID())) {
            StyleProfileManager.ModStylesList modsStyles = application.mYTHicaLwORldK.getModsStyles(profile);
            ArrayList<MyThICaLWorldX> modsList = new ArrayList<>();
            // Optional mods come first in the list, then the plain ones; each component is filled
            // from its mod right after it is constructed.
            modsList.addAll(modsStyles.getOtionalMods().values());
            modsList.addAll(modsStyles.getMods());
            ArrayList<mYThicALwOrldO> ans = new ArrayList<>();
            for(MyThICaLWorldX mods : modsList) {
                mYThicALwOrldO modComponent = new mYThicALwOrldO(application, mods);
                modComponent.MYThIcAlWOrLDo(mods);
                ans.add(modComponent);
            }
            // The list is stored in and read back from the cache held by
            // application.MyTHiCaLWORldk, and is built once per profile UUID.
            application.MyTHiCaLWORldk.modComponentHashMap.put(profile.getUUID(), ans);
        }
        return application.MyTHiCaLWORldk.modComponentHashMap.get(profile.getUUID());
    }
    public ImagePattern getBigProfileBackground(ClientProfile profile){
        if(!application.MyTHiCaLWORldk.cachedProfile.containsKey(profile.getUUID())) updateProfileBackgrounds(profile);
        return application.MyTHiCaLWORldk.cachedProfile.get(profile.getUUID()).big;
    }
    private void updateProfileBackgrounds(ClientProfile profile) {
        // Both images are fetched together, so the first call to either getter does two image
        // lookups and later calls for that profile do none.
        ImagePattern big = new ImagePattern(application.mYTHicaLwORldK.getServerBigImage(profile));
        // The small image is centred, not tiled, and a BackgroundSize with percentage sizes and
        // cover set scales it to fill the area while keeping its aspect ratio, cropping the
        // overflow.
        Background small =  new Background(
                new BackgroundImage(application.mYTHicaLwORldK.getServerSmallImage(profile), BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER, // x y
                        new BackgroundSize(0,0, true, true,false, true)));
        application.MyTHiCaLWORldk.cachedProfile.put(profile.getUUID(), new CacheProfile(big, small));
    }
    public Background getSmallProfileBackground(ClientProfile profile){
        if(!application.MyTHiCaLWORldk.cachedProfile.containsKey(profile.getUUID())) updateProfileBackgrounds(profile);
        return application.MyTHiCaLWORldk.cachedProfile.get(profile.getUUID()).small;
    }


    public CacheManager(myTHIcalWoRLDh application){
        this.application = application;
        // Passes getCustomizationComponens to mythICalwoRldZ.MYThIcAlWOrLDo as a method reference;
        // the map is filled only when that reference is first invoked.
        mythICalwoRldZ.MYThIcAlWOrLDo(this::getCustomizationComponens);
        cacheDir = mytHicALWorlda.mYthIcaLwORLdf.resolve("cache");
        // A failure here is only printed; getFromCache then fails when it tries to write a file
        // into the missing directory.
        try { if (!IOHelper.exists(cacheDir)) Files.createDirectories(cacheDir); } catch (Exception e) { e.printStackTrace(); }
    }

    public Image getFromCache(File fileName, URL url, boolean forceUpdate) {
        try {
            File file = cacheDir.resolve(fileName.getName()).toFile();
            if(cachedImages.containsKey(fileName.getName())){
                return cachedImages.get(fileName.getName());
            }
            // A saved file is decoded and kept in memory unless forceUpdate asks for a fresh
            // download.
            if (file.exists() && !forceUpdate) {
                Image image;
                try (FileInputStream in = new FileInputStream(file)) { image = new Image(in); }
                cachedImages.put(fileName.getName(), image);
                return image;
            } else {
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                String contentType = connection.getHeaderField("Content-Type");
                if (!contentType.startsWith("image/")) {
                    throw new IOException("Error connect");
                }
                // REPLACE_EXISTING overwrites the old copy when forceUpdate downloads a name that
                // is already on disk.
                try (InputStream in = url.openStream()) { Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING); }
                System.out.println("Image saved at " + file.getAbsolutePath());
                Image image;
                try (FileInputStream in = new FileInputStream(file)) { image = new Image(in); }
                cachedImages.put(fileName.getName(), image);
                return image;
            }
        } catch (Throwable e) {
            // Checked and unchecked failures alike reach the caller unwrapped;
            // StyleProfileManager.imgHelper catches them as Exception and falls back to a default
            // image.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and the method
        // never returns; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

}
