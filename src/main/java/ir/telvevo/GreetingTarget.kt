/*
 * Pairs a key with a title as an immutable, structurally compared value.
 */
package ir.telvevo

data class GreetingTarget(val key: String, val title: String)
