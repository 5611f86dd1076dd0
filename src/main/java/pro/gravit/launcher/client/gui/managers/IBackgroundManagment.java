/*
 * Contract with a single method, updateBg, for redrawing a background.
 */
package pro.gravit.launcher.client.gui.managers;

public interface IBackgroundManagment {
    void updateBg();
}
