package ir.telvevo

import ir.telvevo.core.database.AppDatabase

/**
 * Maps each story item id to its local path.
 * For other users only items that are already downloaded are included.
 */
suspend fun itemsWithCache(
    user: StatusUser,
    db  : AppDatabase
): Map<String, String?> {
    val dbItems = if (user.isMine)
        db.storyDao().getActiveItems(user.mobile)
    else
        db.storyDao().getOthersItems(user.mobile)
            .filter { it.downloadStatus == "downloaded" }
    // If an itemId repeats, the last item's path wins.
    return dbItems.associate { it.itemId to it.localPath }
}
