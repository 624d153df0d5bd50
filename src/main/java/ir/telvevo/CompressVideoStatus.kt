/*
 * Shows a video-compression progress bar starting at zero, whose cancel action sets the composer
 * engine's canceled flag.
 */
package ir.telvevo

import com.daasuu.mp4compose.composer.Mp4Composer

private fun compressVideoCancel(c: Mp4Composer) {
        c.engine?.canceled = true
    }

    suspend fun compressVideoStatus(c: Mp4Composer) { ChatStatusBar.show(tr("chat.d_compressing_video", "در حال فشرده\u200cسازی ویدیو"), determinateProgress = 0f, cancel = { compressVideoCancel(c) }) }
