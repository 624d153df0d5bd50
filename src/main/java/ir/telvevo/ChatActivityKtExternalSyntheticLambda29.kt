/*
 * Captures a context, two texts, a flag, a coroutine scope, a database and five mutable states,
 * and runs a ChatActivityKt effect body with them when given a DisposableEffectScope. There is
 * only one target, so no class id is stored.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor takes the context ninth but stores it in the first field, because fields are
 * numbered in the order the target function reads them.
 */
class `ChatActivityKt$$ExternalSyntheticLambda29` : Function1<Any?, Any?> {
    @JvmField val `f$0`: Context?
    @JvmField val `f$1`: String?
    @JvmField val `f$2`: Boolean
    @JvmField val `f$3`: CoroutineScope?
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `f$6`: MutableState<*>?
    @JvmField val `f$7`: MutableState<*>?
    @JvmField val `f$8`: AppDatabase?
    @JvmField val `f$9`: String?
    @JvmField val `f$10`: MutableState<*>?

    constructor(text: String?, flag: Boolean, scope: CoroutineScope?, firstState: MutableState<*>?,
            secondState: MutableState<*>?, thirdState: MutableState<*>?, fourthState: MutableState<*>?,
            database: AppDatabase?, context: Context?, otherText: String?, fifthState: MutableState<*>?) {
        // Field indices follow the target's argument order, not the constructor's, so a new
        // capture must be placed by that order.
        `f$0` = context
        `f$1` = text
        `f$2` = flag
        `f$3` = scope
        `f$4` = firstState
        `f$5` = secondState
        `f$6` = thirdState
        `f$7` = fourthState
        `f$8` = database
        `f$9` = otherText
        `f$10` = fifthState
    }

    /**
     * The effect scope is appended after all eleven captured values.
     */
    override fun invoke(p1: Any?): Any? {
        val state = `f$10`
        // A null scope passes the cast, since the cast is to a nullable type.
        val scope = p1 as DisposableEffectScope?
        return ChatActivityKt.`$r8$lambda$QKnSpgQmfT4B_4vDlasEL3dm8b0`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`,
            `f$6`, `f$7`, `f$8`, `f$9`, state, scope)
    }
}
