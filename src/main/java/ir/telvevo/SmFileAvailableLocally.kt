package ir.telvevo

import android.content.Context

/** Whether the file shared in [item] is already stored on the device. */
internal suspend fun smFileAvailableLocally(
    context: Context,
    item: SharedMediaItem,
    downloaded: Map<Long, String>
): Boolean {
    // An item with no entry in downloaded passes a null path to smLocalFile.
    return smLocalFile(context, item, downloaded[item.rowId]) != null
}
