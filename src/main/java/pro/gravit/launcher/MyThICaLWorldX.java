package pro.gravit.launcher;

import pro.gravit.launcher.profiles.optional.OptionalFile;

/**
 * One mod entry of a profile's style; an optional one belongs to one of the profile's optional
 * files.
 */
public class MyThICaLWorldX {
    public final String name;
    public final String description;
    public final OptionalFile optionalFile;
    public final boolean visible;
    public final boolean optional;
    public final boolean enabled;
    private final String image;

    public MyThICaLWorldX(String name, String description, OptionalFile optionalFile, boolean visible, boolean optional, boolean enabled, String image) {
        this.name = name;
        this.description = description;
        this.optionalFile = optionalFile;
        this.visible = visible;
        this.optional = optional;
        this.enabled = enabled;
        this.image = image;
    }

    public MyThICaLWorldX(String name, String description, boolean visible, boolean optional, String image) {
        this(name, description, null, visible, optional, false, image);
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
