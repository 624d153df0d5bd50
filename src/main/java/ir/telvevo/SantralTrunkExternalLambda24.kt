/*
 * Bundles the captured values of three composable section lambdas into one Function3. Each
 * constructor stores its arguments in shared untyped fields and fixes classId. invoke casts the
 * fields back and calls the matching section with the receiver, Composer and flags. The
 * constructors differ only by parameter types, so the type of the first argument decides which one
 * runs.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/** Shared composable section lambda; each constructor sets the [classId] that selects the target. */
class SantralTrunkExternalLambda24 : Function3<Any?, Any?, Any?, Any?> {
/**
 * Set only by a constructor: 0 for the card section, 1 for group settings, 2 for setup; invoke
 * must read each field as the type that constructor stored.
 */
val classId: Byte
val context: Context
val label: String
val state: MutableState<*>
val otherState: MutableState<*>
/**
 * Field meanings vary by constructor: handler is a String callback for classId 0 and 1 but a
 * MutableState for 2, and scope is a CoroutineScope for 0 and 2 but a MutableState for 1.
 */
val handler: Any?
val target: Any?
val detail: Any?
val payload: Any?
val scope: Any?

constructor(
    context: Context,
    label: String,
    state: MutableState<*>,
    otherState: MutableState<*>,
    handler: Function1<*, *>,
    target: MutableState<*>,
    detail: MutableState<*>,
    payload: MutableState<*>,
    scope: MutableState<*>
) {
    // Here target, detail, payload and scope all hold MutableState values, matching the casts in
    // branch 1.
    this.classId = 1
    this.context = context
    this.label = label
    this.state = state
    this.otherState = otherState
    this.handler = handler
    this.target = target
    this.detail = detail
    this.payload = payload
    this.scope = scope
}

constructor(
    cardState: TrunkCardState,
    label: String,
    handler: Function1<*, *>,
    scope: CoroutineScope,
    context: Context,
    state: MutableState<*>,
    detail: String,
    payload: String,
    otherState: MutableState<*>
) {
    // The card constructor stores the card state in target and plain Strings in detail and
    // payload.
    this.classId = 0
    this.target = cardState
    this.label = label
    this.handler = handler
    this.scope = scope
    this.context = context
    this.state = state
    this.detail = detail
    this.payload = payload
    this.otherState = otherState
}

constructor(
    scope: CoroutineScope,
    context: Context,
    label: String,
    detail: String,
    state: MutableState<*>,
    target: Function0<*>,
    payload: List<*>,
    otherState: MutableState<*>,
    handler: MutableState<*>
) {
    // target is a no-argument callback and payload a List here; branch 2 casts them back
    // unchanged.
    this.classId = 2
    this.scope = scope
    this.context = context
    this.label = label
    this.detail = detail
    this.state = state
    this.target = target
    this.payload = payload
    this.otherState = otherState
    this.handler = handler
}

/**
 * Any classId other than 0 or 1 takes the setup branch; a field cast that disagrees with what its
 * constructor stored throws ClassCastException at call time.
 */
override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (this.classId.toInt()) {
    0 -> SantralTrunkKt.cardSection(this.target as TrunkCardState, this.label, this.handler as Function1<String, Unit>, this.scope as CoroutineScope, this.context, this.state, this.detail as String, this.payload as String, this.otherState, p1 as ColumnScope, p2 as Composer, p3 as Int)
    1 -> GroupSettingsActivityKt.groupSettingsContent(this.context, this.label, this.state, this.otherState, this.handler as Function1<String, Unit>, this.target as MutableState<*>, this.detail as MutableState<*>, this.payload as MutableState<*>, this.scope as MutableState<*>, p1 as PaddingValues, p2 as Composer, p3 as Int)
    else -> SantralSetupActivityKt.setupSection(this.scope as CoroutineScope, this.context, this.label, this.detail as String, this.state, this.target as Function0<Unit>, this.payload as List<*>, this.otherState, this.handler as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int)
}
}
