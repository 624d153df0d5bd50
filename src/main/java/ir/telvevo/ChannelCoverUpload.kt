package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.authToken
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

// ═══════════════════════════════════════════════════════════════════
// ChannelCoverUpload.kt — Image or video upload for a channel cover.
//
// Video is uploaded as-is at its original resolution (never
// downscaled); images are downscaled and JPEG-compressed first.
// ═══════════════════════════════════════════════════════════════════

suspend fun uploadChannelCover(ctx: Context, uri: Uri, cid: String,
                               onProgress: (Int) -> Unit): String? {
    // ═══ Images only are compressed on-device. Video is NEVER
    // decoded/rendered/re-encoded here. ═══
    return try {
        // A missing MIME type becomes "", so content of unknown type falls through to the image
        // path.
        val mime = ctx.contentResolver.getType(uri) ?: ""
        val isVideo = mime.startsWith("video/")
        if (isVideo) {
            // ═══ Video: original file. No local transcode, no dimension
            // clamp, no size reject. ═══
            val token = authToken(ctx)
            channelCoverAfterUpload(ctx, cid, NetworkService.uploadChannelCoverChunked(ctx, cid, uri, token,
                onProgress = { done, total, _ -> onProgress(done * 100 / total) }))
        } else {
            // An unreadable stream or an undecodable image returns null without reaching the
            // upload.
            val stream = ctx.contentResolver.openInputStream(uri) ?: return null
            var bmp = stream.use { BitmapFactory.decodeStream(it) } ?: return null
            val maxD = 1280f
            // Fits the longer side to 1280 and never upscales: 4000x3000 gives scale 0.32, so
            // 1280x960.
            val scale = kotlin.math.min(maxD / bmp.width, kotlin.math.min(maxD / bmp.height, 1f))
            // maxOf(1, …) stops a very thin image from rounding one side down to zero pixels.
            if (scale < 1f) bmp = Bitmap.createScaledBitmap(bmp, maxOf(1, (bmp.width * scale).toInt()), maxOf(1, (bmp.height * scale).toInt()), true)
            // Lower the JPEG quality in steps of 10 until the image fits in 100 KB (or quality hits 30)
            var q = 90; val maxB = 100 * 1024; var bytes: ByteArray; var nQ = q
            // Tries quality 90, 80, … 30; at 30 it stops even if the JPEG is still over 100 KB.
            while (true) { val sOut = ByteArrayOutputStream(); bmp.compress(Bitmap.CompressFormat.JPEG, nQ, sOut); bytes = sOut.toByteArray(); if (bytes.size <= maxB || nQ <= 30) break; nQ -= 10 }
            val token = authToken(ctx)
            val file = File(ctx.cacheDir, "channel_cover_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { it.write(bytes) }
            // Cover uses the chunked upload endpoint as well; its stored path is read back once it is in place.
            try { channelCoverAfterUpload(ctx, cid, NetworkService.uploadChannelCoverChunked(ctx, cid,
                android.net.Uri.fromFile(file), token,
                onProgress = { done, total, _ -> onProgress(done * 100 / total) }))
            } finally { try { file.delete() } catch (_: Throwable) {} }
        }
    } catch (e: Exception) { Log.e("ChannelInfo", "Cover upload error: ${e.message}"); null }
}
