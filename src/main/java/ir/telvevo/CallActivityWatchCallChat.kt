/*
 * Starts the call chat watcher only when the current call is a video call.
 */
package ir.telvevo

fun CallActivity.watchCallChatIfVideo() {
        if (!isVideoCall) return
        startCallChatWatcher()
}
