/*
 * Stand-in for the app's song host web service (www.songhost.example and www.music-portal.example),
 * used by the start and the tests through the JVM proxy setting: start() points http.proxyHost and
 * http.proxyPort at it, so every request for those hosts arrives here and is answered by its path.
 * It serves the catalogue in catalogue.json (genres, artists, and each artist's song count), a
 * generated WAV tone per song from down.php, and one placeholder PNG for every artist image.
 */
package songhost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class SongHost {

    private static final String API = "/Hindi/webservices/Gujarati/";
    private static final String SONG_URL = "http://www.songhost.example/Hindi/down.php?s_id=";
    private static final int PAGE_SIZE = 20;
    private static final int SAMPLE_RATE = 8000;
    // 3.2 seconds of 16-bit mono: 51,200 bytes of samples.
    private static final int SAMPLES = 25600;

    private final JsonObject mCatalogue;
    private final byte[] mImage;
    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private SongHost() throws IOException {
        mCatalogue = JsonParser.parseReader(new InputStreamReader(
                SongHost.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        mImage = placeholder();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** Starts the server on a free loopback port and makes it the JVM's HTTP proxy. */
    public static SongHost start() {
        try {
            SongHost host = new SongHost();
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(host.port()));
            return host;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** Stops the server and clears the proxy setting. */
    public void stop() {
        mServer.stop(0);
        mExecutor.shutdown();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // Proxied requests carry the absolute URL; only its path and query are used, whatever the host.
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (path) {
            case API + "get_genres.php":
                JsonObject genres = new JsonObject();
                genres.addProperty("success", "1");
                genres.add("genres", mCatalogue.get("genres"));
                json(exchange, genres);
                break;
            case API + "get_albums.php":
                json(exchange, page("artist_list", artists(query), query));
                break;
            case API + "get_songs.php":
                JsonObject artist = artist(Long.parseLong(query.get("artist_id")));
                json(exchange, page("song_list", artist == null ? new ArrayList<>() : songs(artist), query));
                break;
            case "/Hindi/down.php":
                long songId = Long.parseLong(query.get("s_id"));
                artist = artist(songId / 100);
                if (artist == null || songId % 100 < 1 || songId % 100 > artist.get("songs").getAsInt()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    audio(exchange, wav(songId));
                }
                break;
            default:
                if (path.startsWith("/Hindi/images/artists/")) {
                    send(exchange, 200, "image/png", mImage);
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
        }
    }

    // Artists whose name starts with letter and contains q (both ignoring case) and whose genre is
    // cat_name; an empty or missing parameter does not filter.
    private List<JsonElement> artists(Map<String, String> query) {
        String letter = query.getOrDefault("letter", "").toLowerCase(Locale.ROOT);
        String category = query.getOrDefault("cat_name", "");
        String keyword = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement element : mCatalogue.getAsJsonArray("artists")) {
            JsonObject artist = element.getAsJsonObject().deepCopy();
            String name = artist.get("artist_name").getAsString().toLowerCase(Locale.ROOT);
            if (name.startsWith(letter) && name.contains(keyword)
                    && (category.isEmpty() || category.equalsIgnoreCase(artist.get("genre1").getAsString()))) {
                artist.remove("songs");
                result.add(artist);
            }
        }
        return result;
    }

    private JsonObject artist(long artistId) {
        for (JsonElement element : mCatalogue.getAsJsonArray("artists")) {
            if (element.getAsJsonObject().get("artist_id").getAsLong() == artistId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // Song n (from 1) of artist a has id a * 100 + n and a title from the catalogue's titles.
    private List<JsonElement> songs(JsonObject artist) {
        long artistId = artist.get("artist_id").getAsLong();
        JsonArray titles = mCatalogue.getAsJsonArray("titles");
        List<JsonElement> result = new ArrayList<>();
        for (int n = 1; n <= artist.get("songs").getAsInt(); n++) {
            long songId = artistId * 100 + n;
            JsonObject song = new JsonObject();
            song.addProperty("song_id", songId);
            song.addProperty("song_name", titles.get((int) ((artistId + n - 2) % titles.size())).getAsString()
                    + (n > titles.size() ? " Reprise" : ""));
            song.addProperty("visit", String.valueOf(songId * 7 % 500));
            song.addProperty("song_url", SONG_URL + songId);
            song.addProperty("artist_name", artist.get("artist_name").getAsString());
            song.addProperty("genre", artist.get("genre1").getAsString());
            result.add(song);
        }
        return result;
    }

    // Page p (from 1) of 20; a page past the end is an empty list.
    private static JsonObject page(String key, List<JsonElement> items, Map<String, String> query) {
        int from = Math.min((Integer.parseInt(query.getOrDefault("page", "1")) - 1) * PAGE_SIZE, items.size());
        JsonArray array = new JsonArray();
        items.subList(from, Math.min(from + PAGE_SIZE, items.size())).forEach(array::add);
        JsonObject result = new JsonObject();
        result.add(key, array);
        return result;
    }

    // Serves the whole file, or with "Range: bytes=N-" a 206 with the bytes from N on.
    private static void audio(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null) {
            send(exchange, 200, "audio/wav", file);
        } else {
            int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
            send(exchange, 206, "audio/wav", Arrays.copyOfRange(file, from, file.length));
        }
    }

    // A PCM 16-bit mono WAV: a sine tone whose pitch follows the song id.
    private static byte[] wav(long songId) {
        ByteBuffer buffer = ByteBuffer.allocate(44 + SAMPLES * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + SAMPLES * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(SAMPLES * 2);
        double hertz = 220 + songId % 40 * 15;
        for (int i = 0; i < SAMPLES; i++) {
            buffer.putShort((short) (Math.sin(2 * Math.PI * hertz * i / SAMPLE_RATE) * 8000));
        }
        return buffer.array();
    }

    // A 64x64 grey square with a darker disc in the middle.
    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                boolean disc = (x - 32) * (x - 32) + (y - 32) * (y - 32) < 24 * 24;
                image.setRGB(x, y, disc ? 0x5C6BC0 : 0xDDDDDD);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return result;
    }

    private static void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
