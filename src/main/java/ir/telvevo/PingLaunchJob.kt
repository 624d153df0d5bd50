/*
 * Starts the three probes in separate IO coroutines within scope, so they run at the same time and
 * an unreachable host delays only its own state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun pingLaunchJob(scope: CoroutineScope, pingIr: MutableState<String>, pingNet: MutableState<String>, pingMacLan: MutableState<String>) {
    scope.launch(Dispatchers.IO) { pingIrJob(pingIr) }
    scope.launch(Dispatchers.IO) { pingNetJob(pingNet) }
    scope.launch(Dispatchers.IO) { pingMacLanJob(pingMacLan) }
}
