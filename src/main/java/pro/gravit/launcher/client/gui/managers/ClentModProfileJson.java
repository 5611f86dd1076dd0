/*
 * One serverStyles.json entry as Gson reads it: profile UUID, image URLs and mods.
 */
package pro.gravit.launcher.client.gui.managers;

import java.util.UUID;

class ClentModProfileJson {
    UUID profileUUID;
    String smallImage;
    String largeImage;
    ClentModProfileModJson[] mods;

    private ClentModProfileJson() {};
}
