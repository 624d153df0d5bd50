package ir.telvevo

/** Unpin button handler of a pinned list row. */
internal class ChatPinsPinnedListOnUnpin(
    @JvmField internal val onUnpin: Function1<Any?, Unit>,
    @JvmField internal val preview: PinPreview,
) : Function0<Unit> {
    override fun invoke() {
        // Reads preview.pin at click time and hands it to onUnpin.
        onUnpin.invoke(preview.pin)
    }
}
