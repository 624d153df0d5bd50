package ir.telvevo.core.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Host allow list: a fixed set of domains (and their subdomains) plus the
 * host of the currently configured [ServerConfig.getBaseUrl].
 */
public final class TrustedHosts {
    
    public static final ir.telvevo.core.network.TrustedHosts INSTANCE = new TrustedHosts();
    
    private TrustedHosts() {
        super();
    }
    
    public final boolean isTrusted(@NonNull
    android.content.Context context, @Nullable
    java.lang.String host) {
        if (host == null || StringsKt.isBlank(host)) {
            return false;
        }
        // Locale.ROOT keeps the result the same under every device locale.
        String lowerHost = host.toLowerCase(Locale.ROOT);
        // The leading dot limits the suffix test to real subdomains, so "xservice-one.example"
        // fails. The case flag is moot because the host is already lower-cased.
        if (lowerHost.equals("service-one.example") || StringsKt.endsWith(lowerHost, ".service-one.example", false)
                || lowerHost.equals("service-two.example")
                || StringsKt.endsWith(lowerHost, ".service-two.example", false)) {
            return true;
        }
        // Fall back to the host of the configured server; any parse failure counts as no match.
        String configuredHost;
        try {
            configuredHost = Uri.parse(ServerConfig.INSTANCE.getBaseUrl(context)).getHost();
        } catch (Throwable e) {
            configuredHost = null;
        }
        String lowerConfiguredHost = null;
        if (configuredHost != null) {
            lowerConfiguredHost = configuredHost.toLowerCase(Locale.ROOT);
        }
        // Exact match only; subdomains of the configured host are not trusted.
        return lowerConfiguredHost != null && lowerHost.equals(lowerConfiguredHost);
    }
    
    /**
     * Convenience overload: extract the host from an arbitrary URL string and
     * apply the same trust check. Returns false on null / malformed input.
     */
    public final boolean isTrustedUrl(@NonNull
    android.content.Context context, @Nullable
    java.lang.String url) {
        if (url == null || StringsKt.isBlank(url)) {
            return false;
        }
        String host;
        try {
            // getHost() is null for relative or unparsable strings, and isTrusted rejects null.
            host = Uri.parse(url).getHost();
        } catch (Throwable e) {
            host = null;
        }
        return isTrusted(context, host);
    }
}
