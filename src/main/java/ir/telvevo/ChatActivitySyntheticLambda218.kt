/*
 * Wraps one of two callbacks over the same three values: a one-argument function, a MutableState
 * and a no-argument function. The two constructors differ only in parameter order, and that order
 * alone picks classId 0 or 1. Both store the values in the same typed fields, so invoke needs no
 * casts.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// Holds two callbacks in one class; classId picks the body that runs.
class ChatActivitySyntheticLambda218 : () -> Any? {
    constructor(function: (Any?) -> Any?, state: MutableState<*>, function1: () -> Any?) {
        this.classId = 0
        this.function = function
        this.first = state
        this.second = function1
    }

    constructor(function: (Any?) -> Any?, function1: () -> Any?, state: MutableState<*>) {
        this.classId = 1
        this.function = function
        this.second = function1
        this.first = state
    }

    val classId: Byte
    val function: (Any?) -> Any?
    val first: MutableState<*>
    val second: () -> Any?

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                return selectAndDismiss(function = function, state = first, function1 = second)
            }
            else -> {
                return confirmAndDismiss(function = function, function1 = second, state = first)
            }
        }
    }
}
