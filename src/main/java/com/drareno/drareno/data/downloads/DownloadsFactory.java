/*
 * Gives fragments and activities the DownloadsProviderModel scoped to them through
 * ViewModelProviders, so repeated calls from one owner return the same instance until that owner
 * is finally destroyed.
 */
package com.drareno.drareno.data.downloads;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class DownloadsFactory {

    public static DownloadsProviderModel getViewModel(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(DownloadsProviderModel.class);
    }

    public static DownloadsProviderModel getViewModel(@NonNull AppCompatActivity activity) {
        return ViewModelProviders.of(activity).get(DownloadsProviderModel.class);
    }

}
