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
        val lowerCase = host.lowercase(Locale.ROOT)
        // Accepts an exact domain or a subdomain. The leading dot stops "xportal-main.example"
        // from matching.
        if (lowerCase == "portal-main.example" || lowerCase.endsWith(".portal-main.example")
            || lowerCase == "portal-alt.example" || lowerCase.endsWith(".portal-alt.example")
            || lowerCase == "messenger-app.example" || lowerCase.endsWith(".messenger-app.example")
        ) return true
        // در غیرِ این صورت فقط میزبانِ خودِ سرورِ تنظیم‌شده مورد اعتماد است.
        val str = try {
            Uri.parse(ServerConfig.getBaseUrl(context)).host
        } catch (e: Throwable) {
            null
        }
        // The configured server host matches only exactly, not its subdomains. Failing to read
        // it gives false.
        return str != null && lowerCase == str.lowercase(Locale.ROOT)
    }
}
