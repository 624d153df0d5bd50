package ir.telvevo.core.network

import android.content.Context
import android.net.Uri
import java.util.Locale

/**
 * Host allow list: a fixed set of domains (and their subdomains) plus the
 * host of the currently configured [ServerConfig.getBaseUrl].
 */
object TrustedHosts {

    fun isTrusted(context: Context, host: String?): Boolean {
        if (host.isNullOrBlank()) return false
        // Locale.ROOT keeps the result the same under every device locale.
        val lowerHost = host.lowercase(Locale.ROOT)
        // The leading dot limits the suffix test to real subdomains, so "xservice-one.example"
        // fails.
        if (lowerHost == "service-one.example" || lowerHost.endsWith(".service-one.example")
            || lowerHost == "service-two.example" || lowerHost.endsWith(".service-two.example")
        ) return true
        // Fall back to the host of the configured server; any parse failure counts as no match.
        val configuredHost = try {
            Uri.parse(ServerConfig.getBaseUrl(context)).host
        } catch (e: Throwable) {
            null
        }
        // Exact match only; subdomains of the configured host are not trusted.
        return configuredHost != null && lowerHost == configuredHost.lowercase(Locale.ROOT)
    }

    /**
     * Convenience overload: extract the host from an arbitrary URL string and
     * apply the same trust check. Returns false on null / malformed input.
     */
    fun isTrustedUrl(context: Context, url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val host = try {
            // getHost() is null for relative or unparsable strings, and isTrusted rejects null.
            Uri.parse(url).host
        } catch (e: Throwable) {
            null
        }
        return isTrusted(context, host)
    }
}
