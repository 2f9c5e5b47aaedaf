package com.calveria.lordshivahdwallpapers.interfaces;

import android.net.Uri;

/**
 * Told by DownloadTask, on the main thread, how a download goes.
 */
public interface downLoadInterface {

    void downloadStarted();

    void downloadComplet(Uri uri);

    void downloadError();
}
