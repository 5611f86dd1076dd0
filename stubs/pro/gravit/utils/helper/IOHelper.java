// Stand-in for the launcher that hosts the runtime: its file helper.
package pro.gravit.utils.helper;

import java.nio.file.Files;
import java.nio.file.Path;

public class IOHelper {
    public static boolean exists(Path path) {
        return Files.exists(path);
    }
}
