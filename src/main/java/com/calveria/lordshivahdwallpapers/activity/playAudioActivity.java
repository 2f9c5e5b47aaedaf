/*
 * Plays one track at a time from a list of audio URLs passed in the intent, with play/pause, next,
 * previous, a seek bar and a download option. Each track change builds a Player task, whose
 * constructor releases the old MediaPlayer and stores a new one in mediaPlayer before preparing it
 * asynchronously. onPrepared starts playback, and audioStarted then posts a one-second tick that
 * moves the seek bar and time label while playing. onCompletion, onPause and the next and previous
 * buttons release the player. intialStage and playPause record whether a prepared player exists
 * and whether the user paused it.
 */
package com.calveria.lordshivahdwallpapers.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.calveria.lordshivahdwallpapers.R;
import com.calveria.lordshivahdwallpapers.appUse.DownloadTask;
import com.calveria.lordshivahdwallpapers.appUse.Utils;
import com.calveria.lordshivahdwallpapers.interfaces.downLoadInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class playAudioActivity extends AppCompatActivity implements
        DialogInterface.OnCancelListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, downLoadInterface {

    private Handler handler;
    private ArrayList<String> audioTitle;
    private ArrayList<String> audioUrl;
    /**
     * Index into audioUrl of the current track; next and previous wrap it around the list.
     */
    private int position;
    private SeekBar audioPlay;
    private ImageView playAudio;
    private ImageView playAudioNext;
    private ImageView playAudioPre;
    private TextView audioCurrentPos;
    private TextView audioLenght;
    private MediaPlayer mediaPlayer;
    /**
     * True once onPrepared has started a player. onCompletion sets it back to false, so the play
     * button then builds a new Player.
     */
    private boolean intialStage;
    /**
     * True only while the user has paused with the play button; it tells that button to resume
     * rather than pause or reload.
     */
    private boolean playPause;
    private ProgressDialog mProgressDialog;
    /**
     * The latest tick posted by audioStarted; removeCallbacks uses it to stop the ticks.
     */
    private Runnable runnable;
    private boolean setRingtoneCommand = false;
    private Uri downloadedAudioUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        // The intent must carry extras. position is read only when the URL list is present, and
        // otherwise stays 0.
        if (getIntent().getExtras().getStringArrayList("audioTitle") != null) {
            audioTitle = getIntent().getExtras().getStringArrayList("audioTitle");
        }
        if (getIntent().getExtras().getStringArrayList("audioUrl") != null) {
            audioUrl = getIntent().getExtras().getStringArrayList("audioUrl");
            position = getIntent().getExtras().getInt("position");
        }
        handler = new Handler();
        audioPlay = findViewById(R.id.audioSeek);
        playAudio = findViewById(R.id.playAudio);
        playAudioNext = findViewById(R.id.playNext);
        playAudioPre = findViewById(R.id.playPrevious);
        audioCurrentPos = findViewById(R.id.audioCurrentPos);
        audioLenght = findViewById(R.id.audioLenght);

        playAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Four cases: with no prepared player, the current track is loaded. If the
                    // user paused with this button, playback resumes. If it is playing, it pauses.
                    // Otherwise the track is loaded again.
                    if (!intialStage) {
                        mediaPlayer = null;
                        new Player().execute(audioUrl.get(position));
                        playAudio.setImageResource(R.drawable.ic_pause_black_24dp);
                    } else {
                        if (playPause) {
                            mediaPlayer.start();
                            audioStarted();
                            playAudio.setImageResource(R.drawable.ic_pause_black_24dp);
                            playPause = false;
                        } else {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                playAudio.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                                playPause = true;
                            } else {
                                new Player().execute(audioUrl.get(position));
                                playAudio.setImageResource(R.drawable.ic_pause_black_24dp);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // Reached when intialStage is still true but mediaPlayer is null, for example
                    // after onPause released it; the track is loaded again.
                    new Player().execute(audioUrl.get(position));
                    playAudio.setImageResource(R.drawable.ic_pause_black_24dp);
                }
            }
        });
        playAudioNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forward: with three tracks, position 2 becomes 3 and then 0.
                position = position + 1;
                if (position == audioUrl.size()) {
                    position = 0;
                }
                // Any exception here, such as one from a null player, is ignored. onCompletion
                // next releases whatever player there is and resets the controls.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                }
                onCompletion(mediaPlayer);
                mediaPlayer = null;
                new Player().execute(audioUrl.get(position));
                playAudio.setImageResource(R.drawable.ic_pause_black_24dp);
            }
        });
        playAudioPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps back: position 0 becomes -1 and then size - 1, for example 2 with three
                // tracks.
                position = position - 1;
                if (position < 0) {
                    position = audioUrl.size() - 1;
                }
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                }
                onCompletion(mediaPlayer);
                mediaPlayer = null;
                new Player().execute(audioUrl.get(position));
                playAudio.setImageResource(R.drawable.ic_pause_black_24dp);
            }
        });

        audioPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    // Pausing stops the one-second tick; onStopTrackingTouch starts it again.
                    mediaPlayer.pause();
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seek to that duration
                if (mediaPlayer != null) {
                    // Progress is in milliseconds, because onPrepared sets the bar's maximum to
                    // the duration, so it maps straight onto seekTo.
                    mediaPlayer.seekTo(seekBar.getProgress());
                    mediaPlayer.start();
                    audioStarted();
                }
            }
        });
        //setOption
        ImageView option = findViewById(R.id.options);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads only when write permission is already held. Otherwise the request
                // dialog appears and the user has to tap again.
                if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Button btnDownload = new Button(getApplicationContext());
                    // Utils.mainUrl gets the last path segment of the URL; for example,
                    // "x/y/song.mp3" gives "song.mp3".
                    Utils.mainUrl = audioUrl.get(position).substring(audioUrl.get(position).lastIndexOf("/") + 1, audioUrl.get(position).length());

                    Utils.downloadMp3Url = audioUrl.get(position);
                    // Passes the current URL and this activity, whose downLoadInterface methods
                    // below show progress and the result.
                    new DownloadTask(getApplicationContext(), btnDownload, Utils.downloadMp3Url, playAudioActivity.this);
                }

            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Schedules the next tick one second ahead only while the player is playing, so the ticks end
     * by themselves once playback pauses or stops. Each tick updates the label and the bar, then
     * calls this method again to schedule the one after.
     */
    public void audioStarted() {
        try {
            if (mediaPlayer.isPlaying()) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A player that was released or nulled between ticks throws here. The
                        // exception is swallowed, nothing is reposted, and the ticks stop.
                        try {
                            if (mediaPlayer.getDuration() >= mediaPlayer.getCurrentPosition()) {
                                // Shows the position as hours plus leftover minutes and seconds:
                                // 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
                                // seconds, shown as "01:02:05".
                                audioCurrentPos.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(mediaPlayer.getCurrentPosition()), TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mediaPlayer.getCurrentPosition())), TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition()))));
                                audioPlay.setProgress(mediaPlayer.getCurrentPosition());
                                audioStarted();
                            } else {
                                // A position beyond the duration is treated as the end of the
                                // track.
                                onCompletion(mediaPlayer);
                            }
                        } catch (IllegalStateException e) {
                        } catch (NullPointerException e) {
                        }
                    }
                };
                if (mediaPlayer != null) {
                    handler.postDelayed(runnable, 1000);
                }
            }
        } catch (NullPointerException e) {
            // A null player here means it was released. The track is reloaded unless the activity
            // is closing, in which case the pending tick is removed instead.
            if (!isFinishing()) {
                new Player().execute(audioUrl.get(position));
            } else {
                handler.removeCallbacks(runnable);
            }
        }
    }

    @Override
    public void downloadStarted() {
        // This is the same cancelable dialog used for buffering, so cancelling it runs onCancel,
        // which starts loading the current track.
        showLoading("Donloding.....");
    }

    @Override
    public void downloadComplet(Uri uri) {
        hideLoading();
        // Kept as the location of the downloaded file.
        downloadedAudioUri = uri;
        showSnackbar("Download Complete..");
    }

    private void showSnackbar(String text) {
        Snackbar.make(findViewById(android.R.id.content),
                text,
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void downloadError() {
        hideLoading();
        showSnackbar("Download Failed...");
    }

    /**
     * Loads one URL into a fresh MediaPlayer. The task ends once preparation has started, and
     * playback begins later in onPrepared.
     */
    class Player extends AsyncTask<String, String, Boolean> {

        /**
         * This task's own player. doInBackground sets up only this one and never reads or writes
         * the activity's field, which the main thread alone changes.
         */
        private final MediaPlayer player;

        /**
         * Runs on the calling thread, the main thread, before doInBackground. It frees the
         * previous player and puts this task's new one in its place, so only one is held at a
         * time.
         */
        public Player() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = player = new MediaPlayer();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e(this.getClass().getSimpleName(), "onPreExecute");
            // The dialog stays up until onPrepared, onError or a failed onPostExecute hides it.
            showLoading("Buffering.....");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                player.setOnErrorListener(playAudioActivity.this);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(strings[0]);
                player.setOnPreparedListener(playAudioActivity.this);
                // Returns at once; the prepared or error callback arrives on the activity later.
                player.prepareAsync();
                player.setOnCompletionListener(playAudioActivity.this);
            } catch (SecurityException | IllegalArgumentException | IllegalStateException | IOException e) {
                // IllegalStateException: the main thread released this player meanwhile.
                Log.e("IllegarArgument", e.getMessage());
                return false;
            }
            return true;
        }

        /**
         * Runs on the main thread. False means the track could not be opened: the loading dialog
         * goes and the button shows play again, so a tap tries once more.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Log.e(this.getClass().getSimpleName(), "onPostExecute");
            // Comparing with player ignores a failure from a task whose player has since been
            // replaced, so a newer track is not cleared.
            if (!aBoolean && mediaPlayer == player) {
                hideLoading();
                mediaPlayer = null;
                playAudio.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            intialStage = false;
            playPause = false;
            // stop on an unprepared player throws IllegalStateException, and a null field throws
            // NullPointerException. Both are ignored, and either one skips the remaining steps in
            // this block.
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
        } catch (IllegalStateException e) {
        } catch (NullPointerException e) {
        }
        // A released player must not be used again, for example by the seek bar.
        this.mediaPlayer = null;
        audioPlay.setProgress(0);
        audioCurrentPos.setText("00:00:00");
        playAudio.setImageResource(R.drawable.ic_play_arrow_black_24dp);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false makes MediaPlayer call its completion listener, onCompletion, which
        // releases the player and resets the controls.
        Log.e(mediaPlayer.getClass().getSimpleName(), "onError Listner val of i: " + i + " val of i1: " + i1);
        hideLoading();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts only the current player. The field may already be null if onPause ran before
        // preparation finished, or hold a newer player after next or previous.
        if (this.mediaPlayer == mediaPlayer) {
            this.mediaPlayer.start();
            audioPlay.setMax(this.mediaPlayer.getDuration());
            audioStarted();
            audioLenght.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(this.mediaPlayer.getDuration()), TimeUnit.MILLISECONDS.toMinutes(this.mediaPlayer.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(this.mediaPlayer.getDuration())), TimeUnit.MILLISECONDS.toSeconds(this.mediaPlayer.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this.mediaPlayer.getDuration()))));
            intialStage = true;
        }
        hideLoading();
    }

    @Override
    protected void onPause() {
        // Releases the player whenever the activity leaves the foreground. intialStage keeps its
        // value, so the play button's null-pointer path reloads the track.
        super.onPause();
        hideLoading();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            mediaPlayer = null;
        }
    }

    public void showLoading(@NonNull String message) {
        // Each call builds a new dialog and replaces the field, so hideLoading dismisses only the
        // latest one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable: backing out calls onCancel, which starts loading the current track again.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(playAudioActivity.this);
        // The isFinishing check keeps a dialog from opening on an activity that is closing.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean requestPermission(String permission) {
        // Returns the state from before any request. When permission is missing, the call returns
        // false without waiting for the user's answer.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    1010);
        }
        return isGranted;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A new Player releases the old one in its constructor, then loads the current track from
        // the start.
        new Player().execute(audioUrl.get(position));
        playAudio.setImageResource(R.drawable.ic_pause_black_24dp);
    }
}
