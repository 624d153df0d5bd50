/*
 * Fetches category names from the server's archive category-list endpoint and merges them into a
 * Compose state list. The merged list is also saved to SharedPreferences under "list". Existing
 * entries keep their order and new server names are appended after them. A non-200 response or any
 * thrown exception is silently ignored.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

private suspend fun loadShareCategories(
    context: Context,
    categoryPrefs: SharedPreferences,
    categoryList: MutableState<List<String>>
) {
    try {
        val url = URL("${ServerConfig.getBaseUrl(context)}/api/archive/category-list")
        val connection = (url.openConnection() as HttpURLConnection).apply {
            connectTimeout = 6000
            readTimeout = 6000
            requestMethod = "GET"
        }
        try {
        if (connection.responseCode == 200) {
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val array = JSONObject(body).optJSONArray("categories")
            val serverCategories = mutableListOf<String>()
            // A missing "categories" array counts as length zero, so the loop is skipped and
            // nothing is written.
            for (i in 0 until (array?.length() ?: 0)) {
                val category = array?.optString(i, "")?.trim().orEmpty()
                if (category.isNotEmpty()) serverCategories.add(category)
            }
            if (serverCategories.isNotEmpty()) {
                val next = (categoryList.value + serverCategories).distinct()
                // The state and preferences are written only when the merge changes the size. For
                // example, existing [a, b] plus server [b, c] gives [a, b, c], which has size 3
                // against 2, so it updates.
                if (next.size != categoryList.value.size) {
                    categoryList.value = next
                    categoryPrefs.edit().putStringSet("list", next.toSet()).apply()
                }
            }
        }
        } finally {
            // The connection is disconnected in every case, including when the body read or JSON
            // parse throws.
            connection.disconnect()
        }
    } catch (_: Exception) {
    }
}
