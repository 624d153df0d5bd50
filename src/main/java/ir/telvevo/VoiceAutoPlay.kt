/*
 * Chains voice playback: setOrder publishes an ordered list, and onFinished picks the next item to
 * play by writing its timestamp into the observable requestTs.
 */
package ir.telvevo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** توالی پخش صداهای چت برای auto-play (auto-play waterfall). */
object VoiceAutoPlay {
    var requestTs by mutableStateOf<Long?>(null)

    @Volatile private var order: List<Triple<Long, Boolean, Boolean>> = emptyList()

    fun setOrder(order: List<Triple<Long, Boolean, Boolean>>) {
        this.order = order
    }

    /**
     * Stops at the first later entry whose second flag is false; otherwise takes the first entry
     * with the same third flag, e.g. ts 1 in (1,t,f),(2,t,t),(3,t,f) yields 3.
     */
    fun onFinished(ts: Long) {
        val o = order
        val i = o.indexOfFirst { it.first == ts }
        if (i <0) return
        val myOut = o[i].third
        for (j in i +1 until o.size) {
            val x = o[j]
            if (!x.second) return
            if (x.third == myOut) {
                requestTs = x.first
                return
            }
        }
    }
}
