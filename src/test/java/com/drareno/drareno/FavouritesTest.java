/*
 * Robolectric tests that drive MainActivity through its screens to add songs to favourites and to
 * the playlist, check that favourites are still listed after the activity and application start
 * again, and remove entries through a row's options popup and a confirmation dialog. The static
 * helpers chain into each other: artistSongs or section reach a list, option and yes act on a row,
 * and play taps a row and runs the service the tap asked for. Every helper ends by running the
 * main looper through Host.waitFor, so the next step sees the finished UI. Each test clears
 * EventBus sticky events first and reads results from the latest toast, popup and dialog
 * Robolectric recorded.
 */
package com.drareno.drareno;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.constants.PlayerStatus;
import com.drareno.drareno.data.player.PlayerFactory;
import com.drareno.drareno.data.player.PlayerViewModel;
import com.drareno.drareno.services.PlayerService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() {
        // The default EventBus is a static singleton, so sticky events posted in an earlier test
        // would otherwise reach this test's subscribers as soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void favourites() {
        ActivityController<MainActivity> first = Host.launch();
        MainActivity main = first.get();
        // Row 0 of the first artist's songs is the song later expected as "Monsoon Rain".
        option(artistSongs(main).getChildAt(0), R.string.title_song_option_add_to_favourites);
        // ShadowToast keeps only the most recent toast, so this checks the toast the option
        // produced.
        assertEquals(main.getString(R.string.added_to_favourites), ShadowToast.getTextOfLatestToast());
        RecyclerView list = section(main, R.id.navFavourites, R.id.rvFavouriteSongs);
        assertEquals("Monsoon Rain", title(list.getChildAt(0)));
        // The tap only records a service start request, so play must build PlayerService itself
        // before playback can reach PLAYING.
        play(main, list.getChildAt(0), "http://www.music-portal.example/Hindi/down.php?s_id=101", true);
        // App starts again on the same files dir and still lists the favourite
        first.pause().stop().destroy();
        // The first controller is destroyed before the application is created again, so nothing
        // from the old activity can still be holding the list.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity again = Host.launch().get();
        list = section(again, R.id.navFavourites, R.id.rvFavouriteSongs);
        assertEquals("Monsoon Rain", title(list.getChildAt(0)));
        option(list.getChildAt(0), R.string.title_song_option_remove_from_favourites);
        // Removing a favourite waits on a confirmation, and the list changes only after the
        // positive button is clicked.
        yes();
        // The list reference from before the removal is reused, so this passes only if the row is
        // removed from the same RecyclerView.
        assertEquals(0, list.getChildCount());
        // With no rows left, the screen is expected to show its message view.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void playlist() {
        MainActivity main = Host.launch().get();
        RecyclerView songs = artistSongs(main);
        option(songs.getChildAt(0), R.string.title_song_option_add_to_playlist);
        assertEquals(main.getString(R.string.added_to_playlist), ShadowToast.getTextOfLatestToast());
        // Playing row 1 lets the player's own add button add a second, different song, so the
        // playlist should end up with two entries.
        play(main, songs.getChildAt(1), "http://www.music-portal.example/Hindi/down.php?s_id=102", true);
        // Clearing the toast is needed because the next toast has the same text as the one before;
        // without it the assertion could pass even if the button showed nothing.
        ShadowToast.reset();
        main.findViewById(R.id.ibtAddToPlayList).performClick();
        assertEquals(main.getString(R.string.added_to_playlist), ShadowToast.getTextOfLatestToast());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_playlist, 0);
        // The playlist screen uses the same list id as favourites.
        Host.waitFor("playlist", () -> main.findViewById(R.id.rvFavouriteSongs) != null);
        RecyclerView list = main.findViewById(R.id.rvFavouriteSongs);
        assertEquals(2, list.getChildCount());
        // Row 0 holds the song added first and row 1 holds "Desert Wind", the song played from row
        // 1.
        assertEquals("Desert Wind", title(list.getChildAt(1)));
        option(list.getChildAt(0), R.string.title_song_option_remove_from_playlist);
        yes();
        // Opening the playlist again from the drawer shows the list as it is after the removal,
        // where "Desert Wind" has moved up to row 0.
        list = section(main, R.id.navPlaylist, R.id.rvFavouriteSongs);
        assertEquals(1, list.getChildCount());
        assertEquals("Desert Wind", title(list.getChildAt(0)));
    }

    /** Opens the first artist from Home and returns its song list once rows show. */
    static RecyclerView artistSongs(MainActivity main) {
        RecyclerView artists = main.findViewById(R.id.rvAlbums);
        // Artist rows arrive from a network load, so the test waits until at least one is bound
        // before clicking it.
        Host.waitFor("artists", () -> artists.getChildCount() > 0);
        artists.getChildAt(0).performClick();
        // The songs list exists only once the artist screen is attached, so the null check must
        // come before the cast and the row count.
        Host.waitFor("songs", () -> main.findViewById(R.id.rvSongs) != null
                && ((RecyclerView) main.findViewById(R.id.rvSongs)).getChildCount() > 0);
        return main.findViewById(R.id.rvSongs);
    }

    /** Picks a drawer item and returns the section's list. */
    static RecyclerView section(MainActivity main, int navItem, int listId) {
        ((NavigationView) main.findViewById(R.id.navMain)).getMenu().performIdentifierAction(navItem, 0);
        Host.waitFor("section", () -> main.findViewById(listId) != null);
        return main.findViewById(listId);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvSongTitle)).getText().toString();
    }

    /** Taps a row's options button, then the popup item with the given title. */
    static void option(View row, int title) {
        // The popup's items are matched by text, so one tap acts on every item with that text, and
        // an unknown title taps nothing and fails only at a later assertion.
        ListView items = options(row);
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(row.getContext().getString(title))) {
                // A null view is passed, and the position doubles as the id.
                items.performItemClick(null, i, i);
            }
        }
        // A condition that is always true makes waitFor run the main looper once and return, which
        // flushes work the click posted.
        Host.waitFor("option", () -> true);
    }

    static ListView options(View row) {
        row.findViewById(R.id.ibtOptions).performClick();
        // The content view of the latest popup is cast to ListView; a popup with other content
        // would throw ClassCastException here.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void yes() {
        // The latest dialog is assumed to be a support AlertDialog so that its positive button can
        // be reached.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog reference is kept so the wait can confirm that this dialog, and not a later
        // one, has closed.
        Host.waitFor("confirmed", () -> !dialog.isShowing());
    }

    /** Taps a song row and starts the service it asks for, the media player knowing the source. */
    static void play(MainActivity main, View row, String source, boolean startService) {
        // The source is registered before the tap, so ShadowMediaPlayer already knows it when the
        // app sets it; the info gives a duration of 3200 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(3200, 0));
        row.performClick();
        if (startService) {
            // Robolectric records start requests without running them, so the service is built
            // from the matching request with flags 0 and start id 1.
            Robolectric.buildService(PlayerService.class, started(PlayerService.class)).create().startCommand(0, 1);
        }
        PlayerViewModel player = PlayerFactory.getViewModel(main);
        String title = title(row);
        // Both the PLAYING status and the row's title are required, so a song that was already
        // playing does not end the wait early.
        Host.waitFor("playing " + title, () -> player.getPlayPauseLoading().getValue() == PlayerStatus.PLAYING
                && title.equals(player.getCurrentSong().getValue().getSongTitle()));
    }

    static Intent started(Class<?> service) {
        Intent intent;
        do {
            // Each call removes one recorded start request, and requests for other services are
            // skipped; if the queue runs out first, intent is null and the loop throws.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(service.getName()));
        return intent;
    }
}
