/*
 * Turns a Long and a Context into a no-argument callback, and parameter order picks the target.
 * (Long, Context) gives classId 0 and openConversation; (Context, Long) gives classId 1 and
 * openUserProfile. Both branches pass the same stored value and context.
 */
package ir.telvevo

import android.content.Context

// Holds two callbacks in one class; classId picks the body that runs.
class ChatActivitySyntheticLambda221 : () -> Any? {
    constructor(value: Long, context: Context) {
        this.classId = 0
        this.value = value
        this.context = context
    }

    constructor(context: Context, value: Long) {
        this.classId = 1
        this.value = value
        this.context = context
    }

    val classId: Byte
    val value: Long
    val context: Context

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                return openConversation(value = value, context = context)
            }
            else -> {
                return openUserProfile(value = value, context = context)
            }
        }
    }
}
