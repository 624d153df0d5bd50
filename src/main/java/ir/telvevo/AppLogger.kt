package ir.telvevo

import android.util.Log

/** Error log of the app's background work (the download service). */
object AppLogger {
    fun e(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
