// Stand-in for the launcher that hosts the runtime: a server profile as it hands them over.
package pro.gravit.launcher.profiles;

import java.util.Set;
import java.util.UUID;

import pro.gravit.launcher.profiles.optional.OptionalFile;

public class ClientProfile {
    private UUID uuid;
    private String title;
    private Set<OptionalFile> optional;

    public UUID getUUID() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public Set<OptionalFile> getOptional() {
        return optional;
    }
}
