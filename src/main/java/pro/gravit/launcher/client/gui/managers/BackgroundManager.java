/*
 * Loads the launcher background from bundled resources and keeps the chosen name in
 * application.mytHIcaLWoRLDt.selectedBackground, so other code reading that field sees the same
 * choice. getBg builds the image lazily, start builds it eagerly, and setImage replaces it.
 */
package pro.gravit.launcher.client.gui.managers;

import javafx.scene.image.Image;

import pro.gravit.launcher.myTHIcalWoRLDh;
import pro.gravit.utils.helper.LogHelper;

public class BackgroundManager {

    /**
     * Holds the last image that was built successfully; it stays null until getBg, start or
     * setImage succeeds.
     */
    private Image image;
    private myTHIcalWoRLDh application;

    public BackgroundManager(myTHIcalWoRLDh application){
        this.application = application;
    }


    private void getImage(){


        String selectedBackground = application.mytHIcaLWoRLDt.selectedBackground;

        // With no saved choice, "girlFG0" is used and written back, so later reads get the same
        // value.
        if(selectedBackground == null) {
            selectedBackground = "girlFG0";
            application.mytHIcaLWoRLDt.selectedBackground = selectedBackground;
        }
        updateImage(selectedBackground);
    }
    private void updateImage(String backgroundName){
        try {
            String url =  myTHIcalWoRLDh.MyThICaLworlD5("images/backgrounds/" + backgroundName + ".png").toString();
            // A failed load is only printed and image keeps its previous value, so getBg can still
            // return null.
            image =  new Image(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public Image getBg() {
        if(image == null) {
            getImage();
        }
        return image;
    }
    public String getBgPath() {
        return image.getUrl();
    }

    public void start() {
        String selectedBackground = application.mytHIcaLWoRLDt.selectedBackground;
        if(selectedBackground == null) {
            selectedBackground = "girlFG0";
            application.mytHIcaLWoRLDt.selectedBackground = selectedBackground;
        }
        updateImage(selectedBackground);
    }

    public void setImage(String selectedBackground) {
        application.mytHIcaLWoRLDt.selectedBackground = selectedBackground;
            updateImage(selectedBackground);
        LogHelper.info("Selected :" + selectedBackground);
    }
}
