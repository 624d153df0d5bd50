package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.authToken

/**
 * Reads the stored auth token for [context].
 */
suspend fun loadAuthToken(context: Context): String? =
    authToken(context)
