/*
 * One styled mod; its name is matched against the profile's optional file names.
 */
package pro.gravit.launcher.client.gui.managers;

class ClentModProfileModJson {
    String name;
    String description;

    String image;

    private ClentModProfileModJson(){};
}
