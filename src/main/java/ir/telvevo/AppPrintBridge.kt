package ir.telvevo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import java.io.File
import org.json.JSONObject

/**
 * JavaScript bridge "DubaiPrint": a page in [BrowserActivity] hands its label images (base64 PNG,
 * plain or as data: URLs) to [LabelPrintActivity], which prints them on the label printer and can
 * write each label's link to an NFC tag.
 *
 * `print(json)` takes `{"title", "widthMm", "labels":[{"image", "link", "name", "number"}]}`;
 * link, name and number (a second image, e.g. a table number) are optional per label.
 */
class AppPrintBridge(private val context: Context) {

    @JavascriptInterface
    fun available(): Boolean = true

    @JavascriptInterface
    fun print(json: String?) {
        try {
            val o = JSONObject(json?.trim().orEmpty().ifEmpty { "{}" })
            val labels = o.optJSONArray("labels") ?: return
            val dir = File(context.cacheDir, "labels").apply { mkdirs() }
            dir.listFiles()?.forEach { it.delete() }
            val files = ArrayList<String>()
            val links = ArrayList<String>()
            val names = ArrayList<String>()
            val numbers = ArrayList<String>()
            for (i in 0 until labels.length()) {
                val l = labels.optJSONObject(i) ?: continue
                val image = writeImage(dir, "label_$i.png", l.optString("image")) ?: continue
                files.add(image)
                links.add(l.optString("link"))
                names.add(l.optString("name"))
                numbers.add(writeImage(dir, "number_$i.png", l.optString("number")) ?: "")
            }
            if (files.isEmpty()) return
            // Links, names and numbers are passed only when every label has one; LabelPrintActivity
            // uses them only when they match the images one to one.
            val title = o.optString("title")
            val widthMm = o.optInt("widthMm", 62)
            Handler(Looper.getMainLooper()).post {
                LabelPrintActivity.start(
                    context, files, title, widthMm,
                    links = if (links.all { it.isNotBlank() }) links else arrayListOf(),
                    names = if (names.all { it.isNotBlank() }) names else arrayListOf(),
                    numbers = if (numbers.all { it.isNotBlank() }) numbers else arrayListOf(),
                )
            }
        } catch (e: Exception) {
            Log.e("BrowserActivity", "print failed: ${e.message}")
        }
    }

    private fun writeImage(dir: File, name: String, data: String?): String? {
        val full = data?.trim().orEmpty()
        val b64 = if (full.startsWith("data:")) full.substringAfter(',', "") else full
        if (b64.isEmpty()) return null
        val file = File(dir, name)
        file.writeBytes(Base64.decode(b64, Base64.DEFAULT))
        return file.absolutePath
    }
}
