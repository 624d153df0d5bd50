/*
 * Returns the DAO's cached voice row keyed by message content.
 */
package ir.telvevo

import ir.telvevo.core.database.VoiceMessageDao

internal suspend fun findCachedVoice(
    voiceMessageDao: VoiceMessageDao,
    message: ChatMessage
) = voiceMessageDao.getVoiceCached(message.content)
