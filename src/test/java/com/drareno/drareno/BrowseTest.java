/*
 * Robolectric tests of browsing: home's paged artist list and its refresh, the letter tabs,
 * search, the Categories drawer item and an artist's paged songs. Each test starts from
 * Host.launch() and polls with Host.waitFor until a list reaches the expected size or content, so
 * the names and counts depend on the data the test setup serves. The helpers read adapter state
 * rather than laid-out children: count gives loaded items, row binds a row off screen, artists
 * joins the loaded names, and refresh fires the swipe listener directly. tearDown clears state
 * that would otherwise carry over into later tests in the same JVM.
 */
package com.drareno.drareno;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.activities.SearchActivity;
import com.drareno.drareno.adapters.ArtistsAdapter;
import com.drareno.drareno.adapters.LiveSongsAdapter;
import com.drareno.drareno.data.categories.CategoriesViewModel;
import com.drareno.drareno.interfaces.AdapterList;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.NetworkRequest;
import com.drareno.drareno.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @After
    public void tearDown() {
        // EventBus.getDefault() is one instance for the whole JVM, so sticky events posted here
        // would still be there for the next test.
        EventBus.getDefault().removeAllStickyEvents();
        // A category click leaves this flag set for the rest of the JVM.
        Utils.isCateogryClicked = false;
    }

    // 20 artists a page, the rest on scrolling; a refresh offline empties the list and says so.
    @Test
    public void homeArtistsPageAndRefresh() throws Exception {
        View home = Host.launch().get().findViewById(R.id.flContent);
        RecyclerView list = home.findViewById(R.id.rvAlbums);
        // count reads loaded items, so 20 means the first page has arrived even though the adapter
        // shows one more row for loading.
        Host.waitFor("first page", () -> count(home, R.id.rvAlbums) == 20);
        // The loading row comes after the 20th artist, not in its place.
        assertEquals("Uma Shankar", ((TextView) row(list, 19).findViewById(R.id.tvArtistName)).getText().toString());
        // Scrolling to the last loaded artist makes the list ask for the next page; 25 means that
        // page added 5 artists.
        list.scrollToPosition(19);
        Host.waitFor("second page", () -> count(home, R.id.rvAlbums) == 25);

        // With no active network info the app's connectivity check reports offline.
        shadowOf((ConnectivityManager) home.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // proxyTo hands back the port it replaced, as a string; the finally block restores it even
        // if the wait fails, so later tests can reach the data again.
        String port = ListRulesTest.proxyTo(ListRulesTest.closedPort());
        try {
            refresh(home);
            // Offline and with the host refusing connections, the refresh ends with no items.
            Host.waitFor("empty list", () -> count(home, R.id.rvAlbums) == 0);
        } finally {
            ListRulesTest.proxyTo(Integer.parseInt(port));
        }
        // The empty list is paired with a visible tvMessage holding the network error text.
        assertMessage(home, R.string.network_error);
    }

    // a letter tab filters the artists by first letter.
    @Test
    public void letterTabsFilterArtists() {
        View home = Host.launch().get().findViewById(R.id.flContent);
        TabLayout tabs = home.findViewById(R.id.alphabetTabs);
        Host.waitFor("first page", () -> count(home, R.id.rvAlbums) == 20);
        // Tab 2 is expected to show only the one artist starting with B; the trailing comma comes
        // from artists().
        tabs.getTabAt(2).select();
        Host.waitFor("B", () -> "Bhavna Rao,".equals(artists(home)));
        tabs.getTabAt(24).select();
        // No artist starts with X, so the list empties and the no-records message is shown.
        Host.waitFor("X", () -> count(home, R.id.rvAlbums) == 0);
        assertMessage(home, R.string.no_records_found);
    }

    // Home's search action opens SearchActivity; a keyword filters, close clears, an artist
    // opens its songs and back returns to the list.
    @Test
    public void searchFiltersAndOpensSongs() {
        ActivityController<MainActivity> main = Host.launch();
        ((Toolbar) main.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // Robolectric only records the intent from the search action; the test builds
        // SearchActivity from it, after pausing and stopping main as leaving it would.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        View root = search.findViewById(R.id.flContainer);
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        Host.waitFor("all artists", () -> count(root, R.id.rvAlbums) == 20);

        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("MEHTA", true);
        // setQuery with submit true fires the query listener's submit callback; matching is
        // case-insensitive here, since "MEHTA" finds Aarav Mehta.
        Host.waitFor("keyword", () -> "Aarav Mehta,".equals(artists(root)));
        // search_close_btn is the SearchView's own close button; it clears the query, and the full
        // first page of 20 comes back.
        search.findViewById(R.id.search_close_btn).performClick();
        Host.waitFor("cleared", () -> count(root, R.id.rvAlbums) == 20);

        ((RecyclerView) root.findViewById(R.id.rvAlbums)).getChildAt(1).performClick();
        // Row 1 is Bhavna Rao, whose 3 songs replace the artist list and whose name becomes the
        // toolbar title.
        Host.waitFor("songs", () -> count(root, R.id.rvSongs) == 3);
        assertEquals("Bhavna Rao", toolbar.getTitle().toString());
        search.onBackPressed();
        // count returns -1 when rvSongs is no longer in the view tree, so this waits for the songs
        // screen to be gone and the artists to be back.
        Host.waitFor("artists", () -> count(root, R.id.rvSongs) == -1 && count(root, R.id.rvAlbums) == 20);
        assertEquals("Search", toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.action_search).isVisible());
    }

    // drawer item Categories lists the genres, refreshes, and a genre opens its artists.
    @Test
    public void categoriesListAndOpenArtists() throws Exception {
        MainActivity main = Host.launch().get();
        View content = main.findViewById(R.id.flContent);
        ((NavigationView) main.findViewById(R.id.navMain)).getMenu().performIdentifierAction(R.id.navCategories, 0);
        // Selecting Categories in the drawer shows 5 genres.
        Host.waitFor("genres", () -> count(content, R.id.rvCategories) == 5);

        // ViewModelProviders.of on the fragment in flContent returns the same CategoriesViewModel
        // that fragment uses, so the test sees its request state.
        CategoriesViewModel model = ViewModelProviders.of(main.getSupportFragmentManager()
                .findFragmentById(R.id.flContent)).get(CategoriesViewModel.class);
        NetworkRequest first = model.getNetworkRequest().getValue();
        refresh(content);
        // The check is by identity: the refresh must publish a new NetworkRequest object and that
        // request must have finished loading.
        Host.waitFor("refreshed", () -> model.getNetworkRequest().getValue() != first
                && !model.getNetworkRequest().getValue().isLoading());

        ((RecyclerView) content.findViewById(R.id.rvCategories)).getChildAt(1).performClick();
        // Row 1 is Classical. count != -1 first makes sure the artists list exists, because
        // artists() would throw on a missing list.
        Host.waitFor("Classical artists", () -> count(content, R.id.rvAlbums) != -1
                && "Bhavna Rao,Gaurav Joshi,Lata Nair,Rahul Saxena,Waheed Ansari,".equals(artists(content)));
        assertEquals("Classical", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    // an artist opens its songs 20 at a time; scrolling shows the rest, refresh reloads.
    @Test
    public void artistOpensPagedSongs() throws Exception {
        MainActivity main = Host.launch().get();
        View content = main.findViewById(R.id.flContent);
        Host.waitFor("artists", () -> count(content, R.id.rvAlbums) == 20);
        ((RecyclerView) content.findViewById(R.id.rvAlbums)).getChildAt(0).performClick();
        Host.waitFor("first page", () -> count(content, R.id.rvSongs) == 20);
        assertEquals("Aarav Mehta", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());

        RecyclerView songs = content.findViewById(R.id.rvSongs);
        // Binding row 19 off screen shows the 20th loaded song's title, not a loading row.
        assertEquals(((LiveSongsAdapter) songs.getAdapter()).getCurrentLoadedList().get(19).getSongTitle(),
                ((TextView) row(songs, 19).findViewById(R.id.tvSongTitle)).getText().toString());
        songs.scrollToPosition(19);
        // 23 = the first 20 plus 3 songs on the second page, which is shorter than 20.
        Host.waitFor("second page", () -> count(content, R.id.rvSongs) == 23);
        songs.scrollToPosition(22);
        // Paging ends at the short page, so the last row turns from the loading row into a song.
        Host.waitFor("last row", () -> songs.findViewHolderForAdapterPosition(22) != null
                && songs.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.tvSongTitle) != null);
        assertEquals("Open Road Reprise", ((TextView) songs.findViewHolderForAdapterPosition(22)
                .itemView.findViewById(R.id.tvSongTitle)).getText().toString());

        // A refresh is seen as the adapter receiving a different PagedList object.
        PagedList<?> loaded = ((PagedListAdapter<?, ?>) songs.getAdapter()).getCurrentList();
        refresh(content);
        Host.waitFor("reloaded", () -> ((PagedListAdapter<?, ?>) songs.getAdapter()).getCurrentList() != loaded);
    }

    private static void refresh(View root) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly runs the screen's refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.refreshLayout))).onRefresh();
    }

    /** Loaded items; a paged list's adapter has one row more while more pages may come. */
    private static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // -1 tells a list that is not on screen apart from an empty one (0).
        if (list == null) return -1;
        // Adapters that implement AdapterList report only the loaded items, leaving out the
        // loading row; any other adapter's item count is used as it is.
        return list.getAdapter() instanceof AdapterList
                ? ((AdapterList<?>) list.getAdapter()).getCurrentLoadedList().size()
                : list.getAdapter().getItemCount();
    }

    /** The row that the list would show at the position, bound as it binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding a holder directly gives the row for any position, even one the test
        // layout has not drawn.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String artists(View root) {
        StringBuilder names = new StringBuilder();
        for (Artist artist : ((ArtistsAdapter) ((RecyclerView) root.findViewById(R.id.rvAlbums)).getAdapter())
                .getCurrentLoadedList()) {
            // Each name is followed by a comma, so expected strings end in "," and an empty list
            // gives "".
            names.append(artist.getArtistName()).append(',');
        }
        return names.toString();
    }

    /**
     * Package-visible so other tests can check the message view too.
     */
    static void assertMessage(View root, int text) {
        TextView message = root.findViewById(R.id.tvMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(root.getContext().getString(text), message.getText().toString());
    }
}
