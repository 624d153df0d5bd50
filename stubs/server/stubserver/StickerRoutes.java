/*
 * Server stand-in (see StubServer.java), area "stickers and GIFs": the files of the GIF library that
 * AttachRoutes' search and trending list (its url and preview_url, which the app's GIF picker loads).
 * Each is a plain GIF of the entry's width and height; the preview (<id>_s.gif) is the same still image.
 *
 *   GET /gifs/{id}.gif, /gifs/{id}_s.gif  -> image/gif  (404 for an id the library does not hold)
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class StickerRoutes {
    private StickerRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "/gifs/{file}", x -> {
            String id = x.pathParam(0).replaceFirst("(_s)?\\.gif$", "");
            for (JsonObject g : AttachRoutes.state(s).gifs) {
                if (Json.str(g, "id").equals(id)) {
                    return Exchange.bytes(gif(g.get("width").getAsInt(), g.get("height").getAsInt()), "image/gif");
                }
            }
            throw new Exchange.Halt(404, "not_found");
        });
    }

    private static byte[] gif(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_BYTE_INDEXED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }
}
