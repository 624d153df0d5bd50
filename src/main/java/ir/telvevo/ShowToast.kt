package ir.telvevo

import android.content.Context
import android.widget.Toast

/** A toast of the translated text for [key], with [fallback] as the Persian text. */
fun showToast(context: Context, key: String, fallback: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, tr(key, fallback), length).show()
}
