/*
 * Captures a CoroutineScope, a Context and two MutableStates. When called with one argument, it
 * casts that argument to the type the tagged target expects and forwards everything to one of nine
 * top-level functions. Four constructors accept the same four values in different orders; two fix
 * the tag and two take it from the caller.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class StatusTabLambda8 : Function1<Any?, Any?> {
    /**
     * Fixed tag 8, which invoke handles in its else branch, so the argument must be a UserData or
     * null.
     */
    constructor(value: CoroutineScope, value2: Context, state: MutableState<*>, secondState: MutableState<*>) { this.classId = 8
        this.scope = value
        this.context = value2
        this.state = state
        this.secondState = secondState }

    constructor(value: Context, value2: CoroutineScope, state: MutableState<*>, secondState: MutableState<*>, classId: Byte) { this.classId = classId
        this.context = value
        this.scope = value2
        this.state = state
        this.secondState = secondState }

    /**
     * This parameter order, scope, state, context, secondState, is the order in which the Uri
     * branches 1 and 7 pass the values on.
     */
    constructor(value: CoroutineScope, state: MutableState<*>, context: Context, secondState: MutableState<*>, classId: Byte) { this.classId = classId
        this.scope = value
        this.state = state
        this.context = context
        this.secondState = secondState }

    /**
     * Fixed tag 2, whose branch expects a Boolean argument.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, secondState: MutableState<*>, context: Context) { this.classId = 2
        this.scope = scope
        this.state = state
        this.secondState = secondState
        this.context = context }
    val secondState: MutableState<*>
    val classId: Byte
    val state: MutableState<*>
    val scope: CoroutineScope
    val context: Context

    override fun invoke(value: Any?): Any? {
        // The argument's type depends on the tag: DisposableEffectScope for 0, Uri for 1 and 7,
        // Boolean for 2 through 6, and nullable UserData otherwise. A mismatch throws
        // ClassCastException.
        return when (this.classId.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$4BGo0dxJzcNEakkieCsmIShL9iI`(context, scope, state, secondState, value as DisposableEffectScope)
            1 -> EditProfileActivityKt.`$r8$lambda$8JRHkt1mSbrxq7GobUqAWQUNdho`(scope, state, context, secondState, value as Uri)
            2 -> MyBanooActivityKt.`$r8$lambda$2AGpq89DM1hlvq9eIXDLDtHNvn8`(context, scope, state, secondState, value as Boolean)
            3 -> MyBrushActivityKt.`$r8$lambda$Vl5OpBHPWSNvedKUOZIJBXP7N04`(context, scope, state, secondState, value as Boolean)
            4 -> MyDaroyarActivityKt.`$r8$lambda$lY2U0RxBR7Upoc4e1eIGMzXYgyU`(context, scope, state, secondState, value as Boolean)
            5 -> MyGuardActivityKt.`$r8$lambda$lRlapw9QaMiH9tFd_OXB5_e1YJQ`(context, scope, state, secondState, value as Boolean)
            6 -> MyNobatActivityKt.`$r8$lambda$Nd0GjJAFHcQdHybiy3cdEVc_lbk`(context, scope, state, secondState, value as Boolean)
            7 -> UserProfileActivityKt.`$r8$lambda$iXXjS_jFEpqHkz3VNIvoLxjglPY`(scope, state, context, secondState, value as Uri)
            else -> UserProfileActivityKt.`$r8$lambda$hpcSzs9uZBn9h9Eeubmm8lZPsgY`(scope, context, state, secondState, value as UserData?)
        }
    }
}
