/*
 * Adapts download completion into a plain Boolean callback, so a downloader can report success
 * without knowing any player state. Every captured value is forwarded unchanged, together with the
 * flag, to downloadFileResult, which does all the work.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackDao
import ir.telvevo.core.database.AudioTrackEntity
import android.graphics.Bitmap
import java.io.File

/**
 * Completion callback of the audio download; hands the result to [downloadFileResult].
 */
internal class DownloadFileCallback(
    private val isDownloading: MutableState<Boolean>,
    private val file: File,
    private val url: String,
    private val tempFile: File,
    private val audioCache: AudioCache,
    private val isDownloaded: MutableState<Boolean>,
    private val downloadProgress: MutableState<Float>,
    private val audioDao: AudioTrackDao,
    private val messageKey: String,
    private val fileName: String,
    private val totalBytes: Long,
    private val audioDuration: MutableState<Int>,
    private val currentPosition: MutableState<Int>,
    private val audioTrack: MutableState<AudioTrackEntity?>,
    private val albumArt: MutableState<Bitmap?>,
    private val dragProgress: MutableState<Float>,
    private val progress: MutableState<Float>,
    private val isDragging: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * The argument order must match downloadFileResult's parameter list exactly. success is passed
     * last, and a swapped MutableState of the same type would still compile.
     */
    override fun invoke(success: Boolean) {
        downloadFileResult(isDownloading, file, url, tempFile, audioCache, isDownloaded, downloadProgress, audioDao, messageKey, fileName, totalBytes, audioDuration, currentPosition, audioTrack, albumArt, dragProgress, progress, isDragging, success)
    }
}
