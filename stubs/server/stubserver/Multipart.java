/*
 * Server stand-in (see StubServer.java): reads a multipart/form-data body (the app's chunk and file uploads)
 * into its parts.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static Map<String, Exchange.Part> parse(String contentType, byte[] body) {
        Map<String, Exchange.Part> out = new LinkedHashMap<>();
        // Media types are case-insensitive, but this check and the boundary pattern are not, so a
        // body sent as "Multipart/Form-Data" or with "Boundary=" yields no parts.
        if (!contentType.startsWith("multipart/")) return out;
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return out;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headersEnd + 4);
            if (next < 0) break;
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = "", filename = null, type = null;
            for (String h : headers.split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(h);
                    if (n.find()) name = n.group(1);
                    Matcher f = FILENAME.matcher(h);
                    if (f.find()) filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    type = h.substring("content-type:".length()).trim();
                }
            }
            // Parts with the same name overwrite one another here, so only the last is kept,
            // although multipart/form-data allows several parts under one name.
            out.put(name, new Exchange.Part(name, filename, type, data));
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
