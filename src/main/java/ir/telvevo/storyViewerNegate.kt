/*
 * Returns the logical negation of its argument: true gives false, and false gives true.
 */
package ir.telvevo

private fun storyViewerNegate(value: Boolean) = !value
