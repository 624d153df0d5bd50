package ir.telvevo

import android.content.Context

/** Persist the directory to the dial directory cache. */
internal fun persistDialDirectory(context: Context, res: DialDirectoryResult) {
    // Writes the same cache that loadDialDirectory reads back.
    saveDialDirectoryCache(context, res)
}
