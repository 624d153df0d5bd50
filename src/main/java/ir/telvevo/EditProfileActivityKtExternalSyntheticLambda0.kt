/*
 * Holds a coroutine scope and a context and, when invoked with no arguments, passes both to one of
 * three functions chosen by `$r8$classId`.
 */
package ir.telvevo

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class `EditProfileActivityKt$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: CoroutineScope,
    @JvmField val `f$1`: Context,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        val coroutineScope = `f$0`
        val context = `f$1`
        // Id 0 calls EditProfileActivityKt, while 1 and any other value call two different
        // UserProfileActivityKt functions.
        return when (`$r8$classId`.toInt()) {
            0 -> EditProfileActivityKt.`$r8$lambda$9E_PgYLmcEy0lp20I27SHyUxbrA`(coroutineScope, context)
            1 -> UserProfileActivityKt.`$r8$lambda$p3cKwZpREWx7HFflgab0rUl5_Ok`(coroutineScope, context)
            else -> UserProfileActivityKt.`$r8$lambda$7Wr13vVm9FIprkD5FWs6ssU4MZs`(coroutineScope, context)
        }
    }
}
