package ir.telvevo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import ir.telvevo.core.network.ServerConfig
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Handles geo: links by opening the built-in transit page in BrowserActivity with the destination
 * prefilled, either as coordinates (`to`, optional `label`) or as a text query (`q`).
 */
class GeoLinkActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dest = parseGeo(intent?.data)
        // With no usable destination, the user is told and the activity closes instead of opening
        // an empty transit page.
        if (dest == null) {
            Toast.makeText(this, tr("geo.no_location", "مکانی در این لینک پیدا نشد"), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Open the built-in routing page with a prefilled destination.
        val q = StringBuilder("${ServerConfig.getBaseUrl(this)}/admin/transit?")
        // Coordinates take precedence over text, and a label is appended only when it is
        // non-blank.
        if (dest.lat != null && dest.lon != null) {
            q.append("to=").append(enc("${dest.lat},${dest.lon}"))
            if (!dest.label.isNullOrBlank()) q.append("&label=").append(enc(dest.label))
        } else {
            // parseGeo only returns a coordinate-less destination when it has a non-null label, so
            // the empty fallback is not reached from it.
            q.append("q=").append(enc(dest.label ?: ""))
        }
        startActivity(
            Intent(this, BrowserActivity::class.java)
                .putExtra("url", q.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finish()
    }

    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    data class GeoDest(val lat: Double?, val lon: Double?, val label: String?)

    companion object {
        /**
         * Parse a geo: URI into a destination (lat/lon and/or a text query/label):
         *   geo:LAT,LON?z=16&q=LAT,LON(Label)   coordinate destination (q= wins over the path)
         *   geo:LAT,LON                          bare coordinate (point/center)
         *   geo:0,0?q=place+name                 named place only
         * Returns null when nothing usable is found.
         */
        @JvmStatic
        fun parseGeo(uri: Uri?): GeoDest? {
            if (uri == null) return null
            if (!"geo".equals(uri.scheme, true)) return null
            val ssp = uri.schemeSpecificPart ?: return null
            // geo: URIs are opaque, so the Uri query accessors do not apply and the query is split
            // by hand at the first '?'.
            val q = ssp.indexOf('?')
            val path = if (q >= 0) ssp.substring(0, q) else ssp
            val query = if (q >= 0) ssp.substring(q + 1) else ""
            // Pull the q= parameter (may also carry a "(label)" for the marker popup).
            var qParam: String? = null
            for (kv in query.split('&')) {
                val eq = kv.indexOf('=')
                // eq > 0 skips entries with an empty key, and only the first q= is used.
                if (eq > 0 && kv.substring(0, eq).equals("q", true)) {
                    qParam = decode(kv.substring(eq + 1)); break
                }
            }
            var text = qParam
            var label: String? = null
            if (text != null) {
                // For example, "35.7,51.4(Cafe)" gives label "Cafe" and text "35.7,51.4";
                // lastIndexOf keeps inner parentheses inside the label.
                val lp = text.indexOf('(')
                val rp = text.lastIndexOf(')')
                if (lp >= 0 && rp > lp) { label = text.substring(lp + 1, rp).trim().ifBlank { null }; text = text.substring(0, lp) }
            }
            // q= coordinates win over the path, and a 0,0 path is rejected, so geo:0,0?q=place
            // falls through to the named-place case.
            parseLatLon(text)?.let { (la, lo) -> return GeoDest(la, lo, label) }
            parseLatLon(path)?.let { (la, lo) -> return GeoDest(la, lo, label) }
            // The label is preferred over the remaining query text.
            val place = label ?: text?.trim()?.ifBlank { null }
            return if (place != null) GeoDest(null, null, place) else null
        }

        @JvmStatic
        fun parseLatLon(s: String?): Pair<Double, Double>? {
            val t = (s ?: "").trim()
            if (t.isEmpty()) return null
            val parts = t.split(',')
            if (parts.size < 2) return null
            val lat = parts[0].trim().toDoubleOrNull() ?: return null
            var lonPart = parts[1].trim()
            // Longitude is cut at the first non-numeric character, so "51.4;u=35" becomes "51.4";
            // any third comma part is ignored.
            val cut = lonPart.indexOfFirst { !(it.isDigit() || it == '.' || it == '-' || it == '+') }
            if (cut >= 0) lonPart = lonPart.substring(0, cut)
            val lon = lonPart.toDoubleOrNull() ?: return null
            // 0,0 counts as "no coordinates", the placeholder used by query-only links.
            if ((lat == 0.0 && lon == 0.0) || lat < -90 || lat > 90 || lon < -180 || lon > 180) return null
            return lat to lon
        }

        // Malformed escapes keep the raw text instead of failing the whole link.
        private fun decode(s: String): String = try { URLDecoder.decode(s, "UTF-8") } catch (_: Exception) { s }
    }
}
