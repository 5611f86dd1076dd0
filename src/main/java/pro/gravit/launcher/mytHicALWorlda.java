package pro.gravit.launcher;

import java.nio.file.Path;

public class mytHicALWorlda {

    /**
     * The launcher's working folder, set by the launcher before the runtime starts.
     */
    public static Path mYthIcaLwORLdf;
}
