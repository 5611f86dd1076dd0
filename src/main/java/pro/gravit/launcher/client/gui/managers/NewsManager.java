/*
 * Fetches the news list with a POST request, parses it with Gson into NewsJson entries and turns
 * them into display-ready News objects. Each item's picture is read through the cache held by
 * application.MyTHiCaLWORldk under the name id + ".png" and then cropped. Failures are printed and
 * leave fewer items or an empty list.
 */
package pro.gravit.launcher.client.gui.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;

import pro.gravit.launcher.myTHIcalWoRLDh;
import pro.gravit.utils.helper.LogHelper;

public class NewsManager {

    private HttpClient client = HttpClient.newHttpClient();
    private Gson gson = new GsonBuilder().create();
    private myTHIcalWoRLDh application;


    public NewsManager(myTHIcalWoRLDh application) {
        this.application = application;
    }

    /**
     * Any IOException, including one rethrown from the cache, gives null; other failures propagate
     * to convert, which skips the entry.
     */
    private Image getImg(int id, boolean forceUpdate) {
        Image image = null;
        try {
            image = application.MyTHiCaLWORldk.getFromCache(new File( id + ".png"), new URL("https://site.example/templates/img/news/" + id + ".png"), forceUpdate);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    private ArrayList<News> convert(NewsJson[] newsJson) {
        ArrayList<News> newsList = new ArrayList<>();
        int count = 0;
        for(NewsJson json : newsJson) {
            // The loop stops once seven items have been accepted, so at most seven are returned;
            // skipped entries do not count.
            if(count > 6) break;
            String desc = json.des;
            String name = json.name;
            int id = json.id;
            WritableImage image = null;
            try {
                Image img = getImg(id, false);
                if(img == null) continue;
                // Crops a 706x576 region starting at (600,200), so the source needs at least
                // 1306x776 pixels; a smaller image throws and the entry is skipped.
                image = new WritableImage(img.getPixelReader(), 600, 200, 706, 576);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // Entries without a name or description are dropped here, after their image has
            // already been fetched.
            if(desc == null || name == null || name.length() < 1 || desc.length() < 1|| image == null || image.getPixelReader() == null) continue;
            desc.replaceAll("\n","");
            // Removes HTML-like tags; quoted attribute values are matched as a whole, so a >
            // inside quotes does not end a tag early.
            Pattern REMOVE_TAGS = Pattern.compile("<(?:\"[^\"]*\"['\"]*|'[^']*'['\"]*|[^'\">])+>");
            desc = REMOVE_TAGS.matcher(desc).replaceAll("");
            // Keeps only digits, Latin and Cyrillic letters and spaces in both texts.
            desc = desc.replaceAll("[^\\da-zA-Zа-яёА-ЯЁ ]", "");
            name = name.replaceAll("[^\\da-zA-Zа-яёА-ЯЁ ]", "");
            if (!desc.isEmpty() && desc.charAt(0) == ' ') desc = desc.replaceFirst(" ", "");
            if (!name.isEmpty() && name.charAt(0) == ' ') name = name.replaceFirst(" ", "");
            // For example, a 150-character description becomes its first 100 characters plus
            // "....", 104 characters in all.
            if(desc.length() > 100) desc = desc.substring(0, 100) + "....";
            String date = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("ru")).format(new Date(json.date * 1000L));
            newsList.add(new News(name, "", date, desc, image, id));
            count++;
        }
        return newsList;
    }


    public ArrayList<News> getNews() {
        ArrayList<News> newsList = new ArrayList<>();
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create("https://launcher.example/gravit/news.php"))
                .POST(HttpRequest.BodyPublishers.noBody())
                .build();
        try {
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            LogHelper.debug(response.body());
                // An empty body parses to null and convert then throws; like any send or parse
                // error, this is printed and the empty list is returned.
                newsList = convert(gson.fromJson(response.body(), NewsJson[].class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsList;
    }
}
