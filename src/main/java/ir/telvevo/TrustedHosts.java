/*
 * Accepts a host if it is one of three fixed domains or any subdomain of them, or if it exactly
 * equals the host of the configured server base URL. isTrustedUrl extracts the host from a URL and
 * passes it to isTrusted.
 */
package ir.telvevo;

import android.content.Context;
import android.net.Uri;

import ir.telvevo.core.network.ServerConfig;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class TrustedHosts {
    public static final int $stable = 0;
    public static final TrustedHosts INSTANCE = new TrustedHosts();

    private TrustedHosts() {
    }

    public final boolean isTrustedUrl(Context context, String url) {
        if (url == null || StringsKt.isBlank(url)) {
            return false;
        }
        String urlHost;
        try {
            // A URL without a host, such as a relative path, gives null, which isTrusted rejects.
            urlHost = Uri.parse(url).getHost();
        } catch (Throwable e) {
            urlHost = null;
        }
        return isTrusted(context, urlHost);
    }

    public final boolean isTrusted(Context context, String host) {
        String base;
        if (host == null || StringsKt.isBlank(host)) {
            return false;
        }
        Locale locale = Locale.ROOT;
        // Matching is case-insensitive under Locale.ROOT. A suffix must start with a dot, so
        // "xportal-main.example" does not match.
        String lowerCase = host.toLowerCase(locale);
        if (!lowerCase.equals("portal-main.example") && !StringsKt.endsWith(lowerCase, ".portal-main.example", false) && !lowerCase.equals("portal-alt.example") && !StringsKt.endsWith(lowerCase, ".portal-alt.example", false) && !lowerCase.equals("messenger-app.example") && !StringsKt.endsWith(lowerCase, ".messenger-app.example", false)) {
            // در غیرِ این صورت فقط میزبانِ خودِ سرورِ تنظیم‌شده مورد اعتماد است.
            String str;
            try {
                str = Uri.parse(ServerConfig.INSTANCE.getBaseUrl(context)).getHost();
            } catch (Throwable e) {
                str = null;
            }
            // The configured host must match exactly, with no subdomains. If the base URL has no
            // host or cannot be parsed, the result is false.
            return str != null && (base = str.toLowerCase(locale)) != null && lowerCase.equals(base);
        }
        return true;
    }
}
