/*
 * Stores a running download count and an app-rated flag in a private SharedPreferences file named
 * after this class. It also defines the two count values at which DownloadsProviderModel blocks a
 * download.
 */
package com.drareno.drareno.data.downloads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

class Prefs {

    private static final String DOWNLOAD_COUNT = "download_count";
    private static final String RATED_APP = "rated_app";

    public static final int LEVEL_1_MAX_DOWNLOADS = 2;
    public static final int LEVEL_2_MAX_DOWNLOADS = 5;

    private final SharedPreferences mPrefs;

    Prefs(@NonNull Application application) {
        this.mPrefs = application.getSharedPreferences(Prefs.class.getCanonicalName(), Context.MODE_PRIVATE);
    }

    void incrementDownloadCount() {
        // Reads and then writes the count with a synchronous commit; a missing value counts as 0,
        // so the first call stores 1.
        mPrefs.edit().putInt(DOWNLOAD_COUNT, getDownloadCount() + 1).commit();
    }

    public int getDownloadCount() {
        return mPrefs.getInt(DOWNLOAD_COUNT, 0);
    }

    void setRatedApp(boolean ratedApp) {
        mPrefs.edit().putBoolean(RATED_APP, ratedApp).commit();
    }

}
