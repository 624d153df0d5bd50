package ir.telvevo

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AudioTrackDao

import java.io.File

/**
 * An empty queueKind means the track is outside a music queue, so every queue call is skipped.
 * Playback resumes from currentPosition, and progress updates are ignored while dragging.
 */
internal suspend fun finishAudioDownload(
    file: File,
    duration: Int,
    audioDao: AudioTrackDao,
    url: String,
    artFile: File,
    queueKind: String,
    messageKey: String,
    timestamp: Long,
    audioFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    isDownloading: MutableState<Boolean>,
    audioDuration: MutableState<Int>,
    isPlaying: MutableState<Boolean>,
    isDragging: MutableState<Boolean>,
    progress: MutableState<Float>,
    currentPosition: MutableState<Int>,
) {
    // UI state is set before the suspend database write, so the track shows as downloaded while
    // that write runs.
    setAudioFile(audioFile, file)
    setDownloaded(isDownloaded, true)
    setDownloading(isDownloading, false)
    setAudioDuration(audioDuration, duration)
    // The art path is stored only if the art file exists; otherwise it is null.
    audioDao.updateDownloadInfo(
        url = url,
        isDownloaded = true,
        localPath = file.absolutePath,
        artLocalPath = if (artFile.exists()) artFile.absolutePath else null,
        songDuration = duration,
    )
    ChatStatusBar.showTransient(tr("chat.d_download_done", "دانلود با موفقیت انجام شد"))
    // MUSIC QUEUE: this track just became ready — tell the queue its turn can start.
    if (queueKind.isNotEmpty()) MusicQueue.setCurrent(messageKey)
    // Playback starts as soon as the download has finished.
    AudioManager.playAudio(
        file,
        timestamp,
        onPlayingChanged = { playing -> setPlaying(isPlaying, playing) },
        onProgressChanged = { pos -> if (!getIsDragging(isDragging)) setProgress(progress, pos) },
        onPlaybackComplete = {
            setPlaying(isPlaying, false)
            setProgress(progress, 0f)
            setCurrentPosition(currentPosition, 0)
            // MUSIC QUEUE: playback finished → advance the queue in the
            // player's play direction. No-op outside a queue.
            if (queueKind.isNotEmpty()) MusicQueue.advance(messageKey, MusicQueue.dir)
        },
        resumePosition = getCurrentPosition(currentPosition),
    )
}
