// Stand-in for the launcher that hosts the runtime: reads the server profiles from
// stubs/profiles.json, sets the working folder, starts the site stand-in, then the runtime.
package standin;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.application.Platform;
import javafx.stage.Stage;

import pro.gravit.launcher.myTHIcalWoRLDh;
import pro.gravit.launcher.mytHicALWorlda;
import pro.gravit.launcher.profiles.ClientProfile;

public class LauncherMain {
    public static void main(String[] args) throws Exception {
        ClientProfile[] profiles = new Gson().fromJson(Files.readString(Path.of("stubs/profiles.json")), ClientProfile[].class);
        mytHicALWorlda.mYthIcaLwORLdf = Files.createDirectories(Path.of("target/launcher"));
        SiteServer.start(Path.of("stubs/site"));
        Platform.startup(() -> {
            Stage stage = new Stage();
            stage.setOnHidden(e -> System.exit(0));
            new myTHIcalWoRLDh(List.of(profiles)).start(stage);
        });
    }
}
