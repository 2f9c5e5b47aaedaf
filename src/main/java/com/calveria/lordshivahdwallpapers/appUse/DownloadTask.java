package com.calveria.lordshivahdwallpapers.appUse;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;

import com.calveria.lordshivahdwallpapers.interfaces.downLoadInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into the public Download folder of external storage, under the name in
 * Utils.mainUrl. Constructing it starts the download; the button is disabled until it ends. The
 * context is not needed by the download itself.
 */
public class DownloadTask {

    private final Button button;
    private final String downloadUrl;
    private final downLoadInterface listener;

    public DownloadTask(Context context, Button button, String downloadUrl, downLoadInterface listener) {
        this.button = button;
        this.downloadUrl = downloadUrl;
        this.listener = listener;
        new DownloadingTask().execute();
    }

    /**
     * doInBackground runs on a worker thread and returns the saved file, or null on any failure;
     * the other callbacks run on the main thread.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            button.setEnabled(false);
            listener.downloadStarted();
        }

        @Override
        protected File doInBackground(Void... voids) {
            File outputFile = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("DownloadTask", "Server returned HTTP " + connection.getResponseCode());
                    return null;
                }
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!folder.isDirectory()) {
                    folder.mkdirs();
                }
                outputFile = new File(folder, Utils.mainUrl);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(outputFile);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                connection.disconnect();
                return outputFile;
            } catch (IOException e) {
                Log.e("DownloadTask", "Download failed", e);
                // A partly written file is no download.
                if (outputFile != null) {
                    outputFile.delete();
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            button.setEnabled(true);
            if (file != null) {
                listener.downloadComplet(Uri.fromFile(file));
            } else {
                listener.downloadError();
            }
        }
    }
}
