package app.settings;

import app.model.Order;

/**
 * What the list, the player service and the settings sheet tell the main screen.
 * TheReciterActivity implements it.
 */
public interface SettingsListener {
    /** A row's download button was tapped. */
    void onDownloadRequested(Order track);

    /** A row was tapped; the screen covers the list until the sura is loaded. */
    void showLoading();

    /** The player has started, so the loading cover goes. */
    void hideLoading();

    /** The 1-based number of the tapped sura. */
    void onSuraSelected(int suraNumber);

    /** The service plays the track with this 1-based index. */
    void onCurrentSuraChanged(Long index);

    /** The player settings sheet was submitted. */
    void onSettingsChanged();
}
