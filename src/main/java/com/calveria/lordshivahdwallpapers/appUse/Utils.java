package com.calveria.lordshivahdwallpapers.appUse;

/**
 * Values handed from the audio player to the download.
 */
public class Utils {

    /**
     * The file name the track is saved under: the last path segment of its URL.
     */
    public static String mainUrl;

    /**
     * The full URL of the track being downloaded.
     */
    public static String downloadMp3Url;
}
