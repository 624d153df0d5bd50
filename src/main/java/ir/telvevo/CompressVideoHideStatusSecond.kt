/*
 * Hides the chat status bar, the same call as hideCompressStatusFirst.
 */
package ir.telvevo

fun hideCompressStatusSecond() { ir.telvevo.ChatStatusBar.hide() }
