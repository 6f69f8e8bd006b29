/*
 * Shared base of the service and UI player interfaces, exposing the current play queue.
 */
package com.drareno.drareno.data.player;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.drareno.drareno.models.PlayerQue;

interface PlayerModel {

    @NonNull
    LiveData<PlayerQue> getPlayList();

}
