/*
 * Replaces the contents of a caller-owned song list and, in update, tells a RecyclerView adapter
 * exactly which rows changed. The diff is calculated from the old and new lists before the old
 * list is overwritten. It is dispatched only once the old list already holds the new songs, so the
 * adapter reads fresh data when it is notified.
 */
package com.drareno.drareno.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.drareno.drareno.models.Song;

import java.util.List;

public final class DiffUpdaterUtils {

    public static void update(RecyclerView.Adapter adapter, @NonNull List<Song> oldData, @Nullable List<Song> newData) {
        DiffUtil.Callback callback = new Callback(CollectionUtils.nonNull(oldData), CollectionUtils.nonNull(newData));
        // The callback keeps a reference to oldData itself, so the diff must finish before the
        // next line clears and refills that list; otherwise both sides would compare the new
        // songs.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        CollectionUtils.safelyRemoveAndAddAll(oldData, newData);
        diffResult.dispatchUpdatesTo(adapter);
    }

    public static void updatePlayerQue(@Nullable List<Song> oldData,@NonNull List<Song> newData) {
        CollectionUtils.safelyRemoveAndAddAll(oldData, newData);
    }

    private static class Callback extends DiffUtil.Callback {
        private final List<Song> mOldData;
        private final List<Song> mNewData;

        private Callback(List<Song> oldData, List<Song> newData) {
            mOldData = oldData;
            mNewData = newData;
        }

        @Override
        public int getOldListSize() {
            return mOldData.size();
        }

        @Override
        public int getNewListSize() {
            return mNewData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are matched by song id, so a song whose fields changed is reported as a change
            // rather than as a remove and insert; areContentsTheSame then compares whole Song
            // objects.
            return mOldData.get(oldItemPosition).getSongId().equals(mNewData.get(newItemPosition).getSongId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldData.get(oldItemPosition).equals(mNewData.get(newItemPosition));
        }
    }
}
