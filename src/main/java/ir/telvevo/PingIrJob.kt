package ir.telvevo

import androidx.compose.runtime.MutableState

fun pingIrJob(pingIr: MutableState<String>) {
    pingIr.value = pingHost("primary.example", 443)
}
