/*
 * Plays a queue of songs with Android's MediaPlayer inside a long-running service. A view model
 * fed by PlayerFactory supplies the playlist, start index and play/pause wish through
 * lifecycle-bound observers, and receives loading/playing/paused status, the current song,
 * duration and seek position back. EventBus events (next, previous, seek) and broadcasts from
 * media-notification buttons also drive the same private play, pause and playForPosition methods.
 * A song starts by reset, setDataSource and prepareAsync; onPrepared then calls play, which is
 * gated by mShouldPlayAfterLoading. While audio plays, a one-thread executor polls the position
 * each second and keeps the foreground notification current.
 */
package com.drareno.drareno.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.arch.lifecycle.LifecycleService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drareno.drareno.App;
import com.drareno.drareno.R;
import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.constants.PlayerStatus;
import com.drareno.drareno.data.player.PlayerFactory;
import com.drareno.drareno.data.player.PlayerServiceModel;
import com.drareno.drareno.events.player.PlayNextSongEvent;
import com.drareno.drareno.events.player.PlayPrevSongEvent;
import com.drareno.drareno.events.player.PlaySongEvent;
import com.drareno.drareno.events.player.SeekSongEvent;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.utils.CollectionUtils;
import com.drareno.drareno.utils.StringUtils;
import com.drareno.drareno.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayerService extends LifecycleService implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Broadcast actions carried by the notification's PendingIntents and matched by
     * mPlayerEventReceiver; the constant is used on both sides, so changing a value keeps them in
     * step.
     */
    private static final String ACTION_ENOUGH = "action.enough";
    private static final String ACTION_PAUSE_CURRENT = "ation.pause.current";
    private static final String ACTION_PLAY_CURRENT = "action.play.current";
    private static final String ACTION_PLAY_NEXT = "action.play.next";
    private static final String ACTION_PLAY_PREV = "action.play.prev";

    /**
     * One id serves startForeground, notify and cancel, so each rebuild replaces the same
     * notification instead of stacking new ones.
     */
    private static final int PLAYER_NOTIFICATION_ID = 10;

    @Nullable
    private PlayerServiceModel mServiceModel;

    /**
     * Replaced in place by the playlist observer; next and previous find their position in it with
     * indexOf(mCurrentSong).
     */
    private final List<Song> mQue = new ArrayList<>();

    @Nullable
    private Song mCurrentSong;
    @Nullable
    private MediaPlayer mPlayer;
    @Nullable
    private ExecutorService mProgressUpdater;
    @Nullable
    private AudioManager mAudioManager;

    /**
     * Decides whether play() may start audio; pause() clears it while a song is still loading, so
     * the later onPrepared callback leaves the song paused instead of starting it.
     */
    private boolean mShouldPlayAfterLoading = true;

    /**
     * Receives only the five actions added in registerEvents; an intent without an action is
     * ignored.
     */
    private final BroadcastReceiver mPlayerEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null)
                return;

            switch (intent.getAction()) {
                case ACTION_PLAY_PREV:
                    playPrevSongEvent(new PlayPrevSongEvent());
                    break;

                case ACTION_PLAY_CURRENT:
                    // Set before play(), since play() returns early when a pause made during
                    // loading cleared the flag.
                    mShouldPlayAfterLoading = true;
                    play();
                    break;

                case ACTION_PAUSE_CURRENT:
                    pause();
                    break;

                case ACTION_PLAY_NEXT:
                    playNextSongEvent(new PlayNextSongEvent());
                    break;

                case ACTION_ENOUGH:
                    enoughNow();
                    break;
            }
        }
    };

    /**
     * Uses the application context, so it can be called from anywhere without an activity.
     */
    public static void start() {
        Context context = App.getInstance();
        context.startService(new Intent(context, PlayerService.class));
    }

    /**
     * Reached when the notification is dismissed. The sticky PlaySongEvent(null) tells current and
     * later subscribers that nothing is playing, then the player is released and the service ends
     * itself.
     */
    private void enoughNow() {
        try {
            if (mServiceModel != null)
                mServiceModel.updatePlayPauseLoading(PlayerStatus.UNKNOWN);
            EventBus.getDefault().postSticky(new PlaySongEvent(null));
            getPlayer().stop();
            getPlayer().release();
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        mPlayer = getPlayer();
        mServiceModel = PlayerFactory.getViewModel(this);
        // Observers are bound to this service's lifecycle. A new playlist replaces mQue's contents
        // and immediately loads the song at its index.
        mServiceModel.getPlayList().observe(this, que -> {
            if (que == null)
                return;

            CollectionUtils.safelyRemoveAndAddAll(mQue, que.getSongs());
            playSongEvent(que.getIndex());
        });

        mServiceModel.getPlayPause().observe(this, b -> {
            // A null value counts as false, so it pauses.
            mShouldPlayAfterLoading = b != null && b;

            if (mShouldPlayAfterLoading)
                play();
            else
                pause();
        });

        registerEvents();
    }

    /**
     * Everything sits in one try, so if EventBus registration throws, the receiver and the audio
     * focus request are skipped too.
     */
    private void registerEvents() {
        try {
            EventBus.getDefault().register(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_PAUSE_CURRENT);
            intentFilter.addAction(ACTION_PLAY_CURRENT);
            intentFilter.addAction(ACTION_PLAY_PREV);
            intentFilter.addAction(ACTION_PLAY_NEXT);
            intentFilter.addAction(ACTION_ENOUGH);
            registerReceiver(mPlayerEventReceiver, intentFilter);

            mAudioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
            if (mAudioManager != null)
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * An index outside mQue throws at the first line and is caught, leaving the current song and
     * player untouched. A newly chosen song always plays once prepared, because the flag is forced
     * true.
     */
    public void playSongEvent(int index) {
        try {
            mCurrentSong = mQue.get(index);
            mShouldPlayAfterLoading = true;
            // MediaPlayer accepts setDataSource only after reset has returned it to its idle
            // state, whatever state the previous song left it in.
            reset();
            getPlayer().setDataSource(mCurrentSong.getPlayableFileAddress());
            // Returns at once; onPrepared calls play() when the data is ready, and LOADING is
            // shown until then.
            getPlayer().prepareAsync();
            if (mServiceModel != null) {
                mServiceModel.updateCurrentSong(mCurrentSong);
                mServiceModel.updatePlayPauseLoading(PlayerStatus.LOADING);
            }
            preparePlayerControlIntents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true)
    public void playNextSongEvent(@Nullable PlayNextSongEvent playNextSongEvent) {
        Utils.removeSticky(playNextSongEvent);
        // Example: with three songs and the last one playing, 2 + 1 = 3 equals the size, so
        // playForPosition ignores it and playback does not wrap.
        playForPosition(mQue.indexOf(mCurrentSong) + 1);
    }

    @Subscribe(sticky = true)
    public void playPrevSongEvent(@Nullable PlayPrevSongEvent playPrevSongEvent) {
        Utils.removeSticky(playPrevSongEvent);
        // From the first song, 0 - 1 = -1 is rejected; with no current song, -2 is rejected as
        // well.
        playForPosition(mQue.indexOf(mCurrentSong) - 1);
    }

    @Subscribe
    public void seekSong(@NonNull SeekSongEvent seekSongEvent) {
        try {
            // The event value is passed straight through as a position in milliseconds, the same
            // unit the progress loop reports.
            getPlayer().seekTo(seekSongEvent.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reset() {
        try {
            getPlayer().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preparePlayerControlIntents() {
    }

    /**
     * Runs on both routes, the prepared callback and explicit play requests. The order matters:
     * start audio first, then post status, then promote to foreground with a notification whose
     * button now reads Pause, then begin polling.
     */
    private void play() {
        if (!mShouldPlayAfterLoading)
            return;

        try {
            getPlayer().start();
            EventBus.getDefault().postSticky(new PlaySongEvent(mCurrentSong));
            if (mServiceModel != null)
                mServiceModel.updatePlayPauseLoading(PlayerStatus.PLAYING);

            startForeground(PLAYER_NOTIFICATION_ID, getPlayerNotification());

            startUpdatingProgress();
            updateAlbumArt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pause() {
        try {
            // When nothing is playing yet, for example while loading, clearing the flag is the
            // only way to stop the coming onPrepared from starting audio.
            if (isNotPlaying())
                mShouldPlayAfterLoading = false;
            else
                getPlayer().pause();

            // Rebuilt so the middle button switches to Play; the polling loop later sees playback
            // stopped and demotes the service.
            startForeground(PLAYER_NOTIFICATION_ID, getPlayerNotification());
            if (mServiceModel != null)
                mServiceModel.updatePlayPauseLoading(PlayerStatus.PAUSED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startUpdatingProgress() {
        try {
            // shutdown does not interrupt a task already running; an older loop ends by itself
            // once isPlaying turns false.
            if (mProgressUpdater != null)
                mProgressUpdater.shutdown();
            mProgressUpdater = Executors.newFixedThreadPool(1);
            // Duration and max progress are sent once per start, both in milliseconds, so the seek
            // range runs from 0 to the duration.
            mProgressUpdater.submit(() -> {
                if (mServiceModel != null) {
                    mServiceModel.updateTotalDuration(StringUtils
                            .milliSecondsToTimer(getPlayer().getDuration()));
                    mServiceModel.updateMaxProgress(getPlayer().getDuration());
                }

                // Polls once per second only while audio plays; pause, completion or stop ends the
                // loop at the next check.
                while (getPlayer().isPlaying()) {
                    if (mServiceModel != null) {
                        mServiceModel.updateSeek(getPlayer().getCurrentPosition());
                        mServiceModel.updateCurrentDuration(StringUtils
                                .milliSecondsToTimer(getPlayer().getCurrentPosition()));
                    }

                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // After playback stops, the service leaves the foreground so the notification can
                // be swiped away (firing ACTION_ENOUGH), and it is reposted with a Play button.
                if (isNotPlaying())
                    try {
                        stopForeground(true);
                        NotificationManagerCompat.from(PlayerService.this)
                                .notify(PLAYER_NOTIFICATION_ID, getPlayerNotification());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private MediaPlayer getPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            // A partial wake lock keeps the CPU running during playback when the screen is off.
            mPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        }

        return mPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration())
            playNextSongEvent(new PlayNextSongEvent());
    }

    /**
     * Out-of-range positions are dropped silently, which is how next and previous stop at the ends
     * of the queue.
     */
    private void playForPosition(int position) {
        if (position >= mQue.size() || position < 0)
            return;
        if (mServiceModel != null)
            mServiceModel.updatePlayPauseLoading(PlayerStatus.PAUSED);
        playSongEvent(position);
    }

    @Nullable
    private Notification getPlayerNotification() {
        return getPlayerNotification(null);
    }

    @Nullable
    private Notification getPlayerNotification(@Nullable Bitmap bitmap) {
        if(mCurrentSong == null)
            return null;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this, Constants.CHANNEL_ID);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground);

        if (bitmap != null)
            notificationBuilder.setLargeIcon(bitmap);

        // Each PendingIntent has its own request code, so FLAG_UPDATE_CURRENT updates that
        // button's intent without touching the others.
        notificationBuilder.addAction(R.drawable.ic_skip_previous_black_24dp, "Previous",
                PendingIntent.getBroadcast(this, 0,
                        new Intent().setAction(ACTION_PLAY_PREV),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        if (isPlaying())
            notificationBuilder.addAction(R.drawable.ic_pause_black_24dp, "Pause",
                    PendingIntent.getBroadcast(this, 1,
                            new Intent().setAction(ACTION_PAUSE_CURRENT),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        else
            notificationBuilder.addAction(R.drawable.ic_play_arrow_black_24dp, "Play",
                    PendingIntent.getBroadcast(this, 2,
                            new Intent().setAction(ACTION_PLAY_CURRENT),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        notificationBuilder.addAction(R.drawable.ic_skip_next_black_24dp, "Next",
                PendingIntent.getBroadcast(this, 3,
                        new Intent().setAction(ACTION_PLAY_NEXT),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        notificationBuilder.setStyle(
                new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2));
        notificationBuilder.setContentInfo(mCurrentSong.getArtistName());
        notificationBuilder.setContentTitle(mCurrentSong.getSongTitle());

        notificationBuilder.setContentIntent(PendingIntent.getActivity(
                this, 5, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT));

        // Dismissal broadcasts ACTION_ENOUGH, which the receiver turns into enoughNow and shuts
        // playback down.
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(
                this, 6, new Intent().setAction(ACTION_ENOUGH),
                PendingIntent.FLAG_UPDATE_CURRENT));

        return notificationBuilder.build();
    }

    private boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private boolean isNotPlaying() {
        return mPlayer == null || !mPlayer.isPlaying();
    }

    /**
     * Loading is asynchronous; until the bitmap arrives, the notification has no large icon.
     */
    private void updateAlbumArt() {
        if (mCurrentSong == null)
            return;
        Glide.with(this)
                .asBitmap()
                .load(mCurrentSong.getAlbumArt())
                .apply(new RequestOptions().override(Constants.MEDIUM_ALBUM_ART_SIZE))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
                            transition) {
                        // The art is attached only if playback is still running, so a late load
                        // cannot push a paused, demoted service back into the foreground.
                        if (isPlaying())
                            startForeground(PLAYER_NOTIFICATION_ID, getPlayerNotification(resource));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Kept outside the try so that a failure below cannot leave this service subscribed to
        // EventBus.
        EventBus.getDefault().unregister(this);

        try {
            unregisterReceiver(mPlayerEventReceiver);
            NotificationManagerCompat.from(this).cancel(PLAYER_NOTIFICATION_ID);

            if (mAudioManager != null)
                mAudioManager.abandonAudioFocus(this);
            if (mProgressUpdater != null)
                mProgressUpdater.shutdown();
            // Last, as the player may already be released by enoughNow, and then stop() throws.
            getPlayer().stop();
            getPlayer().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange <= 0)
            pause();
    }
}
