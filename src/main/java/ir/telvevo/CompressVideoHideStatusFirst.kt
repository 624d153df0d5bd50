/*
 * Hides the chat status bar, the same call as hideCompressStatusSecond.
 */
package ir.telvevo

fun hideCompressStatusFirst() { ir.telvevo.ChatStatusBar.hide() }
