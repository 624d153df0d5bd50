package ir.telvevo

import android.content.Context

/** Read the last directory for [me] from cache. */
internal fun loadDialDirectory(context: Context, me: String): DialDirectoryResult? =
    loadDialDirectoryCache(context, me)
