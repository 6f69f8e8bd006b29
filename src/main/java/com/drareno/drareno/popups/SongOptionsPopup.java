/*
 * Builds and shows a three-item popup menu of song actions anchored to a view. Each item forwards
 * to the ClickEvents callback supplied at construction. Before choosing labels it swaps in the
 * song's stored copy when the song box has one, so the favourite, playlist and download state come
 * from storage rather than from the caller's object. Each row offers one of two or three opposite
 * actions depending on that state, and the chosen copy is what the callbacks receive.
 */
package com.drareno.drareno.popups;

import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.drareno.drareno.App;
import com.drareno.drareno.R;
import com.drareno.drareno.constants.DownloadStatus;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.support.MenuItemClickListener;

public final class SongOptionsPopup {

    /**
     * Receives the action the user picks; every method gets the stored copy of the song when one
     * exists, otherwise the song passed to showFor.
     */
    public interface ClickEvents {
        void removeFromPlayList(@NonNull Song song);

        void addToPlayList(@NonNull Song song);

        void addToFavourites(@NonNull Song song);

        void removeFromFavourites(@NonNull Song song);

        void removeFromDownloads(@NonNull Song song);

        void addToDownloads(@NonNull Song song);

        void cancelDownload(@NonNull Song song);
    }

    /**
     * Item ids double as the order argument of Menu.add, so the menu lists the download row first
     * (1), then playlist (2), then favourites (3), whatever order the items are added in.
     */
    private static final int PLAYLIST = 2;
    private static final int FAVOURITE = 3;
    private static final int DOWNLOAD = 1;
    private static final int GROUP_ID = 0;

    private final ClickEvents mClickEvents;

    public SongOptionsPopup(@NonNull final ClickEvents clickEvents) {
        mClickEvents = clickEvents;
    }

    public void showFor(@NonNull final Song song, @NonNull final View anchor) {
        final PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);

        //  prefer the stored copy of the song, if there is one
        final Song storedSong = App.getInstance().getSongBox().get(song.getSongId());
        // The stored copy decides both the labels and what the callbacks receive, so a song object
        // held by a list that has gone out of date still shows the current state.
        final Song mSong = storedSong != null ? storedSong : song;

        if (mSong.getIsFavourite())
            popupMenu.getMenu().add(GROUP_ID, FAVOURITE, FAVOURITE, R.string.title_song_option_remove_from_favourites)
                     .setOnMenuItemClickListener(new MenuItemClickListener(() -> mClickEvents.removeFromFavourites(mSong)));
        else
            popupMenu.getMenu().add(GROUP_ID, FAVOURITE, FAVOURITE, R.string.title_song_option_add_to_favourites)
                     .setOnMenuItemClickListener(new MenuItemClickListener(() -> mClickEvents.addToFavourites(mSong)));

        if (mSong.getIsInPlayList())
            popupMenu.getMenu().add(GROUP_ID, PLAYLIST, PLAYLIST, R.string.title_song_option_remove_from_playlist)
                     .setOnMenuItemClickListener(new MenuItemClickListener(() -> mClickEvents.removeFromPlayList(mSong)));
        else
            popupMenu.getMenu().add(GROUP_ID, PLAYLIST, PLAYLIST, R.string.title_song_option_add_to_playlist)
                     .setOnMenuItemClickListener(new MenuItemClickListener(() -> mClickEvents.addToPlayList(mSong)));

        // Both are final and assigned in every branch, default included, so the compiler can prove
        // they are set before the download item is added.
        final int stringRes;
        final MenuItemClickListener.OnClick onClick;

        // Download status values as written by the service; NOT_SET and any unlisted value fall
        // through to the add option.
        switch (mSong.getDownloadStatus()) {
            // These offer removal; DOWNLOADED is the value the service treats as finished and
            // playable.
            case DownloadStatus.NONE:
            case DownloadStatus.DOWNLOADED:
            case DownloadStatus.REMOVED: {
                stringRes = R.string.title_song_option_remove_download;
                onClick = () -> mClickEvents.removeFromDownloads(mSong);
            }
            break;
            // These are treated as still in flight, so the only choice offered is to cancel.
            case DownloadStatus.QUEUED:
            case DownloadStatus.DOWNLOADING:
            case DownloadStatus.PAUSED: {
                stringRes = R.string.title_song_option_cancel_download;
                onClick = () -> mClickEvents.cancelDownload(mSong);
            }
            break;
            default: {
                stringRes = R.string.title_song_option_add_to_download;
                onClick = () -> mClickEvents.addToDownloads(mSong);
            }
            break;
        }

        popupMenu.getMenu().add(GROUP_ID, DOWNLOAD, DOWNLOAD, stringRes).setOnMenuItemClickListener(new MenuItemClickListener(onClick));

        popupMenu.show();
    }
}
