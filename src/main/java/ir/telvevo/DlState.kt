/*
 * Snapshot of one download's progress, in DownloadManager status and reason codes.
 */
package ir.telvevo

import android.app.DownloadManager

/**
 * Defaults mean pending, nothing received, size unknown.
 */
data class DlState(
    val status: Int = DownloadManager.STATUS_PENDING,
    val soFar: Long = 0,
    val total: Long = -1,
    val reason: Int = 0,
)
