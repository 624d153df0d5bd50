package ir.telvevo

import android.app.Dialog
import android.view.View

/**
 * Lays a shown dialog out right-to-left or left-to-right as the app language (AppLang.dir) says,
 * whatever the system locale. Returns the same dialog, so it can follow `builder.show()`.
 */
fun <T : Dialog> T.applyAppDirection(): T {
    window?.decorView?.layoutDirection =
        if (AppLang.isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    return this
}
