/*
 * Outcome type: Ok for success, or Failed carrying a message to report.
 */
package ir.telvevo

internal sealed interface UsernameResult {
    object Ok : UsernameResult
    data class Failed(val message: String) : UsernameResult
}
