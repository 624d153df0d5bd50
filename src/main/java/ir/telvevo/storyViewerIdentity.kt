/*
 * Returns its Boolean argument unchanged; it is private, so it can be called only within this
 * file.
 */
package ir.telvevo

private fun storyViewerIdentity(value: Boolean) = value
