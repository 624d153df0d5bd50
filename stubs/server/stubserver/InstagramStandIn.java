/*
 * Stand-in for the public Instagram site (an outside site that can't be reached here), for tests of the app's
 * InstagramVideoGrabber. A test routes the instagram.com and cdninstagram.com hosts to it with proxySelector(),
 * so the app's own HTTP clients reach it as a plain HTTP proxy (absolute-form request lines). It serves the pages
 * of the posts added to it, with the og:title and og:image that the app's LinkPreviewExtractor reads, and each
 * post's photo from the CDN host. Pages run no script: the app's WebView does not load pages under Robolectric,
 * so the grabber takes the page's og:image.
 */
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class InstagramStandIn implements AutoCloseable {

    private static final class Post {
        final String caption;
        final byte[] photo;

        Post(String caption, byte[] photo) {
            this.caption = caption;
            this.photo = photo;
        }
    }

    /** Every URL it was asked for, in order. */
    public final List<String> requested = new CopyOnWriteArrayList<>();
    private final Map<String, Post> posts = new ConcurrentHashMap<>();
    private final MockWebServer web = new MockWebServer();

    public InstagramStandIn() throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** A photo post under /p/[shortcode]/. */
    public void addPost(String shortcode, String caption, byte[] photo) {
        posts.put(shortcode, new Post(caption, photo));
    }

    /** Sends the Instagram hosts to this site and every other address direct. */
    public ProxySelector proxySelector() {
        Proxy here = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", web.getPort()));
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
                return List.of(host.endsWith("instagram.com") ? here : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        };
    }

    private MockResponse serve(RecordedRequest request) {
        // "GET http://www.instagram.com/p/CODE/ HTTP/1.1"
        String[] line = request.getRequestLine().split(" ");
        URI url;
        try {
            url = URI.create(line[1]);
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
        requested.add(url.toString());
        String host = url.getHost() == null ? "" : url.getHost().toLowerCase();
        String[] seg = url.getPath().replaceAll("^/+|/+$", "").split("/");
        if (host.endsWith("cdninstagram.com") && seg.length >= 2 && seg[seg.length - 1].endsWith("_n.jpg")) {
            Post p = posts.get(seg[seg.length - 1].substring(0, seg[seg.length - 1].length() - "_n.jpg".length()));
            if (p != null) {
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(p.photo));
            }
        } else if (host.endsWith("instagram.com") && seg.length >= 2 && List.of("p", "reel", "reels", "tv").contains(seg[0])) {
            Post p = posts.get(seg[1]);
            if (p != null) {
                String image = "http://scontent.cdninstagram.com/v/t51.2885-15/" + seg[1] + "_n.jpg";
                String caption = p.caption.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                        "<!doctype html><html><head><title>Instagram</title>"
                                + "<meta property=\"og:title\" content=\"" + caption + "\">"
                                + "<meta property=\"og:image\" content=\"" + image + "\">"
                                + "</head><body></body></html>");
            }
        }
        return new MockResponse().setResponseCode(404).setBody("not found");
    }

    @Override
    public void close() throws IOException {
        web.shutdown();
    }
}
