package ir.telvevo.core.database

/**
 * The locally cached paths and the voice-played flag of a stored chat message, read by
 * ChatMessageDao.getCachedPaths so a re-inserted message keeps them.
 */
data class LocalCachedPaths(
    val imagePath: String?,
    val mapCachePath: String?,
    val localVideoPath: String?,
    val previewLocalPath: String?,
    val voicePlayed: Boolean,
)
