package app.download.audio;

import app.model.Order;

public interface DownloadListener {

    void onProgress(int progress, Order track);

    /**
     * When a queued download finishes, track may be null and filePath is where the file was saved.
     */
    void onTrackCompleted(Order track, String filePath);

    void showMessage(String message, boolean showAlert);

    void showError(String message);
}
