/*
 * Only calls onDone(false), with no toast and no state change.
 */
package ir.telvevo

internal suspend fun setAccountPasswordTokenFailed(
    onDone: (Boolean) -> Unit
) {
    onDone(false)
}
