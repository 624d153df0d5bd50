/*
 * Captures a flag, an index and state so that a toggle handler can be called later with no
 * arguments. The target slot holds an action for selector 0 and a second MutableState for selector
 * 1, and invoke casts it back to match.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/** Shared lambda class; [classId] selects which body runs. */
class ChatActivityKtExternalSyntheticLambda383 private constructor(
  val classId: Byte,
  val flag: Boolean,
  val target: Any,
  val index: Int,
  val state: MutableState<*>,
) : Function0<Any?> {

  constructor(flag: Boolean, index: Int, state: MutableState<*>, otherState: MutableState<*>) :
    this(1, flag, otherState, index, state)

  constructor(flag: Boolean, action: Function0<*>, index: Int, state: MutableState<*>) :
    this(0, flag, action, index, state)

  public override fun invoke(): Any? = when (this.classId.toInt()) {
    0 -> onSelectionToggle(this.flag, this.target as Function0<*>, this.index, this.state)
    else -> onWorkingDayToggle(this.flag, this.index, this.state, this.target as MutableState<*>)
  }
}
