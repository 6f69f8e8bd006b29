/*
 * Each overload asks the provider held by App for PlayerProviderModel, whatever service, activity
 * or fragment is passed in. The result comes back through a narrower interface: PlayerServiceModel
 * for the service and PlayerViewModel for activities and fragments, so each side sees only its own
 * methods.
 */
package com.drareno.drareno.data.player;

import android.arch.lifecycle.LifecycleService;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.drareno.drareno.App;

import javax.annotation.Nonnull;

public final class PlayerFactory {

    @NonNull
    public static PlayerServiceModel getViewModel(@Nonnull LifecycleService service) {
        return App.getInstance().getSingletonViewModelProvider().get(PlayerProviderModel.class);
    }

    @NonNull
    public static PlayerViewModel getViewModel(@Nonnull AppCompatActivity activity) {
        return App.getInstance().getSingletonViewModelProvider().get(PlayerProviderModel.class);
    }

    @NonNull
    public static PlayerViewModel getViewModel(@Nonnull Fragment fragment) {
        return App.getInstance().getSingletonViewModelProvider().get(PlayerProviderModel.class);
    }

}
