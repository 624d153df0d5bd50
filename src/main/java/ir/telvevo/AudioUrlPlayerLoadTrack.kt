/*
 * Resolves which audio file and metadata a player shows for a URL, with file and database work on
 * the caller's context and each Compose state update on the Main dispatcher. A non-empty file at
 * the given local path wins, and its duration and embedded art are read directly. Otherwise the
 * track row is fetched or created; if it is marked downloaded and its file exists, the file is
 * applied, and art comes from audioCache or from albumArtPath. If that file is gone, the row is
 * marked not downloaded. Exceptions are logged.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackDao
import ir.telvevo.core.database.AudioTrackEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAudioTrack(
    candidateLocalPath: String?,
    url: String,
    audioDao: AudioTrackDao,
    timestamp: Long,
    messageKey: String,
    audioCache: AudioCache,
    isDownloaded: MutableState<Boolean>,
    audioFile: MutableState<File?>,
    audioDuration: MutableState<Int>,
    albumArt: MutableState<Bitmap?>,
    audioTrack: MutableState<AudioTrackEntity?>,
    currentPosition: MutableState<Int>
) {
    try {
        // اولویت ۱: مسیر محلی مستقیم
        if (!candidateLocalPath.isNullOrEmpty()) {
            val directFile = File(candidateLocalPath)
            // A zero-length file is skipped like a missing one, so it falls through to the
            // database path.
            if (directFile.exists() && directFile.length() > 0) {
                var directDuration = 0
                var directArt: Bitmap? = null
                val retriever = MediaMetadataRetriever()
                // A file the retriever cannot read is still applied, with duration 0 and no art.
                try {
                    retriever.setDataSource(directFile.absolutePath)
                    // Missing or non-numeric duration metadata leaves 0.
                    directDuration = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )?.toIntOrNull() ?: 0
                    val art = retriever.embeddedPicture
                    directArt = art?.let {
                        BitmapFactory.decodeByteArray(it, 0, it.size)
                    }
                } catch (_: Exception) {
                } finally {
                    // The retriever is released even when extraction throws.
                    retriever.release()
                }

                withContext(Dispatchers.Main) {
                    audioUrlPlayerApplyDownload(
                        directFile,
                        kotlin.jvm.internal.Ref.IntRef().apply { element = directDuration },
                        kotlin.jvm.internal.Ref.ObjectRef<Bitmap?>().apply { element = directArt },
                        isDownloaded,
                        audioFile,
                        audioDuration,
                        albumArt
                    )
                }
                // Returning here skips the database, so no track row is read or created for a
                // direct local file.
                return
            }
        }

        val fileName = safeAudioFileName(url, fileNameFromUrl = null)

        // سعی کن از دیتابیس بگیر
        var track = audioDao.getTrack(url)

        // اگر نبود، یه رکورد جدید ساده بساز (بدون دانلود)
        if (track == null) {
            // A new row starts undownloaded with duration 0, and its name drops the extension and
            // turns hyphens into spaces: "my-song.mp3" becomes "my song".
            track = AudioTrackEntity(
                url = url,
                fileName = fileName,
                localPath = null,
                albumArtPath = null,
                duration = 0,
                isDownloaded = false,
                timestamp = timestamp,
                name = fileName.substringBeforeLast('.').replace("-", " ")
            )
            // Inserting the row means later getTrack calls for this URL return it instead of
            // building another.
            audioDao.insertTrack(track)
        }
        // audioTrack is set whether or not a playable file turns out to exist.
        audioTrack.value = track

        // اگر فایل دانلود شده و هنوز وجود داره، مستقیماً ازش استفاده کن
        if (audioTrack.value?.isDownloaded == true && audioTrack.value?.localPath != null) {
            val file = File(audioTrack.value?.localPath!!)
            // Only existence is checked here, unlike the direct path, which also requires a
            // non-zero length.
            if (file.exists()) {
                withContext(Dispatchers.Main) {
                    audioUrlPlayerApplyTrack(file, isDownloaded, audioFile, audioTrack, audioDuration, currentPosition)
                }

                // بارگذاری آلبوم آرت دقیقاً برای همین فایل دانلود شده
                val cachedArt = audioCache.getFromCache(messageKey)
                // Art cached under messageKey is used before decoding the file again.
                if (cachedArt != null) {
                    withContext(Dispatchers.Main) {
                        audioUrlPlayerSetCachedArt(cachedArt, albumArt)
                    }
                } else {
                    val artPath = audioTrack.value?.albumArtPath
                    // With no cached art and no art path, albumArt keeps its previous value.
                    if (!artPath.isNullOrEmpty()) {
                        try {
                            val art = BitmapFactory.decodeFile(
                                audioTrack.value?.albumArtPath
                            )
                            if (art != null) {
                                // Caching under messageKey lets the next load for this message
                                // skip the decode.
                                audioCache.addToCache(messageKey, art)
                                withContext(Dispatchers.Main) {
                                    audioUrlPlayerSetBitmap(art, albumArt)
                                }
                            }
                        } catch (e: Exception) {
                            // A decode failure leaves albumArt unchanged, while the track stays
                            // applied.
                            Log.e("AudioUrlPlayer",
                                "خطا در بارگذاری آلبوم آرت: ${e.message}")
                        }
                    }
                }
            } else {
                // فایل روزی هارد بوده ولی الان پاک شده — وضعیت رو آپدیت کن
                withContext(Dispatchers.Main) {
                    // The record said downloaded but the file is gone, so the track is marked not
                    // downloaded, in the state and in the database.
                    audioUrlPlayerMarkNotDownloaded(audioDao, url, isDownloaded, audioTrack)
                }
            }
        }
    } catch (e: Exception) {
        // Failures from any step, database calls included, end here, and state set before the
        // failure stays as it was.
        Log.e("AudioUrlPlayer", "خطا در بارگذاری اطلاعات: ${e.message}")
    }
}
