/*
 * Sets up process-wide state once, when the application starts, and exposes it through a static
 * instance. That state is an ObjectBox store with a Song box, a private SharedPreferences file,
 * and a ViewModelStore owned by the application with a provider built on
 * SingletonViewModelFactory. On Android O and later it also creates a silent notification channel.
 * getInstance() and every getter return null until onCreate has run.
 */
package com.drareno.drareno;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.google.android.gms.ads.MobileAds;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.models.MyObjectBox;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.support.SingletonViewModelFactory;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class App extends Application implements ViewModelStoreOwner {

    private static App sInstance;
    private Box<Song> mSongBox;

    private SharedPreferences mPrefs;

    private ViewModelProvider mSingletonViewModelProvider;
    private ViewModelStore mViewModelStore;

    public static synchronized App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // buildDefault registers the built store as the process default, which is what lets
        // BoxStore.getDefault() on the next line find it, so the two steps must stay in this
        // order.
        MyObjectBox.builder()
                .androidContext(this)
                .buildDefault();

        mSongBox = BoxStore.getDefault().boxFor(Song.class);

        // The preferences file is named after this class's canonical name and is private to the
        // app.
        mPrefs = getSharedPreferences(App.class.getCanonicalName(), MODE_PRIVATE);

        mViewModelStore = new ViewModelStore();
        // The store belongs to the Application, so ViewModels from this provider live as long as
        // the process, not as long as any one activity.
        mSingletonViewModelProvider = new ViewModelProvider(getViewModelStore(), new SingletonViewModelFactory());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        }
    }

    public ViewModelProvider getSingletonViewModelProvider() {
        return mSingletonViewModelProvider;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    public Box<Song> getSongBox() {
        return mSongBox;
    }

    public SharedPreferences getPrefs() {
        return mPrefs;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(@Nullable NotificationManager manager) {
        // Skips creation when no manager is available or a channel with this id already exists.
        if (manager == null || manager.getNotificationChannel(Constants.CHANNEL_ID) != null)
            return;

        final NotificationChannel channel = new NotificationChannel(
                Constants.CHANNEL_ID,
                Constants.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // A null sound makes this channel's notifications silent even at default importance.
        channel.setSound(null, null);
        channel.setDescription(Constants.CHANNEL_NAME);
        manager.createNotificationChannel(channel);
    }

}
