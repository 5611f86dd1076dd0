/*
 * Gson shape of one news.php entry; date is in seconds and NewsManager multiplies it by 1000.
 */
package pro.gravit.launcher.client.gui.managers;

class NewsJson {
    int id;
    String name;
    String des;
    @SuppressWarnings("unused")
    private String text;
    @Deprecated
    private String post;
    long date;

    private NewsJson() {

    }
}
