/*
 * Times a keypad press to the next draw: pressed() stamps nanoTime, and drawn() turns the gap into
 * milliseconds as Compose state, counting each press once.
 */
package ir.telvevo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object DialLatency {
    @Volatile private var pressNs: Long = 0L
    var lastMs by mutableStateOf(-1L); private set
    fun pressed() { pressNs = System.nanoTime() }
    fun drawn(drawnNs: Long) { val pressed = pressNs; if (pressed > 0) { lastMs = (drawnNs - pressed) / 1_000_000; pressNs = 0L } }
}
