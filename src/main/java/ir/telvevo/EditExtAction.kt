package ir.telvevo

// Opens an extension for editing in SantralSetupScreen
internal class EditExtAction(
    val ext: SetupExt,
    val editExt: androidx.compose.runtime.MutableState<SetupExt?>
) : () -> Unit {
    override fun invoke() {
        // Extension save and delete set this back to null on success.
        editExt.value = ext
    }
}
