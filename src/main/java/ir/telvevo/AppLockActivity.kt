/*
 * Shows a full-screen lock page and starts one authentication when the activity is first created.
 * Success can come two ways: the biometric prompt's success callback, or an OK result from the
 * device-credential screen. Both lead to unlock, which clears the lock in AppLock and closes the
 * page without animation. The credential launcher is registered as a field, because the Activity
 * Result API only accepts registration before the activity is started. The button runs
 * authenticate again, so the user can retry after a cancelled or failed attempt.
 */
package ir.telvevo

import android.app.KeyguardManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * The lock screen that AppLock.show puts over the app. It asks for the fingerprint where the
 * device reports one, else for the device's own screen lock (PIN, pattern or password); on
 * success the app is unlocked and this screen closes. Back leaves the app instead of the lock.
 */
class AppLockActivity : FragmentActivity() {

    /**
     * Only RESULT_OK unlocks. Cancelling the credential screen leaves this page up, and the user
     * can retry with the button.
     */
    private val confirmCredential =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) unlock()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back sends the whole task behind other apps instead of finishing. This keeps the lock
        // page on top of the app's screens when the user returns.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                moveTaskToBack(true)
            }
        })
        setContent {
            TelveVoTheme {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Directional {
                        Column(
                            modifier = Modifier.fillMaxSize().padding(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Icon(Icons.Outlined.Lock, contentDescription = null, modifier = Modifier.size(64.dp), tint = Color(0xFF6A1B9A))
                            Spacer(Modifier.height(16.dp))
                            Text(tr("app_lock.title", "قفل برنامه"), fontSize = 20.sp)
                            Spacer(Modifier.height(24.dp))
                            // Unlock button label.
                            Button(onClick = { authenticate() }) { Text(tr("app_lock.unlock", "باز کردن")) }
                        }
                    }
                }
            }
        }
        // The prompt starts automatically only on first creation. After a rotation or a state
        // restore, savedInstanceState is non-null and the user has to tap the button.
        if (savedInstanceState == null) authenticate()
    }

    private fun authenticate() {
        // BIOMETRIC_WEAK passes when any enrolled biometric of that class or stronger is ready.
        // With none enrolled, the code falls through to the keyguard path.
        val biometric = BiometricManager.from(this)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        if (biometric) {
            val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    unlock()
                }
            })
            // DEVICE_CREDENTIAL is also allowed, so the prompt itself can offer the PIN or
            // pattern. For that reason no negative button text is set. Errors and failed attempts
            // are not handled here; only success unlocks.
            prompt.authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(tr("app_lock.title", "قفل برنامه"))
                    .setAllowedAuthenticators(
                        BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                    )
                    .build()
            )
            // Returning here keeps the keyguard path below from launching a second authentication.
            return
        }
        val km = getSystemService(KeyguardManager::class.java)
        // The intent is null when the device has no secure lock. The description argument is
        // passed as null.
        val intent = km?.createConfirmDeviceCredentialIntent(tr("app_lock.title", "قفل برنامه"), null)
        // With no screen lock left on the device there is nothing to check against; the lock stays.
        if (intent != null) confirmCredential.launch(intent)
    }

    /**
     * AppLock is cleared before finishing, so shouldLock reports false once this page is gone.
     * unlocked also zeroes the background time, so an earlier background time cannot relock the
     * app.
     */
    private fun unlock() {
        AppLock.unlocked()
        finish()
        // The zero transition matches the no-animation start in AppLock.show, so the lock page
        // disappears without animating.
        overridePendingTransition(0, 0)
    }
}
