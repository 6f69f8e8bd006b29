/*
 * Robolectric tests of list rules: paging of the artist and song lists, and how a genres reply
 * without success is shown. page observes a view model's LiveData, checks the first page and the
 * last-row flag, then calls loadAfter directly: first with the proxy pointed at a closed port so
 * the call fails, then twice more against the song host. proxyTo changes the JVM proxy port and
 * finds the app's OkHttp client by reflection, waiting for running calls and evicting pooled
 * connections so new requests use the new port. Every proxy change is undone in a finally block
 * using the old port it returned.
 */
package com.drareno.drareno;

import android.arch.lifecycle.LiveData;
import android.arch.paging.ItemKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.data.REST_API;
import com.drareno.drareno.data.artists.ArtistsViewModel;
import com.drareno.drareno.data.songs.LiveSongsViewModel;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.NetworkRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    // A full page is not the last row; a failed page is (and the same page comes on retry); a short
    // page, a page past the end and an unknown artist's songs are the last row.
    @Test
    public void shortPageEndsPagingAndFailedPageIsRetried() throws Exception {
        Host.serve();
        // The view models are built directly on the application, with no activity, so only their
        // data sources and request state are tested.
        ArtistsViewModel artists = new ArtistsViewModel(App.getInstance());
        // Artists: a full first page of 20 then 5 more, so isLastRow stays false after the first
        // page.
        page(artists.getLiveData(), artists.getNetworkRequest(), 20, 5);
        Artist artist = new Artist();
        artist.setArtistId(1L);
        LiveSongsViewModel songs = new LiveSongsViewModel(App.getInstance());
        // Songs of artist 1: 20, then 3.
        page(songs.getLiveData(artist), songs.getNetworkRequest(), 20, 3);
        artist.setArtistId(99L);
        LiveSongsViewModel unknown = new LiveSongsViewModel(App.getInstance());
        // An unknown artist gives 0 rows, which is below 20 and so marks the last row at once.
        page(unknown.getLiveData(artist), unknown.getNetworkRequest(), 0, 0);
    }

    @SuppressWarnings("unchecked")
    private static void page(LiveData<? extends PagedList<?>> live, LiveData<NetworkRequest> request,
                             int first, int second) throws Exception {
        // The paged LiveData loads only while it has an active observer, so an empty observer is
        // attached for the whole test.
        live.observeForever(list -> { });
        Host.waitFor("first page", () -> live.getValue() != null);
        assertEquals(first, live.getValue().size());
        // The last-row flag must be true exactly when the first page holds fewer than 20 items;
        // for example 20 gives false and 0 gives true.
        assertEquals(first < 20, request.getValue().isLastRow());

        ItemKeyedDataSource<Long, Object> source = (ItemKeyedDataSource<Long, Object>) live.getValue().getDataSource();
        // Key 0 with a requested size of 20; the same params are reused for the failing call and
        // both retries.
        ItemKeyedDataSource.LoadParams<Long> params = new ItemKeyedDataSource.LoadParams<>(0L, 20);
        List<Object> loaded = new ArrayList<>();
        // proxyTo returns the port that was set before, so the finally block can restore it after
        // pointing requests at a port nothing listens on.
        String port = proxyTo(closedPort());
        try {
            source.loadAfter(params, loaded::addAll);
        } finally {
            proxyTo(Integer.parseInt(port));
        }
        assertTrue(loaded.isEmpty() && request.getValue().isLastRow());
        // Traced for artists: the first pass adds 5 (size 5), the second adds nothing (size still
        // 5), and the flag is true after both; for songs the size stays 3.
        for (int i = 0; i < 2; i++) {
            source.loadAfter(params, loaded::addAll);
            assertEquals(second, loaded.size());
            assertTrue(request.getValue().isLastRow());
        }
    }

    // A genres body without success "1" gives an empty list and the message.
    @Test
    public void categoriesWithoutSuccessShowMessage() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The genre array is not empty, so an empty list on screen can only come from success
            // not being "1".
            byte[] body = "{\"success\":\"0\",\"genres\":[{\"id\":1,\"genre\":\"Folk\"}]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Host.serve();
        // Pointing the proxy at this server sends the app's requests here whatever host they name.
        String port = proxyTo(server.getAddress().getPort());
        try {
            MainActivity main = Host.launch().get();
            ((NavigationView) main.findViewById(R.id.navMain)).getMenu().performIdentifierAction(R.id.navCategories, 0);
            Host.waitFor("message", () -> main.findViewById(R.id.rvCategories) != null
                    && main.findViewById(R.id.tvMessage).getVisibility() == android.view.View.VISIBLE);
            assertEquals(0, ((RecyclerView) main.findViewById(R.id.rvCategories)).getAdapter().getItemCount());
            BrowseTest.assertMessage(main.findViewById(R.id.flContent), R.string.no_records_found);
        } finally {
            // The proxy is restored before the server stops, so later requests do not reach a
            // stopped port.
            proxyTo(Integer.parseInt(port));
            server.stop(0);
        }
    }

    /** Points the proxy setting at port and drops pooled connections to the old one; returns the old port. */
    static String proxyTo(int port) throws Exception {
        // The previous value is returned as it stands, and callers pass it to Integer.parseInt.
        String old = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Object handler = Proxy.getInvocationHandler(REST_API.API);
        // The handler Retrofit creates is an inner class, and its synthetic this$0 field holds the
        // Retrofit instance, whose call factory is the OkHttpClient.
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        OkHttpClient client = (OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory();
        // A connection still in use (a page loading) is not evicted, so wait for it to come back.
        do {
            Host.waitFor("calls to end", () -> client.dispatcher().runningCallsCount() == 0);
            // Pooled connections already lead to the old port and could be reused for new calls,
            // so they are evicted after running calls end.
            client.connectionPool().evictAll();
        } while (client.connectionPool().connectionCount() > 0);
        return old;
    }

    static int closedPort() throws Exception {
        // The socket is closed when the try block ends, so the returned port is free and
        // connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
