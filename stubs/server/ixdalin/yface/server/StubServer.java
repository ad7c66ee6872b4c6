// A stand-in for the app's server, for tests and the start command: an HTTP server on this machine that answers the app's calls from what it holds in memory.
package ixdalin.yface.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ixdalin.yface.BuildConfig;
import ixdalin.yface.api.dto.AppVersionDto;
import ixdalin.yface.api.dto.FileSyncDto;
import ixdalin.yface.api.response.AppVersionResponse;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.api.response.FileSyncResponse;

/**
 * The app's routes live under /api/ and are all POST with a JSON body; each is one entry of the
 * route map (path after /api/ → handler). Files the server names in its answers, such as the
 * game-file zip, are served with a plain GET under /downloads/. Requests are answered one at a
 * time, so handlers may read and change the server's state without locking.
 */
public final class StubServer {

    private static final String HOST = "127.0.0.1";
    private static final String API_PREFIX = "/api/";
    private static final String DOWNLOADS_PREFIX = "/downloads/";

    /** The same settings as ApiManager's Gson, so bodies read and write as the app's do. */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    private static StubServer instance;

    /** Newest app version; an older app is told an update exists. */
    public volatile String latestVersion = BuildConfig.VERSION_NAME;
    /** Oldest app version still served; an older app is told the update is forced. */
    public volatile String minimumVersion = BuildConfig.VERSION_NAME;

    private final Map<String, ApiHandler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
    private final AtomicInteger downloadCount = new AtomicInteger();
    private final GameFileCatalogue catalogue;
    /** The users the server has signed up. */
    public final Accounts accounts = new Accounts();
    final StoreEndpoints store = new StoreEndpoints();
    /** The games' start and end, and the results the users have sent. */
    public final GameEndpoints games = new GameEndpoints();
    /** The game statistics; statistics/points, shared with the praise chart, answers through its accumulatedPoints. */
    final StatisticsEndpoints statistics = new StatisticsEndpoints();
    /** Each user's praise weeks and the games played each day that score them. */
    public final PraiseEndpoints praises = new PraiseEndpoints();
    private HttpServer httpServer;
    private String baseUrl;

    private StubServer() {
        catalogue = GameFileCatalogue.build();

        route("app/updates", this::checkAppVersion);
        route("resources/updates", this::fetchGameResourcesUpdateUrl);
        accounts.register(this);
        store.register(this);
        new FeedEndpoints().register(this);
        games.register(this);
        new ProfileEndpoints().register(this);
        new OnboardingEndpoints().register(this);
        statistics.register(this);
        praises.register(this);
    }

    /**
     * Starts the server on a free port the first time and returns the running one on every later
     * call in this JVM. Its threads are daemons, so it never keeps the JVM alive.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer server = new StubServer();
            server.open();
            instance = server;
        }
        return instance;
    }

    /** For example "http://127.0.0.1:41234"; the app's API base is this plus "/api/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    void route(String path, ApiHandler handler) {
        routes.put(path, handler);
    }

    private void open() {
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "StubServer");
            thread.setDaemon(true);
            return thread;
        });
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), configuredPort()), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            httpServer.createContext("/", this::handle);
            httpServer.setExecutor(executor);
            httpServer.start();
        }, "StubServer start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (httpServer == null)
            throw new IllegalStateException("The stub server could not start");
        baseUrl = "http://" + HOST + ":" + httpServer.getAddress().getPort();
    }

    /** The port of the app's base-URL setting (the system property yface.base_url), else a free one. */
    private static int configuredPort() {
        String url = System.getProperty("yface.base_url");
        return url == null ? 0 : java.net.URI.create(url).getPort();
    }

    //region Endpoints

    private Object checkAppVersion(ApiRequest request) throws ApiError {
        AppVersionDto dto = request.body(AppVersionDto.class);
        if (dto.v == null)
            throw new ApiError(400, "The app version is missing.");

        AppVersionResponse response = new AppVersionResponse();
        response.isForceUpdate = compareVersions(dto.v, minimumVersion) < 0;
        response.isUpdateNeeded = response.isForceUpdate || compareVersions(dto.v, latestVersion) < 0;
        return response;
    }

    /**
     * t == 0 (never synced) gets every file; a later sync gets the listed files it lacks; with
     * nothing to send, updateUrl is empty.
     */
    private Object fetchGameResourcesUpdateUrl(ApiRequest request) throws ApiError {
        FileSyncDto dto = request.body(FileSyncDto.class);

        List<GameFileCatalogue.GameFile> files;
        if (dto.t == 0) {
            files = catalogue.getFiles();
        } else {
            files = new ArrayList<>();
            if (dto.files != null) {
                for (Integer idx : dto.files) {
                    GameFileCatalogue.GameFile file = catalogue.getFile(idx);
                    if (file != null && !files.contains(file))
                        files.add(file);
                }
            }
        }

        FileSyncResponse response = new FileSyncResponse();
        response.updatedDate = catalogue.getUpdatedDate();
        response.updateUrl = files.isEmpty() ? "" : offerDownload("games", catalogue.zip(files));
        return response;
    }

    //endregion

    /**
     * Keeps the bytes for a plain GET and returns their URL.
     */
    private String offerDownload(String prefix, byte[] bytes) {
        String name = prefix + "_" + downloadCount.incrementAndGet() + ".zip";
        downloads.put(name, bytes);
        return baseUrl + DOWNLOADS_PREFIX + name;
    }

    /** Keeps the bytes for a plain GET under the given name and returns their URL. */
    String serve(String name, byte[] bytes) {
        downloads.put(name, bytes);
        return baseUrl + DOWNLOADS_PREFIX + name;
    }

    static int compareVersions(String a, String b) throws ApiError {
        String[] partsA = a.trim().split("\\.");
        String[] partsB = b.trim().split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int compared = Integer.compare(versionPart(partsA, i), versionPart(partsB, i));
            if (compared != 0)
                return compared;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) throws ApiError {
        if (index >= parts.length)
            return 0;
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a version: " + String.join(".", parts));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(API_PREFIX)) {
                answerApi(exchange, path.substring(API_PREFIX.length()));
            } else if (path.startsWith(DOWNLOADS_PREFIX)) {
                answerDownload(exchange, path.substring(DOWNLOADS_PREFIX.length()));
            } else {
                sendError(exchange, new ApiError(404, "Not found: " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, new ApiError(500, "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void answerApi(HttpExchange exchange, String path) throws IOException {
        ApiHandler handler = routes.get(path);
        if (handler == null) {
            sendError(exchange, new ApiError(404, "No such endpoint: " + path));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            sendError(exchange, new ApiError(405, path + " takes POST"));
            return;
        }

        Object answer;
        try {
            answer = handler.handle(new ApiRequest(path, exchange.getRequestHeaders(), exchange.getRequestBody().readAllBytes(), GSON));
        } catch (ApiError e) {
            sendError(exchange, e);
            return;
        }

        if (answer == null) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerDownload(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = downloads.get(name);
        if (bytes == null) {
            sendError(exchange, new ApiError(404, "No such file: " + name));
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            sendError(exchange, new ApiError(405, "Files are fetched with GET"));
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/zip", bytes);
        }
    }

    private static void sendError(HttpExchange exchange, ApiError error) throws IOException {
        ErrorResponse body = new ErrorResponse();
        body.message = error.getMessage();
        send(exchange, error.status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One endpoint: the request in, the object to send back as JSON out (null sends an empty
     * 200), or an ApiError for an error answer.
     */
    interface ApiHandler {
        Object handle(ApiRequest request) throws ApiError;
    }
}
