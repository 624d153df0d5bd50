/*
 * Tap callback that sends a mini-app tap to one built-in screen, to a business card URL, or down
 * the normal open path.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class MiniAppTapAction(
  private val isBrush: Boolean,
  private val onOpenBrush: () -> Unit,
  private val isDaroyar: Boolean,
  private val onOpenDaroyar: () -> Unit,
  private val isNobatRemind: Boolean,
  private val onOpenNobat: () -> Unit,
  private val isGuardRemind: Boolean,
  private val onOpenGuard: () -> Unit,
  private val isBanooRemind: Boolean,
  private val onOpenBanoo: () -> Unit,
  private val isCard: Boolean,
  private val businessCardSlug: String,
  private val businessCardQrUrl: MutableState<String?>,
  private val context: Context,
  private val app: MiniAppInfo,
  private val scope: CoroutineScope,
  private val nextPath: String,
) : () -> Unit {
  override fun invoke() {
    // Only the first true flag acts: with isBrush and isCard both true, only onOpenBrush runs.
    when {
      isBrush -> onOpenBrush()
      isDaroyar -> onOpenDaroyar()
      isNobatRemind -> onOpenNobat()
      isGuardRemind -> onOpenGuard()
      isBanooRemind -> onOpenBanoo()
      // A blank slug falls through to the normal open; otherwise the URI-encoded slug is appended
      // to a fixed card URL and set into businessCardQrUrl.
      isCard && businessCardSlug.isNotBlank() -> businessCardQrUrl.value = "https://cards.example/card/" + Uri.encode(businessCardSlug)
      else -> openMiniAppOrSso(context, app, scope, nextPath)
    }
  }
}
