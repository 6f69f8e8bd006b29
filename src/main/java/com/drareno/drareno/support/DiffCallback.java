/*
 * Item callbacks for the paged adapters: songs are the same item when their song ids match,
 * artists when their artist ids match, and either's contents are the same when equals says so.
 */
package com.drareno.drareno.support;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.Song;

public final class DiffCallback {

    private DiffCallback() {
    }

    public static final DiffUtil.ItemCallback<Song> SONG_DIFF_CALLBACK = new DiffUtil.ItemCallback<Song>() {
        @Override
        public boolean areItemsTheSame(@NonNull Song oldItem, @NonNull Song newItem) {
            return oldItem.getSongId().equals(newItem.getSongId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Song oldItem, @NonNull Song newItem) {
            return oldItem.equals(newItem);
        }
    };

    public static final DiffUtil.ItemCallback<Artist> ARTIST_DIFF_CALLBACK = new DiffUtil.ItemCallback<Artist>() {
        @Override
        public boolean areItemsTheSame(@NonNull Artist oldItem, @NonNull Artist newItem) {
            return oldItem.getArtistId().equals(newItem.getArtistId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Artist oldItem, @NonNull Artist newItem) {
            return oldItem.equals(newItem);
        }
    };
}
