/*
 * Sends an authenticated DELETE to the profile-delete endpoint and returns the OkHttp Response, or
 * Unit when any exception is thrown.
 */
package ir.telvevo

// حذف اکانت
suspend fun deleteAccount(context: android.content.Context): Any {
    try {
        // The token from the local profile table is used first, and getToken is called only when
        // the DAO returns null.
        val token = ir.telvevo.core.database.AppDatabase.getInstance(context)
            .userProfileDao().getToken() ?: getToken(context)
        // The same token goes into both a Bearer header and an auth_token cookie, and an HTTP
        // error status still comes back as a Response.
        return okhttp3.OkHttpClient.Builder()
            .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
            .build()
            .newCall(
                okhttp3.Request.Builder()
                    .url("${ir.telvevo.core.network.ServerConfig.getBaseUrl(context)}/api/profile/delete")
                    .delete()
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("Cookie", "auth_token=$token")
                    .build()
            )
            .execute()
    } catch (e: Exception) {
        // Nothing is rethrown, so callers must check whether the result is a Response.
        android.util.Log.e("deleteAccount", "Account deletion request failed", e)
    }
    // Any failure is logged, and callers get Unit instead of a response.
    return Unit
}
