/*
 * classId 0 runs a CallService action and needs extra as a non-null String, so a null extra throws
 * there. Any other value passes target as Long? and extra as Bitmap? to runAction.
 */
package ir.telvevo

import android.graphics.Bitmap

class CallServiceRunnable25(
    private val target: Any?,
    private val first: String,
    private val second: String,
    private val extra: Any?,
    private val flag: Boolean,
    private val classId: Byte
) : Runnable {
    override fun run() {
        when (classId.toInt()) {
            0 -> runActionWithStrings(target as CallService, first, second, extra as String, flag)
            else -> runAction(target as Long?, first, second, extra as Bitmap?, flag)
        }
    }
}
