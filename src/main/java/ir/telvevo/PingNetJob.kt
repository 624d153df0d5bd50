package ir.telvevo

import androidx.compose.runtime.MutableState

fun pingNetJob(pingNet: MutableState<String>) {
    pingNet.value = pingHost("secondary.example", 443)
}
