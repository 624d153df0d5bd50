/*
 * Server stand-in (see StubServer.java), area "businesses, menus and the in-app browser's pages". Shapes follow
 * the app's parsers: the category list (GET /api/categories, {categories:[{id, slug, name_fa, name_en, group}]},
 * read by MyBusinessesActivity and CreateBusinessActivity), the user's listings (POST /go_add_location with the
 * listing JSON, GET /api/ad/edit/{id}?category=, DELETE /api/my-ads/{id}, POST /api/delete-single-file; the
 * account's listings appear as "my_ads" in its /api/profile), listing images (GET /image/{id}/cover and
 * /image/{id}/{name}), the description enhancement with a per-account quota (GET /api/enhance-description gives
 * {success, remaining}; POST {text, category} enhances and spends one, or answers success:false with a message
 * once none is left), the menu directory (GET /api/menus/discover and /api/menus/search?q=), and the web pages
 * that the app's jobs open in BrowserActivity (/admin/transit, /card, /menu/{category}/{store}). The mini-apps
 * tab's list (GET /api/miniapps, {apps:[{title_fa, title_en, icon, description, description_en, url, category,
 * requires_login, is_official, powered_by, sso_client, differentiator, access_state, renew_url}]}, read by
 * fetchMiniApps in MiniAppsExplore.kt) is the server's catalogue of mini-apps, set with addMiniApp.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class BusinessRoutes {

    /** A category of listings; group "food" marks categories whose listings have a menu. */
    public static final class Category {
        public final int id;
        public final String slug;
        public final String nameFa;
        public final String nameEn;
        public final String group;

        public Category(int id, String slug, String nameFa, String nameEn, String group) {
            this.id = id;
            this.slug = slug;
            this.nameFa = nameFa;
            this.nameEn = nameEn;
            this.group = group;
        }
    }

    /** A business listing: the JSON the app submitted, its owner and status, its menu items. */
    public static final class Listing {
        public final String uniqueId;
        public final String owner;
        public volatile JsonObject ad;
        public volatile String status = "pending";
        public final List<String> menuItems = Collections.synchronizedList(new ArrayList<>());
        public volatile byte[] cover;

        Listing(String uniqueId, String owner, JsonObject ad) {
            this.uniqueId = uniqueId;
            this.owner = owner;
            this.ad = ad;
        }

        public String category() {
            return Json.str(ad, "category");
        }

        public String title() {
            return Json.str(ad, "title");
        }
    }

    private static final Map<StubServer, BusinessRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** One 1x1 PNG, the image of a listing that has no uploaded cover. */
    static final byte[] PIXEL_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** A card's label as the business-card panel hands it to the app's printer: a plain 348x100 PNG. */
    static final byte[] LABEL_PNG = labelPng();

    private static byte[] labelPng() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(348, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public final List<Category> categories = Collections.synchronizedList(new ArrayList<>(List.of(
            new Category(1, "restaurant", "رستوران", "Restaurant", "food"),
            new Category(2, "cafe", "کافه", "Cafe", "food"),
            new Category(3, "hairdresser", "آرایشگاه", "Hairdresser", "services"))));
    /** Listings by unique id, in the order they were added. */
    public final Map<String, Listing> listings = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Enhancements each account may still use; an account starts with [enhanceQuota]. */
    public final Map<String, Integer> enhanceLeft = new ConcurrentHashMap<>();
    public volatile int enhanceQuota = 3;

    /** A mini-app of the server's catalogue, as the mini-apps tab lists it. */
    public static final class MiniApp {
        public final String url;
        public final String titleFa;
        public final String category;
        public final String ssoClient;
        public String titleEn = "";
        public String icon = "";
        public String description = "";
        public String poweredBy = "";

        public MiniApp(String url, String titleFa, String category, String ssoClient) {
            this.url = url;
            this.titleFa = titleFa;
            this.category = category;
            this.ssoClient = ssoClient;
        }

        JsonObject json() {
            return Json.obj("title_fa", titleFa, "title_en", titleEn, "icon", icon, "description", description,
                    "description_en", "", "url", url, "category", category, "requires_login", !ssoClient.isEmpty(),
                    "is_official", true, "powered_by", poweredBy, "sso_client", ssoClient, "differentiator", "",
                    "access_state", "", "renew_url", "");
        }
    }

    /** The mini-apps catalogue, in the order the tab lists it. */
    public final List<MiniApp> miniApps = Collections.synchronizedList(new ArrayList<>());

    private BusinessRoutes() {
    }

    /** Adds a mini-app to the catalogue. */
    public MiniApp addMiniApp(String url, String titleFa, String category, String ssoClient) {
        MiniApp m = new MiniApp(url, titleFa, category, ssoClient);
        miniApps.add(m);
        return m;
    }

    /** The business state of a server. */
    public static BusinessRoutes of(StubServer s) {
        return BY_SERVER.computeIfAbsent(s, k -> new BusinessRoutes());
    }

    /** Adds a listing for an account directly (as if it had submitted it) and lists it in its profile. */
    public Listing addListing(Store.User owner, String uniqueId, String category, String title, String status) {
        JsonObject ad = Json.obj("uniqueId", uniqueId, "category", category, "title", title, "usermobile", owner.mobile);
        Listing l = new Listing(uniqueId, owner.mobile, ad);
        l.status = status;
        listings.put(uniqueId, l);
        syncProfile(owner);
        return l;
    }

    /** Writes an account's listings into its profile as "my_ads", as /api/profile shows them. */
    void syncProfile(Store.User u) {
        JsonArray arr = new JsonArray();
        synchronized (listings) {
            for (Listing l : listings.values()) {
                if (!l.owner.equals(u.mobile)) continue;
                arr.add(Json.obj("unique_id", l.uniqueId, "category", l.category(), "title", l.title(), "status", l.status));
            }
        }
        synchronized (u) {
            u.profile.add("my_ads", arr);
        }
    }

    private int left(String mobile) {
        return enhanceLeft.computeIfAbsent(mobile, k -> enhanceQuota);
    }

    static void register(StubServer s) {
        BusinessRoutes b = of(s);
        s.route("GET", "/api/categories", x -> {
            List<Object> list = new ArrayList<>();
            synchronized (b.categories) {
                for (Category c : b.categories) {
                    list.add(Json.obj("id", c.id, "slug", c.slug, "name_fa", c.nameFa, "name_en", c.nameEn, "group", c.group));
                }
            }
            return Exchange.ok("categories", list);
        });

        s.route("GET", "/api/miniapps", x -> {
            List<Object> list = new ArrayList<>();
            synchronized (b.miniApps) {
                for (MiniApp m : b.miniApps) list.add(m.json());
            }
            return Exchange.ok("apps", list);
        });

        s.route("GET", "/api/enhance-description", x -> Exchange.ok("remaining", b.left(x.requireUser().mobile)));
        s.route("POST", "/api/enhance-description", x -> {
            Store.User u = x.requireUser();
            String text = x.str("text").trim().replaceAll("\\s+", " ");
            if (text.isEmpty()) return Exchange.json(400, Json.obj("success", false, "message", "متن خالی است"));
            synchronized (b) {
                int left = b.left(u.mobile);
                if (left <= 0) {
                    return Exchange.json(429, Json.obj("success", false, "remaining", 0,
                            "message", "سهمیهٔ بهبود متن شما تمام شده است"));
                }
                b.enhanceLeft.put(u.mobile, left - 1);
                return Exchange.ok("description", enhance(text, b.categoryName(x.str("category"))), "remaining", left - 1);
            }
        });

        s.route("POST", "/go_add_location", x -> {
            Store.User u = x.requireUser();
            JsonObject ad = x.json();
            String id = Json.str(ad, "uniqueId");
            if (id.isEmpty()) return Exchange.json(400, Json.obj("success", false, "message", "uniqueId is required"));
            Listing old = b.listings.get(id);
            if (old != null && !old.owner.equals(u.mobile)) throw new Exchange.Halt(403, "not your listing");
            if (old != null) old.ad = ad;
            else b.listings.put(id, new Listing(id, u.mobile, ad));
            b.syncProfile(u);
            return Exchange.ok("uniqueId", id);
        });
        s.route("GET", "/api/ad/edit/{x}", x -> {
            Store.User u = x.requireUser();
            Listing l = b.own(u, x.pathParam(0));
            return Exchange.ok("ad", l.ad);
        });
        s.route("DELETE", "/api/my-ads/{x}", x -> {
            Store.User u = x.requireUser();
            Listing l = b.own(u, x.pathParam(0));
            b.listings.remove(l.uniqueId);
            b.syncProfile(u);
            return Exchange.ok();
        });
        s.route("POST", "/api/delete-single-file", x -> {
            Store.User u = x.requireUser();
            Listing l = b.own(u, x.str("uniqueId"));
            if (x.str("fileName").equals(Json.str(l.ad, "cover"))) l.cover = null;
            return Exchange.ok();
        });
        s.route("GET", "/image/{x}/{x}", x -> {
            Listing l = b.listings.get(x.pathParam(0));
            if (l == null) throw new Exchange.Halt(404, "no such listing");
            return Exchange.bytes(l.cover != null ? l.cover : PIXEL_PNG, "image/png");
        });

        s.route("GET", "/api/menus/discover", x -> {
            Map<String, List<Object>> byCat = new LinkedHashMap<>();
            for (Listing l : b.menus(null)) byCat.computeIfAbsent(l.category(), k -> new ArrayList<>()).add(b.menuJson(x, l));
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byCat.entrySet()) {
                data.add(Json.obj("category", e.getKey(), "label", b.categoryName(e.getKey()),
                        "count", e.getValue().size(), "restaurants", e.getValue()));
            }
            return Exchange.ok("data", data);
        });
        s.route("GET", "/api/menus/search", x -> {
            List<Object> data = new ArrayList<>();
            for (Listing l : b.menus(x.query("q"))) data.add(b.menuJson(x, l));
            return Exchange.ok("data", data);
        });

        s.route("GET", "/admin/transit", x -> page("Transit",
                "<h1 id='dest'>" + esc(x.query("to") != null ? x.query("to") : "") + "</h1>"
                        + "<p id='label'>" + esc(x.query("label") != null ? x.query("label") : "") + "</p>"
                        + "<p id='q'>" + esc(x.query("q") != null ? x.query("q") : "") + "</p>"));
        s.route("GET", "/card", x -> {
            // The business-card panel: each card has a print button that hands the card's label to the app.
            Store.User u = x.user();
            StringBuilder cards = new StringBuilder();
            StringBuilder labels = new StringBuilder();
            String png = java.util.Base64.getEncoder().encodeToString(LABEL_PNG);
            synchronized (b.listings) {
                for (Listing l : b.listings.values()) {
                    if (u != null && !l.owner.equals(u.mobile)) continue;
                    String link = x.server.baseUrl() + "/" + l.category() + "/" + l.uniqueId;
                    cards.append("<div class='item-card'><a class='item-link' href='/").append(l.category()).append('/')
                            .append(l.uniqueId).append("'>").append(esc(l.title())).append("</a>")
                            .append("<div class='item-foot'><button class='print-btn' data-qrdata='").append(link)
                            .append("' data-title='").append(esc(l.title())).append("'>print</button></div></div>");
                    if (labels.length() > 0) labels.append(',');
                    labels.append("{\"image\":\"data:image/png;base64,").append(png).append("\",\"link\":\"").append(link)
                            .append("\",\"name\":\"").append(l.title().replace("\"", "")).append("\"}");
                }
            }
            String job = "{\"title\":\"Cards\",\"widthMm\":62,\"labels\":[" + labels + "]}";
            return page("Cards", cards + "<button id='printAll'>print all</button>"
                    + "<script>document.getElementById('printAll').addEventListener('click',function(){"
                    + "DubaiPrint.print('" + job + "');});</script>");
        });
        s.route("GET", "/menu/{x}/{x}", x -> {
            Listing l = b.listings.get(x.pathParam(1));
            if (l == null) throw new Exchange.Halt(404, "no such menu");
            StringBuilder items = new StringBuilder();
            synchronized (l.menuItems) {
                for (String item : l.menuItems) items.append("<li>").append(esc(item)).append("</li>");
            }
            return page(l.title(), "<h1>" + esc(l.title()) + "</h1><ul>" + items + "</ul>");
        });
    }

    /** The listing with this id if it is the account's own; 404 or 403 otherwise. */
    private Listing own(Store.User u, String id) {
        Listing l = listings.get(id);
        if (l == null) throw new Exchange.Halt(404, "no such listing");
        if (!l.owner.equals(u.mobile)) throw new Exchange.Halt(403, "not your listing");
        return l;
    }

    private String categoryName(String slug) {
        synchronized (categories) {
            for (Category c : categories) if (c.slug.equals(slug)) return c.nameFa;
        }
        return slug == null ? "" : slug;
    }

    /** Published listings that have a menu, matching [query] (title or category, at least three letters). */
    private List<Listing> menus(String query) {
        String q = query == null ? "" : query.trim().toLowerCase();
        List<Listing> out = new ArrayList<>();
        synchronized (listings) {
            for (Listing l : listings.values()) {
                if (!"published".equals(l.status) || l.menuItems.isEmpty()) continue;
                if (!q.isEmpty() && !(l.title().toLowerCase().contains(q) || l.category().toLowerCase().contains(q)
                        || categoryName(l.category()).contains(q))) continue;
                out.add(l);
            }
        }
        return out;
    }

    private JsonObject menuJson(Exchange x, Listing l) {
        return Json.obj("ad_id", l.uniqueId, "ad_title", l.title(), "ad_title_en", Json.str(l.ad, "titleEn"),
                "ad_logo", x.server.baseUrl() + "/image/" + l.uniqueId + "/logo", "ad_category_slug", l.category(),
                "slug", l.uniqueId, "menu_count", 1, "item_count", l.menuItems.size(),
                "menu_cover", x.server.baseUrl() + "/image/" + l.uniqueId + "/cover");
    }

    /** The enhanced description: sentences capitalised and ended, and the category named at the end. */
    static String enhance(String text, String category) {
        StringBuilder out = new StringBuilder();
        for (String sentence : text.split("(?<=[.!?؟])\\s+")) {
            String t = sentence.trim();
            if (t.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(t.charAt(0))).append(t.substring(1));
            if (!t.matches(".*[.!?؟]$")) out.append('.');
        }
        if (category != null && !category.isEmpty()) out.append(" (").append(category).append(')');
        return out.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static MockResponse page(String title, String body) {
        String html = "<!doctype html><html dir='rtl'><head><meta charset='utf-8'><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(new String(html.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
    }
}
