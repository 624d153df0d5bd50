/*
 * Captures nine values for either an audio play click or a member action click and runs it when
 * called with no arguments. Both constructors share the flag, the scope, the two MutableState
 * slots and the context. The four Any slots hold different things for each selector, and invoke
 * casts them back in the order each handler takes.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/** Shared lambda class; [classId] selects which body runs and how the captured values are read. */
class ChatActivityKtExternalSyntheticLambda399 private constructor(
  val classId: Byte,
  val flag: Boolean,
  val scope: CoroutineScope,
  val state: MutableState<*>,
  val secondaryState: MutableState<*>,
  val context: Context,
  val subject: Any,
  val detail: Any,
  val extra: Any,
  val target: Any,
) : Function0<Any?> {

  /**
   * For selector 1, target is the member info, subject the member id, detail the name and extra
   * the role.
   */
  constructor(
    info: ChannelMemberInfo,
    flag: Boolean,
    context: Context,
    memberId: String,
    scope: CoroutineScope,
    state: MutableState<*>,
    name: String,
    role: String,
    secondaryState: MutableState<*>,
  ) : this(1, flag, scope, state, secondaryState, context, memberId, name, role, info)

  /**
   * For selector 0, subject is the message, detail the attachment, extra the MediaPlayer and
   * target the player's MutableState.
   */
  constructor(
    flag: Boolean,
    scope: CoroutineScope,
    state: MutableState<*>,
    secondaryState: MutableState<*>,
    context: Context,
    message: ChatMessage,
    attachment: ChatFileAttachment,
    player: MediaPlayer,
    playerState: MutableState<*>,
  ) : this(0, flag, scope, state, secondaryState, context, message, attachment, player, playerState)

  public override fun invoke(): Any? = when (this.classId.toInt()) {
    0 -> onAudioPlayClick(this.flag, this.scope, this.state, this.secondaryState, this.context, this.subject as ChatMessage, this.detail as ChatFileAttachment, this.extra as MediaPlayer, this.target as MutableState<*>)
    else -> onMemberActionClick(this.target as ChannelMemberInfo, this.flag, this.context, this.subject as String, this.scope, this.state, this.detail as String, this.extra as String, this.secondaryState)
  }
}
