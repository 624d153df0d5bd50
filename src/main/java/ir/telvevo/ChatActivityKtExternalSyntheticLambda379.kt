/*
 * Holds the arguments for one of three row or card functions and replays them when called with a
 * Composer and an Int. Each public constructor fixes the selector: 0 for the file row, 1 for the
 * setup card and 2 for the settings row. It also stores its arguments in shared slots. invoke
 * casts the slots back and passes them in the constructor's parameter order, followed by p0 and
 * p1.
 */
package ir.telvevo

import android.net.Uri

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/** Shared lambda class; [classId] selects which body runs and how the captured values are read. */
class ChatActivityKtExternalSyntheticLambda379 private constructor(
  val classId: Byte,
  val title: String,
  val detail: Any,
  val flag: Boolean,
  val payload: Any,
  val longValue: Long,
  val extra: Any?,
  val callback: Function<*>,
  val changed: Int,
  val defaults: Int,
) : Function2<Any?, Any?, Any?> {

  /**
   * For selector 1, detail takes the vector, extra the Uri, payload the secondary click and
   * callback the primary click.
   */
  constructor(
    longValue: Long,
    vector: ImageVector,
    uri: Uri?,
    title: String,
    onClick: Function0<*>,
    onSecondaryClick: Function0<*>,
    flag: Boolean,
    changed: Int,
    defaults: Int,
  ) : this(1, title, vector, flag, onSecondaryClick, longValue, uri, onClick, changed, defaults)

  /**
   * For selector 2, extra takes the vector, detail the subtitle, payload onChange and callback the
   * content.
   */
  constructor(
    vector: ImageVector,
    longValue: Long,
    title: String,
    subtitle: String,
    flag: Boolean,
    onChange: Function1<*, *>,
    content: Function2<*, *, *>,
    changed: Int,
    defaults: Int,
  ) : this(2, title, subtitle, flag, onChange, longValue, vector, content, changed, defaults)

  /**
   * For selector 0, detail takes the subtitle, payload the attachment, extra the label and
   * callback the click action.
   */
  constructor(
    title: String,
    subtitle: String,
    flag: Boolean,
    attachment: ChatFileAttachment,
    longValue: Long,
    label: String,
    onClick: Function0<*>,
    changed: Int,
    defaults: Int,
  ) : this(0, title, subtitle, flag, attachment, longValue, label, onClick, changed, defaults)

  /**
   * Callers cannot reach the private constructor, so the classId is 0, 1 or 2 and always matches
   * what the slots hold; the else branch serves selector 2.
   */
  public override fun invoke(p0: Any?, p1: Any?): Any? = when (this.classId.toInt()) {
    0 -> fileMessageRow(this.title, this.detail as String, this.flag, this.payload as ChatFileAttachment, this.longValue, this.extra as String, this.callback as Function0<*>, this.changed, this.defaults, p0 as Composer, p1 as Int)
    1 -> setupOptionCard(this.longValue, this.detail as ImageVector, this.extra as Uri?, this.title, this.callback as Function0<*>, this.payload as Function0<*>, this.flag, this.changed, this.defaults, p0 as Composer, p1 as Int)
    else -> settingsItemRow(this.extra as ImageVector, this.longValue, this.title, this.detail as String, this.flag, this.payload as Function1<*, *>, this.callback as Function2<*, *, *>, this.changed, this.defaults, p0 as Composer, p1 as Int)
  }
}
