/*
 * Pairs a SharedMediaKind with a video flag that defaults to false.
 */
package ir.telvevo

data class SharedFileClass(val kind: SharedMediaKind, val isVideo: Boolean = false)
