package ir.telvevo

import ir.telvevo.core.database.VoiceMessageDao

/**
 * Stores the position keyed by message.content, the key findCachedVoice reads.
 */
internal suspend fun saveLastPosition(
    voiceMessageDao: VoiceMessageDao,
    message: ChatMessage,
    currentPos: Int
) {
    voiceMessageDao.updateLastPosition(message.content, currentPos)
}
