package ir.telvevo

import ir.telvevo.core.database.VoiceMessageDao
import ir.telvevo.core.database.VoiceMetaCache

/**
 * Stores the position keyed by message.content, the key findCachedVoice reads.
 */
internal suspend fun saveLastPosition(
    voiceMessageDao: VoiceMessageDao,
    message: ChatMessage,
    currentPos: Int
) {
    voiceMessageDao.updateLastPosition(message.content, currentPos)
    VoiceMetaCache.invalidate(message.content) // else findCachedVoice hands back the row as it was downloaded
}
