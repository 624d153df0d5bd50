/*
 * Carries a verification outcome, and every field defaults to false or empty.
 */
package ir.telvevo

data class VerifyResult(
    val success: Boolean = false,
    val requires2fa: Boolean = false,
    val twofaToken: String = ""
)
