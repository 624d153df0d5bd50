/*
 * Collects integers from a flow and, for every emitted value, shows a long toast through showToast
 * with a fixed key and literal text; the emitted value itself is never read.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.flow.FlowCollector

internal class PeerBatteryLowCollector(private val context: Context) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        showToast(
            context,
            "call.peer_battery_low",
            "\u0628\u0627\u062a\u0631\u06cc \u0637\u0631\u0641 \u0645\u0642\u0627\u0628\u0644 \u06a9\u0645 \u0627\u0633\u062a\u061b \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u062a\u0645\u0627\u0633 \u0642\u0637\u0639 \u0634\u0648\u062f",
            Toast.LENGTH_LONG
        )
    }
}
