/*
 * Loads per-profile style data from serverStyles.json once, at construction, into a map keyed by
 * profile UUID, and serves images and mod lists from it. Server images and mod icons are read
 * through the cache held by application.MyTHiCaLWORldk. When a profile has no style entry or a
 * download fails, bundled default images are used instead. getModsStyles splits a profile's styled
 * mods into those that match its optional files and the rest.
 */
package pro.gravit.launcher.client.gui.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javafx.scene.image.Image;

import pro.gravit.launcher.MyThICaLWorldX;
import pro.gravit.launcher.myTHIcalWoRLDh;
import pro.gravit.launcher.profiles.ClientProfile;
import pro.gravit.launcher.profiles.optional.OptionalFile;
import pro.gravit.utils.helper.LogHelper;

public class StyleProfileManager {

    private HttpClient client = HttpClient.newHttpClient();
    private Gson gson = new GsonBuilder().create();
    /**
     * getProfiles replaces this map as a whole; after a failed fetch it is empty, never null.
     */
    private HashMap<UUID, ClentModProfileJson> profiles;

    private myTHIcalWoRLDh application;
    /**
     * Bundled fallback URLs; any left null by a failed lookup is tried again by the getter that
     * needs it.
     */
    private URL DEFAULT_SERVER_BIG, DEFAULT_SERVER_SMALL, DEFAULT_SERVER_MOD;

    public StyleProfileManager(myTHIcalWoRLDh application) {
        this.application = application;
        getProfiles();
        try {
            DEFAULT_SERVER_BIG = myTHIcalWoRLDh.MyThICaLworlD5("images/example/bigServerIcon.png");
            DEFAULT_SERVER_SMALL = myTHIcalWoRLDh.MyThICaLworlD5("images/example/serverIcon.png");
            DEFAULT_SERVER_MOD = myTHIcalWoRLDh.MyThICaLworlD5("images/example/modIcon.png");
        } catch (IOException e) {
            // defaults stay unset and are retried on first use
        }
    }

    public void getProfiles() {
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create("https://launcher.example/gravit/serverStyles.json"))
                .GET()
                .build();
        // The map is reset before the request, so a failed refresh drops styles that were loaded
        // earlier.
        profiles = new HashMap<>();
        try {
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            LogHelper.debug(response.body());
                var profilesJson = gson.fromJson(response.body(), ClentModProfileJson[].class);
                // An empty body parses to null: no styles, as with a failed fetch.
                if(profilesJson == null) return;
                for(var profile : profilesJson) {
                    // If a UUID is listed twice, its last entry is kept.
                    profiles.put(profile.profileUUID, profile);
                }
        } catch (IOException | InterruptedException | JsonSyntaxException e) {
            LogHelper.error(e);
        }
    }

    public Image getServerBigImage(ClientProfile profile) {
        if(DEFAULT_SERVER_BIG == null) {
            try {
                DEFAULT_SERVER_BIG = myTHIcalWoRLDh.MyThICaLworlD5("images/example/bigServerIcon.png");
            } catch (IOException e) {
                // default stays unset
            }
        }
        ClentModProfileJson style = profiles.get(profile.getUUID());
        if(style == null) {
            // Profiles without a style entry skip the cache and load the bundled default directly.
            return new Image(DEFAULT_SERVER_BIG.toString());
        }
        // A profile UUID u gives the cache name u + "ServerBigImage.png", which keeps it apart
        // from the small image of the same profile.
        return imgHelper(profile.getUUID().toString() + "ServerBigImage.png", style.largeImage, DEFAULT_SERVER_BIG);
    }

    private Image imgHelper(String key, String url, URL defaultImgUrl)
    {
        try {
            // A missing or malformed URL, a refused content type or a network error all end in the
            // default image, and the failure is not logged.
            return application.MyTHiCaLWORldk.getFromCache(new File( key), URI.create(url).toURL(), false);
        } catch (Exception e){
            return new Image(defaultImgUrl.toString());
        }
    }

    public Image getServerSmallImage(ClientProfile profile) {
        if(DEFAULT_SERVER_SMALL == null) {
            try {
                DEFAULT_SERVER_SMALL = myTHIcalWoRLDh.MyThICaLworlD5("images/example/serverIcon.png");
            } catch (IOException e) {
                // default stays unset
            }
        }
        ClentModProfileJson style = profiles.get(profile.getUUID());
        if(style == null) {
            return new Image(DEFAULT_SERVER_SMALL.toString());
        }
        return imgHelper(profile.getUUID().toString() + "ServerSmallImage.png", style.smallImage, DEFAULT_SERVER_SMALL);
    }

    public Image getModImage(MyThICaLWorldX mod) {
        if(DEFAULT_SERVER_MOD == null) {
            try {
                DEFAULT_SERVER_MOD = myTHIcalWoRLDh.MyThICaLworlD5("images/example/modIcon.png");
            } catch (IOException e) {
                // default stays unset
            }
        }
        // Mod icons are cached under mod.MyThICaLworlD5() + ".png" and downloaded from
        // mod.mytHIcaLWoRLDt().
        return imgHelper(mod.MyThICaLworlD5().toString() + ".png", mod.mytHIcaLWoRLDt(), DEFAULT_SERVER_MOD);
    }

    public ModStylesList getModsStyles(ClientProfile profile) {
        var mods = new ArrayList<MyThICaLWorldX>();
        var optionalMods = new HashMap<OptionalFile, MyThICaLWorldX>();
        var filesNameToOptionalFiles = new HashMap<String, OptionalFile>();
        // Indexes the optional files by name; if two share a name, the later one wins.
        profile.getOptional().forEach((file) -> filesNameToOptionalFiles.put(file.name, file));
        ClentModProfileJson profileStyle = profiles.get(profile.getUUID());
        if(profileStyle == null) {
            // With no style entry, both collections are empty even if the profile has optional
            // files.
            return new ModStylesList(mods, optionalMods);
        }
        for(var mod : profileStyle.mods) {
            // A styled mod whose name matches an optional file is stored under that OptionalFile;
            // every other mod goes to the plain list in file order.
            if(filesNameToOptionalFiles.containsKey(mod.name)){
                optionalMods.put(filesNameToOptionalFiles.get(mod.name), new MyThICaLWorldX(mod.name, mod.description, filesNameToOptionalFiles.get(mod.name), true, true, false, mod.image));
            } else {
                mods.add(new MyThICaLWorldX(mod.name, mod.description, true, false, mod.image));
            }
        }
        return new ModStylesList(mods, optionalMods);
    }

    /**
     * Holds the two collections as built, without copies, so callers share them.
     */
    public class ModStylesList{
        private ArrayList<MyThICaLWorldX> mods;
        private Map<OptionalFile, MyThICaLWorldX> otionalMods;

        ModStylesList(ArrayList<MyThICaLWorldX> mods, Map<OptionalFile, MyThICaLWorldX> otionalMods){
            this.mods = mods;
            this.otionalMods = otionalMods;
        }

        public ArrayList<MyThICaLWorldX> getMods() {
            return mods;
        }

        public Map<OptionalFile, MyThICaLWorldX> getOtionalMods() {
            return otionalMods;
        }
    }
}
