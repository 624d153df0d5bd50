package ir.telvevo

import android.content.Context
import android.util.Log

/** Enable/Disable secure chat; on failure sets last error and returns false. */
suspend fun SecureChat.setEnabled(ctx: Context, peer: String, on: Boolean): Boolean {
  // Non-DM peers return false without setting a last error.
  if (!isDmPeer(peer)) return false
  return try {
    setEnabledInner(ctx, peer, on)
  } catch (e: Exception) {
    Log.e("SecureChat", "setEnabled: ${e.message}")
    // Any exception becomes a false result plus a user-facing error.
    setLastError(tr("chat.secure_fail", "ارتباط با سرور برقرار نشد، دوباره امتحان کنید"))
    false
  }
}
