// Stand-in for the launcher that hosts the runtime: an optional file of a server profile.
package pro.gravit.launcher.profiles.optional;

public class OptionalFile {
    public String name;
}
