/*
 * Pairs the large pattern and the small background built for one profile, which CacheManager
 * stores by profile UUID.
 */
package pro.gravit.launcher.client.gui.managers;

import javafx.scene.layout.Background;
import javafx.scene.paint.ImagePattern;

class CacheProfile {
    ImagePattern big;
    Background small;

    public CacheProfile(ImagePattern big, Background small) {
        this.big = big;
        this.small = small;
    }
}
