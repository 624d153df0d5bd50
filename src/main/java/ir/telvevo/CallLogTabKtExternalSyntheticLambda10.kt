/*
 * Carries a context, text, coroutine scope, state and database. classId decides whether the single
 * argument is read as a String for CallLogTabKt or as a DisposableEffectScope for ChatActivityKt.
 * The primary constructor is private, so classId is only ever 0 or 1.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class CallLogTabKtExternalSyntheticLambda10 private constructor(
    @JvmField val classId: Byte,
    @JvmField val context: Context?,
    @JvmField val text: String?,
    @JvmField val scope: CoroutineScope?,
    @JvmField val state: MutableState<*>?,
    @JvmField val database: AppDatabase?
) : Function1<Any?, Any?> {

    /**
     * Fixes classId to 1, the branch that casts its argument to DisposableEffectScope.
     */
    constructor(
        context: Context?,
        s: String?,
        scope: CoroutineScope?,
        state: MutableState<*>?,
        database: AppDatabase?
    ) : this(1, context, s, scope, state, database)

    /**
     * Same five values in another parameter order, fixing classId to 0, the branch that casts its
     * argument to String; swapping constructors picks the other branch and its cast.
     */
    constructor(
        scope: CoroutineScope?,
        state: MutableState<*>?,
        database: AppDatabase?,
        s: String?,
        context: Context?
    ) : this(0, context, s, scope, state, database)

    // Runs the lambda body selected by classId.
    override fun invoke(o: Any?): Any? {
        // Any classId other than 0 takes the ChatActivityKt branch.
        return when (classId.toInt()) {
            0 -> {
                val context = this.context
                val s = o as String?
                CallLogTabKt.`$r8$lambda$wngyOnitL5edY0cdtuJ7RhFsfwA`(scope, state, database, text, context, s)
            }
            else -> {
                val database = this.database
                val effectScope = o as DisposableEffectScope?
                ChatActivityKt.`$r8$lambda$8PgVKeDXYtMFvR7MaJRjleyq9xo`(context, text, scope, state, database, effectScope)
            }
        }
    }
}
