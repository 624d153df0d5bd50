package ir.telvevo

// Bumps the IVR reload counter in SantralSetupScreen
internal class IncrementReloadIvrAction(
    val reloadIvr: androidx.compose.runtime.MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Each call changes the value, e.g. 0 becomes 1, so every press counts.
        reloadIvr.value++
    }
}
