package ir.telvevo

import android.util.Log

/** Shared helpers that the R8 build merged into one holder. */
object AdEditDataHelper {
    /** Logs an error as prefix + message under tag. */
    fun logError(prefix: String, message: String?, tag: String) {
        Log.e(tag, prefix + message)
    }
}
