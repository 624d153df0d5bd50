/*
 * Forwards MediaPlayer error callbacks unchanged and returns that handler's Boolean as the handled
 * flag.
 */
package ir.telvevo

import android.media.MediaPlayer

public class StatusTabKtExternalSyntheticLambda52 : MediaPlayer.OnErrorListener {
    public override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return StatusTabKt.onStatusVideoError(mp, what, extra)
    }
}
