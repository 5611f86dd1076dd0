/*
 * Holds one news item ready for display: labels, formatted date, cleaned description, cropped
 * image and numeric id. The constructor sets every field and only getters are exposed.
 */
package pro.gravit.launcher.client.gui.managers;

import javafx.scene.image.Image;

public class News {
    private final String newsLabelBig;
    private final String newsLabel;
    private final String newsData;
    private final String newsDesc;
    private final Image image;
    /**
     * Serves as the key in CacheManager.getNewsComponents, so two items with the same id share one
     * component.
     */
    private int id;

    public News(String newsLabelBig, String newsLabel, String newsData, String newsDesc, Image image, int id) {
        this.newsData = newsData;
        this.newsDesc = newsDesc;
        this.newsLabelBig = newsLabelBig;
        this.newsLabel = newsLabel;
        this.image = image;
        this.id = id;
    }
    public int getId() {   return id; }
    public Image getImage() { return image; }
    public String getNewsData() {
        return newsData;
    }
    public String getNewsDesc() {
        return newsDesc;
    }
    public String getNewsLabel() {
        return newsLabel;
    }
    public String getNewsLabelBig() {
        return newsLabelBig;
    }
}
