package ir.telvevo.ble

import android.content.Context
import org.json.JSONObject

/**
 * جریانِ کاملِ تأمینِ شبکه برای یک گجت: ثبتِ توکن روی سرور ←
 * نوشتنِ SSID/Password/Mobile/Token روی اتصالِ BLE.
 *
 * مراحل از طریقِ `onStep` گزارش می‌شوند؛ هر خطا به‌صورتِ `Result.failure` برمی‌گردد.
 */
internal class Provision(
    private val connection: GadgetConnection,
    private val context: Context,
    private val deviceSerial: String,
    private val deviceType: String,
    private val ssid: String,
    private val pass: String,
    private val onStep: (ProvisionStep) -> Unit,
) {
    /** @return Result(success = شناسهٔ موبایلِ اختصاص‌یافته) */
    suspend operator fun invoke(): Result<String> {
        return try {
            // ── ۱) ثبتِ دستگاه روی سرور، توکن از سمت سرور ──
            onStep(ProvisionStep.Registering)
            val tokenResult = BleProvisionManager.registerDeviceToken(context, deviceSerial, deviceType)
            if (tokenResult.isFailure) {
                // exceptionOrNull() is non-null whenever isFailure is true, so this !! cannot
                // throw.
                return Result.failure(tokenResult.exceptionOrNull()!!)
            }
            // Registration must finish before writing, because the token and mobile go into the
            // BLE payload.
            val (token, mobile) = tokenResult.getOrThrow()

            // ── ۲) JSON تأمین ──
            onStep(ProvisionStep.Writing)
            val payloadJson = JSONObject()
                .put("ssid", ssid)
                .put("pass", pass)
                .put("mobile", mobile)
                .put("token", token)
                .toString()

            // ── ۳) نوشتن روی اتصالِ BLE ──
            val writeResult = BleProvisionManager.writeProvisioningOnConnection(connection, payloadJson, onStep)
            // map keeps the write failure unchanged; mobile is used only to fit the return type.
            if (writeResult.isFailure) return writeResult.map { mobile }

            // Success is reported only after the BLE write has succeeded.
            onStep(ProvisionStep.Success(mobile))
            Result.success(mobile)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
