/*
 * Wraps two platform setters: ringtone looping on, and a window's display-cutout layout mode from
 * the caller.
 */
package ir.telvevo

import android.media.Ringtone
import android.view.WindowManager

object Api28Helper {

    fun enableLoopingOnRingtone(ringtone: Ringtone) {
        ringtone.isLooping = true
    }

    fun setRestrictedLayoutMode(params: WindowManager.LayoutParams, mode: Int) {
        params.layoutInDisplayCutoutMode = mode
    }
}
