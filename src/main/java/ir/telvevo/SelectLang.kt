/*
 * Applies a chosen language through AppLang.select, clears the busy marker, then either recreates
 * the screen or shows a warning.
 */
package ir.telvevo

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun selectLang(
    context: Context,
    lang: AppLang.Lang,
    langBusy: MutableState<String?>,
) {
    val ok = AppLang.select(context, lang.code)
    langBusy.value = null
    // Recreation happens only when the context is an Activity; otherwise a successful selection
    // triggers nothing here.
    if (ok) (context as? Activity)?.recreate()
    else Toast.makeText(context, "\u26A0\uFE0F ${lang.name}", Toast.LENGTH_SHORT).show()
}
