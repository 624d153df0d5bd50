/*
 * Routes the MediaPlayer prepared callback to one of three handlers chosen by classId. It casts
 * the captured target to a VideoView for ids 0 and 1 and to a Context for any other id.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import android.widget.VideoView

/** Dispatches a prepared player to one of several handlers, selected by [classId]. */
public class StatusTabKtExternalSyntheticLambda51(@JvmField val target: Any?, @JvmField val classId: Byte) : MediaPlayer.OnPreparedListener {
    public override fun onPrepared(mp: MediaPlayer) {
        when (this.classId.toInt()) {
            0 -> StatusTabKt.onStatusVideoPrepared(this.target as VideoView, mp)
            1 -> InAppCameraActivityKt.onPreviewVideoPrepared(this.target as VideoView, mp)
            else -> BrushAlarmSound.onAlarmSoundPrepared(this.target as Context, mp)
        }
    }
}
