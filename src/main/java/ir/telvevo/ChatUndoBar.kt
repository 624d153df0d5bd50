package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [ChatUndoBar] - سیستم نمایش و مدیریت نوار «واگرد» (Undo) چت
 *
 * نوار برای مدت مشخصی نمایش داده می‌شود تا کاربر بتواند اقدام خود را لغو کند؛
 * پس از پایان مهلت، اقدام قطعی (onExpire) اجرا می‌شود.
 */
object ChatUndoBar {
  val visible: MutableState<Boolean> = mutableStateOf(false)
  val text: MutableState<String> = mutableStateOf("")
  private var onUndo: (() -> Unit)? = null
  private var onExpire: (() -> Unit)? = null
  private var job: Job? = null
  /**
   * Main dispatcher keeps the state writes and callbacks on the main thread.
   */
  private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

  /**
   * نمایش نوار واگرد به کاربر
   */
  fun show(message: String, durationMs: Long = 5000L, onUndo: () -> Unit, onExpire: () -> Unit) {
    // A new show first expires the previous pending action, so its onExpire runs instead of being
    // lost.
    finishPending()
    text.value = message
    this.onUndo = onUndo
    this.onExpire = onExpire
    visible.value = true
    job = scope.launch {
      delay(durationMs)
      finishPending()
    }
  }

  /**
   * پایان اقدام در انتظار و اجرای onExpire
   */
  private fun finishPending() {
    job?.cancel()
    job = null
    // Callbacks are cleared before invoking, so a show or undo called from inside the callback
    // cannot run it twice.
    val expire = onExpire
    onExpire = null
    onUndo = null
    visible.value = false
    expire?.invoke()
  }

  /**
   * لغو عملیات (Undo)
   */
  fun undo() {
    // Cancelling the timer first ensures onExpire never runs after an undo.
    job?.cancel()
    job = null
    val pendingUndo = onUndo
    onUndo = null
    onExpire = null
    visible.value = false
    pendingUndo?.invoke()
  }
}
