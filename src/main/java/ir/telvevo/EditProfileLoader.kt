/*
 * Fills Compose state holders for a profile-editing screen, first from the locally stored profile
 * and then from the server's profile endpoint. The local read runs first so fields show values
 * before any network work. The server response then overwrites only fields it returns non-empty,
 * writes the merged extra info back to the database, and replaces the saved address list when one
 * is present. Any exception during the network phase is swallowed, leaving the locally loaded
 * values in place.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.core.network.ServerConfig

suspend fun loadEditProfile(
    context: Context,
    userProfile: MutableState<UserProfileEntity?>,
    avatarUri: MutableState<String?>,
    fullName: MutableState<String>,
    username: MutableState<String>,
    email: MutableState<String>,
    city: MutableState<String>,
    address: MutableState<String>,
    birthday: MutableState<String>,
    website: MutableState<String>,
    instagram: MutableState<String>,
    landlinePhone: MutableState<String>,
    santralExt: MutableState<String>,
    addresses: MutableState<List<SavedAddress>>
) {
    val db  = AppDatabase.getInstance(context)

    // بارگذاری فوری از Room
    userProfile.value = db.userProfileDao().getUserProfile()
    avatarUri.value   = userProfile.value?.avatarUri
    // With no stored profile these fields keep whatever values they already held; santralExt is
    // never filled from local data.
    userProfile.value?.let {
        fullName.value      = it.name
        // Lowercases, keeps only a–z, 0–9 and underscore, then caps at 32 characters, so "Ali.Reza
        // 99" becomes "alireza99".
        username.value      = it.username.lowercase()
            .filter { c -> c in 'a'..'z' || c in '0'..'9' || c == '_' }.take(32)
        email.value         = it.email
        city.value          = it.city
        address.value       = it.address
        birthday.value      = it.birthday
        website.value       = it.website
        instagram.value     = it.instagram
        landlinePhone.value = it.landlinePhone
    }

    // آپدیت پس‌زمینه از سرور
    var conn: java.net.HttpURLConnection? = null
    try {
        // The same token is sent both as a bearer header and as an auth_token cookie.
        val token = db.userProfileDao().getToken() ?: getToken(context)
        val url = "${ServerConfig.getBaseUrl(context)}/api/profile"
        conn = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Cookie", "auth_token=$token")
        conn.connectTimeout = 5000
        conn.readTimeout    = 5000

        // Any non-200 status leaves every field as loaded locally.
        if (conn.responseCode == 200) {
            val resp = conn.inputStream.bufferedReader().use { it.readText() }
            val json = org.json.JSONObject(resp)
            val serverUser = json.optJSONObject("user")
            if (serverUser != null) {
                // Missing or empty server values never clear a local value, and fullName is not
                // updated from the server at all.
                serverUser.optString("username", "").takeIf { it.isNotEmpty() }?.let {
                    username.value = it.lowercase().filter { c -> c in 'a'..'z' || c in '0'..'9' || c == '_' }.take(32)
                }
                serverUser.optString("email", "").takeIf { it.isNotEmpty() }?.let { email.value = it }
                serverUser.optString("city", "").takeIf { it.isNotEmpty() }?.let { city.value = it }
                serverUser.optString("address", "").takeIf { it.isNotEmpty() }?.let { address.value = it }
                serverUser.optString("birthday", "").takeIf { it.isNotEmpty() }?.let { birthday.value = it }
                serverUser.optString("website", "").takeIf { it.isNotEmpty() }?.let { website.value = it }
                serverUser.optString("instagram", "").takeIf { it.isNotEmpty() }?.let { instagram.value = it }
                serverUser.optString("landline_phone", "").takeIf { it.isNotEmpty() }?.let { landlinePhone.value = it }
                serverUser.optJSONObject("santral")?.optString("ext", "")?.takeIf { it.isNotEmpty() }?.let { santralExt.value = it }
                // Persists the current state values after the merge; username and santralExt are
                // not part of this write.
                db.userProfileDao().updateExtraInfo(
                    email.value, city.value, address.value,
                    birthday.value, website.value, instagram.value, landlinePhone.value
                )
                val addrArray = serverUser.optJSONArray("addresses")
                if (addrArray != null) {
                    val list = mutableListOf<SavedAddress>()
                    for (i in 0 until addrArray.length()) {
                        val obj = addrArray.getJSONObject(i)
                        val loc = obj.optJSONObject("location")
                        list.add(SavedAddress(
                            label   = obj.optString("label", ""),
                            address = obj.optString("address", ""),
                            lat     = loc?.optDouble("lat", 0.0) ?: 0.0,
                            lng     = loc?.optDouble("lng", 0.0) ?: 0.0
                        ))
                    }
                    // Replaced only when the array exists, so an empty array clears the list while
                    // an absent one keeps it.
                    addresses.value = list
                }
            }
        }
    } catch (_: Exception) {} finally { conn?.disconnect() }
}
