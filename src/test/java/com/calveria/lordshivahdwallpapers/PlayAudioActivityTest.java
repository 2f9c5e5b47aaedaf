/*
 * Robolectric tests of the audio player activity, using ShadowMediaPlayer in place of real
 * playback and the stub server for downloads. Before each test the three stub tracks are
 * registered with their durations. Helpers open the player with title and URL lists and a start
 * index. The tests cover playing with a running clock, pausing, wrapping next and previous,
 * seeking, dragging after a track has ended, a track that cannot be opened, and downloading the
 * current track with or without storage permission.
 */
package com.calveria.lordshivahdwallpapers;

import static com.calveria.lordshivahdwallpapers.TestSupport.dialogMessage;
import static com.calveria.lordshivahdwallpapers.TestSupport.shows;
import static com.calveria.lordshivahdwallpapers.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calveria.lordshivahdwallpapers.activity.playAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioActivityTest {

    private static final String TRACKS = "http://wallpapers.example/audio/";
    /** Each track's length as the player shows it; the host's player is told the same in ms. */
    private static final String[] LENGTHS = {"01:02:03", "00:01:00", "00:00:05"};
    /**
     * Pairs index by index with LENGTHS. For example, 3723000 ms is 1 h 2 min 3 s, shown as
     * 01:02:03.
     */
    private static final int[] DURATIONS = {3723000, 60000, 5000};

    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
        for (int i = 0; i < 3; i++) {
            // Media info is keyed by the exact data source string, so the activity must pass
            // TRACKS plus the file name. broken.wav and missing.wav get no info here.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACKS + "track" + (i + 1) + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(DURATIONS[i], 0));
        }
    }

    /**
     * Titles are the bare file names, and URLs are those names after TRACKS. Both lists and the
     * start index go in the extras the activity reads.
     */
    private static playAudioActivity open(int position, String... files) {
        ArrayList<String> urls = new ArrayList<>();
        for (String file : files) {
            urls.add(TRACKS + file);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), playAudioActivity.class)
                .putStringArrayListExtra("audioTitle", new ArrayList<>(Arrays.asList(files)))
                .putStringArrayListExtra("audioUrl", urls)
                .putExtra("position", position);
        return Robolectric.buildActivity(playAudioActivity.class, intent).setup().get();
    }

    private static playAudioActivity openThreeTracks(int position) {
        return open(position, "track1.wav", "track2.wav", "track3.wav");
    }

    private static String text(playAudioActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static MediaPlayer mediaPlayer(playAudioActivity player) {
        // Reads the private field directly; it is null when the activity holds no player.
        return ReflectionHelpers.getField(player, "mediaPlayer");
    }

    private static void click(playAudioActivity player, int id) {
        player.findViewById(id).performClick();
    }

    @Test
    public void playShowsTheLengthRunsTheClockAndPausesAndResumes() {
        playAudioActivity player = openThreeTracks(0);

        click(player, R.id.playAudio);
        // The buffering dialog appears on the first tap. The length text shows only once the
        // player is prepared, and at that point the dialog must be gone.
        assertEquals("Buffering.....", dialogMessage());
        waitFor(() -> LENGTHS[0].equals(text(player, R.id.audioLenght)));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DURATIONS[0], ((SeekBar) player.findViewById(R.id.audioSeek)).getMax());
        assertTrue(mediaPlayer(player).isPlaying());
        // Advancing the main looper by 2 s moves both the shadow player and the activity's clock
        // text to 00:00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(player, R.id.audioCurrentPos));

        click(player, R.id.playAudio);
        assertFalse(mediaPlayer(player).isPlaying());
        click(player, R.id.playAudio);
        assertTrue(mediaPlayer(player).isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() {
        playAudioActivity player = openThreeTracks(2);

        // Starting at the last index, next wraps to index 0 (01:02:03), and previous then wraps
        // back to index 2.
        click(player, R.id.playNext);
        waitFor(() -> LENGTHS[0].equals(text(player, R.id.audioLenght)));

        click(player, R.id.playPrevious);
        waitFor(() -> LENGTHS[2].equals(text(player, R.id.audioLenght)));
        assertTrue(mediaPlayer(player).isPlaying());
    }

    @Test
    public void seekingMovesThePlayerAndBackCloses() {
        playAudioActivity player = openThreeTracks(1);
        click(player, R.id.playAudio);
        waitFor(() -> LENGTHS[1].equals(text(player, R.id.audioLenght)));
        SeekBar seek = player.findViewById(R.id.audioSeek);

        // Track 2 is 60 s long. The bar is moved to 30 s, then the start and stop touch callbacks
        // are fired as a drag would fire them.
        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle(); // the host's player ends a seek on the looper

        assertEquals(30000, mediaPlayer(player).getCurrentPosition());
        assertTrue(mediaPlayer(player).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 more seconds the clock reads 30 + 2 = 32 s.
        assertEquals("00:00:32", text(player, R.id.audioCurrentPos)); // the clock runs on
        click(player, R.id.imgBack);
        assertTrue(player.isFinishing());
    }

    @Test
    public void draggingTheSeekBarAfterTheTrackEndedLeavesThePlayerReset() {
        playAudioActivity player = openThreeTracks(2);
        click(player, R.id.playAudio);
        waitFor(() -> LENGTHS[2].equals(text(player, R.id.audioLenght)));
        // As on a phone, a released player throws.
        shadowOf(mediaPlayer(player)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the 5 s track ends
        SeekBar seek = player.findViewById(R.id.audioSeek);

        shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);

        // After the 5 s track has ended, a drag must leave the clock at zero and the button
        // showing the play icon.
        assertEquals("00:00:00", text(player, R.id.audioCurrentPos));
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playButtonImage(player));
    }

    @Test
    public void aTrackThatCannotBeOpenedStopsBufferingAndShowsPlay() {
        // Opening broken.wav throws IOException, so the player must hide the dialog, show play
        // again, and leave the mediaPlayer field null.
        ShadowMediaPlayer.addException(DataSource.toDataSource(TRACKS + "broken.wav"), new IOException("cannot open"));
        playAudioActivity player = open(0, "broken.wav");

        click(player, R.id.playAudio);

        waitFor(() -> playButtonImage(player) == R.drawable.ic_play_arrow_black_24dp);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(mediaPlayer(player));
    }

    private static int playButtonImage(playAudioActivity player) {
        // Compares by the resource id the button's drawable was created from.
        return shadowOf(((ImageView) player.findViewById(R.id.playAudio)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void optionsDownloadsTheCurrentTrackUnderItsFileName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        playAudioActivity player = openThreeTracks(1);

        click(player, R.id.options);

        // Index 1 is track2.wav. It must land in the public Download folder under its own file
        // name, with the same bytes as the stub data file.
        assertEquals("Donloding.....", dialogMessage());
        waitFor(() -> shows(player.getWindow().getDecorView(), "Download Complete.."));
        File track = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "track2.wav");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/audio/track2.wav")), Files.readAllBytes(track.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTrackTheServerLacksEndsInDownloadFailed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        playAudioActivity player = open(0, "missing.wav");

        click(player, R.id.options);

        // DownloadTask returns before creating any file when the response is not HTTP 200, so no
        // file may appear.
        waitFor(() -> shows(player.getWindow().getDecorView(), "Download Failed..."));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "missing.wav").exists());
    }

    @Test
    public void optionsWithoutPermissionAsksForItAndDownloadsNothing() {
        playAudioActivity player = openThreeTracks(0);

        click(player, R.id.options);

        // Without permission the activity asks for it with request code 1010 and downloads
        // nothing.
        assertEquals(1010, shadowOf(player).getLastRequestedPermission().requestCode);
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "track1.wav").exists());
    }
}
