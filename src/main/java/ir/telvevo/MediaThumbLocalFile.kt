package ir.telvevo

import android.content.Context

/** Looks up the local copy of [item]'s media, using [override] when given. */
internal suspend fun mediaThumbLocalFile(context: Context, item: SharedMediaItem, override: String?) =
    smLocalFile(context, item, override)
