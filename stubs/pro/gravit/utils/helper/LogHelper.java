// Stand-in for the launcher that hosts the runtime: its log.
package pro.gravit.utils.helper;

public class LogHelper {
    public static void info(String message) {
        System.out.println("[INFO] " + message);
    }

    public static void debug(String message) {
        System.out.println("[DEBUG] " + message);
    }

    public static void error(Throwable error) {
        System.err.print("[ERROR] ");
        error.printStackTrace();
    }
}
