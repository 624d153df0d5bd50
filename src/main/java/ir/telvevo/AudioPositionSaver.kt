package ir.telvevo

import ir.telvevo.core.database.AudioTrackDao

// 💾 ذخیره خودکار موقعیت پخش در دیتابیس
suspend fun savePlaybackPosition(audioDao: AudioTrackDao, url: String) {
    // Overwrites the stored position for this URL with the shared player's current position.
    val currentTimeMs = AudioManager.currentPosition
    audioDao.updateLastPosition(url, currentTimeMs)
}
