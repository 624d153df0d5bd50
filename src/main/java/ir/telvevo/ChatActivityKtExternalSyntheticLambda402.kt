/*
 * Captures a message, its attachment, a flag and a changed value, and hands the same four to the
 * icon, name or size body chosen by classId, along with the Composer and Int passed in.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

/** Shared lambda class; [classId] selects which body runs. */
class ChatActivityKtExternalSyntheticLambda402(
  val message: ChatMessage,
  val attachment: ChatFileAttachment,
  val flag: Boolean,
  val changed: Int,
  val classId: Byte,
) : Function2<Any?, Any?, Any?> {
  /**
   * The constructor is public, so any byte is accepted; every value except 0 and 1 shows the size.
   */
  public override fun invoke(p0: Any?, p1: Any?): Any? = when (this.classId.toInt()) {
    0 -> fileAttachmentIcon(this.message, this.attachment, this.flag, this.changed, p0 as Composer, p1 as Int)
    1 -> fileAttachmentName(this.message, this.attachment, this.flag, this.changed, p0 as Composer, p1 as Int)
    else -> fileAttachmentSize(this.message, this.attachment, this.flag, this.changed, p0 as Composer, p1 as Int)
  }
}
