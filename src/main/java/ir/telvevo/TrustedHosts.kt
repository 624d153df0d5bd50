package ir.telvevo

import android.content.Context
import android.net.Uri
import ir.telvevo.core.network.ServerConfig
import java.util.Locale

object TrustedHosts {

    /**
     * A null or blank URL, or one whose host cannot be read, is never trusted.
     */
    fun isTrustedUrl(context: Context, url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val urlHost = try {
            Uri.parse(url).host
        } catch (e: Throwable) {
            null
        }
        return isTrusted(context, urlHost)
    }

    fun isTrusted(context: Context, host: String?): Boolean {
        if (host.isNullOrBlank()) return false
        // Locale.ROOT keeps lowercasing independent of the device locale.
        val lowerHost = host.lowercase(Locale.ROOT)
        // Accepts an exact domain or a subdomain. The leading dot stops "xportal-main.example"
        // from matching.
        if (lowerHost == "portal-main.example" || lowerHost.endsWith(".portal-main.example")
            || lowerHost == "portal-alt.example" || lowerHost.endsWith(".portal-alt.example")
            || lowerHost == "messenger-app.example" || lowerHost.endsWith(".messenger-app.example")
        ) return true
        // در غیرِ این صورت فقط میزبانِ خودِ سرورِ تنظیم‌شده مورد اعتماد است.
        val configuredHost = try {
            Uri.parse(ServerConfig.getBaseUrl(context)).host
        } catch (e: Throwable) {
            null
        }
        // The configured server host matches only exactly, not its subdomains. Failing to read
        // it gives false.
        return configuredHost != null && lowerHost == configuredHost.lowercase(Locale.ROOT)
    }
}
