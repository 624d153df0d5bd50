/*
 * Forwards each audio route the service emits to the call activity.
 */
package ir.telvevo

suspend fun CallService.collectAudioRoute(activity: CallActivity) {
    audioRoute.collect(AudioRouteCollector(activity))
}
