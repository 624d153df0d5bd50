/*
 * Server stand-in: a small working replacement of the app's own backend (HTTP and WebSocket), which is not
 * part of this tree. Written from the app's callers (the paths, fields and message types that
 * src/main/java sends and parses). This file is the core: it listens on 127.0.0.1, routes each HTTP request to
 * the handler that an area file registered, upgrades /ws to the WebSocket (Realtime.java), and keeps a log.
 * No SMS here: a one-time code is written to the log as "OTP <mobile> <code>" and read back with otp(mobile).
 *
 * Areas: each file *Routes.java holds one area's endpoints in a static register(StubServer); add a new area's
 * class to AREAS below.
 */
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubServer {

    /** The areas whose routes every server has; a new area adds its register method here. */
    private static final List<Consumer<StubServer>> AREAS = List.of(
            AuthRoutes::register,
            ProfileRoutes::register,
            AvatarRoutes::register,
            ContactRoutes::register,
            HealthRoutes::register,
            ChatRoutes::register,
            SecurePermRelay::register,
            SpacesRoutes::register,
            CallRoutes::register,
            BackupRoutes::register,
            UpdateRoutes::register,
            WebSessionRoutes::register,
            PrivacyRoutes::register,
            AttachRoutes::register,
            StatusRoutes::register,
            BusinessRoutes::register,
            DeviceRoutes::register,
            SantralRoutes::register,
            TranslateRoutes::register,
            StickerRoutes::register,
            AppTextRoutes::register
    );

    /** Answers one HTTP request; see Exchange for the request and the reply helpers. */
    public interface Handler {
        MockResponse handle(Exchange x) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean prefix;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.prefix = path.endsWith("/**");
            String p = prefix ? path.substring(0, path.length() - 3) : path;
            this.segments = p.split("/", -1);
            this.handler = handler;
        }

        /** The values of the {x} segments (and the rest of a /** path), or null when the path does not match. */
        List<String> match(String m, String path) {
            if (!method.equals("*") && !method.equalsIgnoreCase(m)) return null;
            String[] got = path.split("/", -1);
            if (prefix ? got.length < segments.length : got.length != segments.length) return null;
            List<String> vars = new ArrayList<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) vars.add(got[i]);
                else if (!s.equals(got[i])) return null;
            }
            if (prefix) vars.add(String.join("/", java.util.Arrays.copyOfRange(got, segments.length, got.length)));
            return vars;
        }
    }

    public final Store store;
    public final Realtime realtime;
    public final Chunks chunks;
    private final MockWebServer web = new MockWebServer();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean echo = false;

    private StubServer() throws IOException {
        store = new Store();
        realtime = new Realtime(this);
        chunks = new Chunks(store);
        for (Consumer<StubServer> area : AREAS) area.accept(this);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.web.start(InetAddress.getByName("127.0.0.1"), port);
        s.log("START " + s.baseUrl());
        return s;
    }

    /** The base URL for ServerConfig.setServer, e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public int port() {
        return web.getPort();
    }

    public void stop() {
        realtime.closeAll();
        try {
            web.shutdown();
        } catch (IOException ignored) {
        }
        store.deleteFiles();
    }

    /**
     * Registers a handler. method is GET/POST/PUT/DELETE or "*" for any; a path segment "{x}" matches any one
     * segment (read with Exchange.pathParam(i)); a path ending in "/**" matches the rest too.
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    // ─── log ────────────────────────────────────────────────────────────────
    public void log(String line) {
        log.add(line);
        if (echo) System.out.println("[stub] " + line);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private static final Pattern OTP_LINE = Pattern.compile("^OTP (\\S+) (\\d+)$");

    /** The last one-time code that the log shows for this mobile (as the app sent it), or null. */
    public String otp(String mobile) {
        List<String> lines = log();
        for (int i = lines.size() - 1; i >= 0; i--) {
            Matcher m = OTP_LINE.matcher(lines.get(i));
            if (m.matches() && m.group(1).equals(mobile)) return m.group(2);
        }
        return null;
    }

    // ─── dispatch ───────────────────────────────────────────────────────────
    private MockResponse dispatch(RecordedRequest request) {
        // MockWebServer keeps every request (with its body) for takeRequest(); this server never reads them back.
        try {
            web.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String method = request.getMethod() == null ? "GET" : request.getMethod();
        String path = request.getRequestUrl() == null ? "/" : request.getRequestUrl().encodedPath();
        if (path.equals("/ws") || path.equals("/ws/")) return realtime.upgrade(request);
        for (Route r : routes) {
            List<String> vars = r.match(method, path);
            if (vars == null) continue;
            Exchange x = new Exchange(this, request, vars);
            try {
                MockResponse res = r.handler.handle(x);
                log(method + " " + path + " -> " + res.getStatus());
                return res;
            } catch (Exchange.Halt h) {
                log(method + " " + path + " -> " + h.code + " " + h.getMessage());
                return Exchange.error(h.code, h.getMessage());
            } catch (Exception e) {
                log(method + " " + path + " -> 500 " + e);
                return Exchange.error(500, String.valueOf(e.getMessage()));
            }
        }
        log("NO ROUTE " + method + " " + path);
        if (!echo) System.err.println("[stub] NO ROUTE " + method + " " + path);
        return Exchange.error(404, "not_found");
    }

    /** Runs the server on its own: java ... stubserver.StubServer [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        s.echo = true;
        System.out.println("[stub] listening on " + s.baseUrl() + " (WebSocket " + s.baseUrl().replace("http", "ws")
                + "/ws); point the app at it with ServerConfig.setServer(context, \"" + s.baseUrl() + "\")");
        Thread.currentThread().join();
    }
}
