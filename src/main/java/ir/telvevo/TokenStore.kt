package ir.telvevo

import android.content.Context

// The signed-in account's token in plain preferences, beside the copy in the account's Room
// profile: BootReceiver and the fallbacks of the network helpers read it from here.
private const val LOGIN_PREF = "LoginPref"
private const val KEY_TOKEN = "auth_token"

fun getToken(context: Context): String? =
    context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE).getString(KEY_TOKEN, null)

fun saveToken(context: Context, token: String) {
    context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
}

fun clearToken(context: Context) {
    context.getSharedPreferences(LOGIN_PREF, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).apply()
}
