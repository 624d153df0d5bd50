/*
 * Reports the outcome of system DownloadManager downloads that this app asked to watch. track adds
 * a download id to a shared set and, on its first call, registers one Receiver on the application
 * context for completion broadcasts. The set and the registration flag are both guarded by locking
 * on the object. On a completion broadcast, the receiver removes a matching id so each download is
 * handled once. It then queries DownloadManager for status, title and local URI, has MediaScanner
 * index a successful file and shows a toast for success or failure.
 */
package ir.telvevo

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat

object ChatDownloadTracker {
    /**
     * Ids still waiting for their completion broadcast; they are read and changed only inside
     * synchronized blocks on ChatDownloadTracker.
     */
    private val ourIds = LinkedHashSet<Long>()
    @Volatile private var registered = false

    fun track(context: Context, downloadId: Long) {
        // Ids of zero or below are ignored. The application context is used so the receiver is not
        // tied to the caller's lifetime.
        if (downloadId <= 0L) return
        val app = context.applicationContext
        synchronized(this) {
            ourIds.add(downloadId)
            if (!registered) {
                registered = true
                ContextCompat.registerReceiver(
                    app,
                    Receiver(),
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
        }
    }

    class Receiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            if (id <= 0L) return
            // Checking and removing under one lock means a repeated broadcast for the same id
            // finds it gone and returns early.
            val isOurs = synchronized(ChatDownloadTracker) {
                if (ourIds.contains(id)) { ourIds.remove(id); true } else false
            }
            if (!isOurs) return

            val manager = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().setFilterById(id)
            try {
                manager.query(query)?.use { c ->
                    if (c.moveToFirst()) {
                        val colStatus = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        // getColumnIndex gives -1 for a missing column; status -1 then reaches the
                        // else branch and is only logged.
                        val status = if (colStatus >= 0) c.getInt(colStatus) else -1
                        val colTitle = c.getColumnIndex(DownloadManager.COLUMN_TITLE)
                        val title = (if (colTitle >= 0) c.getString(colTitle) else null) ?: tr("notif.file", "فایل")
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                val colUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                                val localUriStr = if (colUri >= 0) c.getString(colUri) else null
                                // Only the path part of the local URI goes to the scanner. A
                                // missing URI skips the scan, but the toast still shows.
                                val path = localUriStr?.let { uri -> Uri.parse(uri).path }
                                if (path != null) {
                                    MediaScannerConnection.scanFile(ctx, arrayOf(path), null) { p, u -> Log.d("ChatDL", "MediaScanner: $p -> $u") }
                                }
                                // The title is put into the translated template by plain text
                                // replacement of %s, not by format.
                                Toast.makeText(ctx, tr("notif.saved_file", "ذخیره شد: %s").replace("%s", title), Toast.LENGTH_SHORT).show()
                            }
                            DownloadManager.STATUS_FAILED -> {
                                val colReason = c.getColumnIndex(DownloadManager.COLUMN_REASON)
                                // The reason code appears only in the log line; the toast shows
                                // just the title.
                                val reason = if (colReason >= 0) c.getInt(colReason) else -1
                                Log.e("ChatDL", "Download failed id=$id reason=$reason title=$title")
                                Toast.makeText(ctx, tr("notif.download_failed_file", "خطا در دانلود: %s").replace("%s", title), Toast.LENGTH_SHORT).show()
                            }
                            else -> Log.d("ChatDL", "Status=$status for id=$id")
                        }
                    }
                }
            } catch (e: Exception) {
                // Query or cursor errors are logged, and no toast is shown.
                Log.e("ChatDL", "query error: " + e.message)
            }
        }
    }
}
