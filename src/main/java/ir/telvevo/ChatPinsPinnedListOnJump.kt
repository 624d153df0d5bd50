package ir.telvevo

/** Click handler of a pinned list row: jumps to the row's pin. */
internal class ChatPinsPinnedListOnJump(
    @JvmField internal val onJump: Function1<Any?, Unit>,
    @JvmField internal val preview: PinPreview,
) : Function0<Unit> {
    override fun invoke() {
        // Reads preview.pin at click time and hands it to onJump.
        onJump.invoke(preview.pin)
    }
}
