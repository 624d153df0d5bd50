/*
 * Returns true once the playback fraction reaches the threshold, equality included.
 */
package ir.telvevo

suspend fun isAboveThreshold(playbackFraction: Float, threshold: Float): Boolean {
    return playbackFraction >= threshold
}
