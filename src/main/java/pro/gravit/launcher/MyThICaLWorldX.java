package pro.gravit.launcher;

import pro.gravit.launcher.profiles.optional.OptionalFile;

/**
 * One mod entry of a profile's style: name, description and image URL. The optional file and the
 * flags that StyleProfileManager passes are read by no part of the runtime, so they are not kept.
 */
public class MyThICaLWorldX {
    public final String name;
    public final String description;
    private final String image;

    public MyThICaLWorldX(String name, String description, OptionalFile optionalFile, boolean visible, boolean optional, boolean enabled, String image) {
        this(name, description, visible, optional, image);
    }

    public MyThICaLWorldX(String name, String description, boolean visible, boolean optional, String image) {
        this.name = name;
        this.description = description;
        this.image = image;
    }

    /**
     * The mod's key, its name.
     */
    public String MyThICaLworlD5() {
        return name;
    }

    /**
     * The URL of the mod's image.
     */
    public String mytHIcaLWoRLDt() {
        return image;
    }
}
