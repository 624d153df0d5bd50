/*
 * Copies one video track and one audio track into a new MPEG-4 file using the platform MediaMuxer.
 * addTrack opens an extractor per source and registers the chosen track. mux then starts the
 * muxer, writes all samples of the first selected track and then all of the next, and stops it.
 * releaseAll frees the muxer and every extractor on both success and failure.
 */
package ir.telvevo

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.io.File
import java.nio.ByteBuffer

/**
 * Takes the first track whose kind matches wantVideo, and a track with no MIME type counts as
 * non-video. The extractor joins ex before the scan, so it is released even when nothing matches.
 */
private fun addTrack(ex: MutableList<MediaExtractor>, sel: MutableList<Triple<MediaExtractor, Int, Int>>,
                     muxer: MediaMuxer, file: File, wantVideo: Boolean) {
    val e = MediaExtractor(); e.setDataSource(file.absolutePath); ex.add(e)
    for (i in 0 until e.trackCount) {
        val fmt = e.getTrackFormat(i); val mime = fmt.getString(MediaFormat.KEY_MIME) ?: ""
        val isV = mime.startsWith("video/")
        if (isV == wantVideo) {
            Log.i("IGGrab", "ترکِ ${if (isV) "ویدیو" else "صدا"}: $mime")
            e.selectTrack(i); sel.add(Triple(e, i, muxer.addTrack(fmt))); return
        }
    }
}

// چسباندنِ ویدیو + صدا به یک فایلِ .mp4 (بدون کتابخانهٔ خارجی).
suspend fun mux(dest: File, videoFile: File, audioFile: File?): Boolean {
    var muxer: MediaMuxer? = null
    val extractors = mutableListOf<MediaExtractor>()
    fun releaseAll() {
        try { muxer?.release() } catch (_: Exception) {}
        extractors.forEach { try { it.release() } catch (_: Exception) {} }
    }
    try {
        muxer = MediaMuxer(dest.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val selected = mutableListOf<Triple<MediaExtractor, Int, Int>>()
        addTrack(extractors, selected, muxer, videoFile, true)
        if (audioFile != null && audioFile.exists()) addTrack(extractors, selected, muxer, audioFile, false)
        else addTrack(extractors, selected, muxer, videoFile, false) // صدا از خودِ فایلِ ویدیو
        if (selected.isEmpty()) return false
        muxer.start()
        val buf = ByteBuffer.allocate(1024 * 1024); val info = MediaCodec.BufferInfo()
        for ((ext, srcTrack, dstTrack) in selected) {
            while (true) {
                val n = ext.readSampleData(buf, 0); if (n < 0) break
                info.offset = 0; info.size = n; info.presentationTimeUs = ext.sampleTime; info.flags = ext.sampleFlags
                muxer.writeSampleData(dstTrack, buf, info); ext.advance()
            }
        }
        muxer.stop(); return true
    } catch (e: Exception) {
        Log.w("IGGrab", "چسباندن شکست خورد: ${e.message}"); dest.delete(); return false
    } finally {
        releaseAll()
    }
}
