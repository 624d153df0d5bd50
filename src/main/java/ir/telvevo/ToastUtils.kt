package ir.telvevo

import android.content.Context
import android.widget.Toast

/** Short notices as toasts: a warning stays up longer than a piece of information. */
object ToastUtils {

    fun showWarning(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    fun showInfo(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** The translated text for [key] ([fallback] in Persian). */
    fun showToast(context: Context, key: String, fallback: String, length: Int) {
        ir.telvevo.showToast(context, key, fallback, length)
    }
}
