/*
 * Serves as a restartable two-argument composable lambda for three screens. A constructor captures
 * the section's parameters into untyped fields plus number and flags. invoke then adds the
 * Composer and changed flags and calls the card editor, the preview content or the room section,
 * as classId selects.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

/** Shared composable restart lambda; each constructor sets the [classId] that selects the target. */
class SantralTrunkExternalLambda29 : Function2<Any?, Any?, Any?> {
/**
 * 0 comes from the card constructor, 1 from the list constructor and 2 from the room constructor,
 * which is not their declaration order.
 */
val classId: Byte
val target: Any?
val label: String
/**
 * text, hint, callback and extra change type by constructor: extra, for example, is a Modifier for
 * 0, a Function0 for 1 and a Function4 for 2.
 */
val text: Any?
val hint: Any?
val callback: Any?
val extra: Any?
val number: Int
val flags: Int

constructor(
    state: TrunkCardState,
    label: String,
    text: String,
    hint: String,
    callback: Function1<*, *>,
    modifier: Modifier,
    number: Int,
    flags: Int
) {
    this.classId = 0
    this.target = state
    this.label = label
    this.text = text
    this.hint = hint
    this.callback = callback
    this.extra = modifier
    // number and flags reach the target unchanged in every branch.
    this.number = number
    this.flags = flags
}

constructor(
    label: String,
    room: SetupRoom,
    text: Function0<*>,
    hint: Function0<*>,
    callback: Function0<*>,
    extra: Function4<*, *, *, *, *>,
    number: Int,
    flags: Int
) {
    this.classId = 2
    this.label = label
    this.target = room
    this.text = text
    this.hint = hint
    this.callback = callback
    this.extra = extra
    this.number = number
    this.flags = flags
}

constructor(
    target: List<*>,
    text: List<*>,
    hint: List<*>,
    callback: LongArray,
    number: Int,
    label: String,
    extra: Function0<*>,
    flags: Int
) {
    this.classId = 1
    this.target = target
    this.text = text
    this.hint = hint
    this.callback = callback
    this.number = number
    this.label = label
    this.extra = extra
    this.flags = flags
}

/**
 * Each branch casts fields back to the types its constructor stored; classId values other than 0
 * and 1 take the room branch.
 */
override fun invoke(p1: Any?, p2: Any?): Any? = when (this.classId.toInt()) {
    0 -> SantralTrunkKt.cardEditor(this.target as TrunkCardState, this.label, this.text as String, this.hint as String, this.callback as (String) -> Unit, this.extra as Modifier, this.number, this.flags, p1 as Composer, p2 as Int)
    1 -> ChannelPreviewVideoActivityKt.previewContent(this.target as List<String>, this.text as List<String>, this.hint as List<String>, this.callback as LongArray, this.number, this.label, this.extra as Function0<Unit>, this.flags, p1 as Composer, p2 as Int)
    else -> SantralSetupActivityKt.roomSection(this.label, this.target as SetupRoom, this.text as Function0<Unit>, this.hint as Function0<Unit>, this.callback as Function0<Unit>, this.extra as Function4<*, *, *, *, *>, this.number, this.flags, p1 as Composer, p2 as Int)
}
}
