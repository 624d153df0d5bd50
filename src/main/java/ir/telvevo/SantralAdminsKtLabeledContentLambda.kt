/*
 * Forwards a composable invocation to one of four labeled-action functions, each receiving the
 * captured label, callback and int flag followed by the composer and change flags.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

/**
 * Composable lambda capturing a label, a callback and an int flag; [lambdaKind] selects the target.
 */
class SantralAdminsKtLabeledContentLambda(
    @JvmField val text: String?,
    @JvmField val callback: Function0<*>?,
    @JvmField val flags: Int,
    @JvmField val lambdaKind: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer?
        val changed = p2 as Int
        // 0, 1 and 2 pick the admins, channel search and greeting recorder targets; every other
        // byte, such as 3 or -1, goes to the wallpaper picker.
        return when (lambdaKind.toInt()) {
            0 -> SantralAdminsKt.labeledActionRecompose(text, callback, flags, composer, changed)
            1 -> ChannelSearchActivityKt.labeledActionRecompose(text, callback, flags, composer, changed)
            2 -> SantralGreetingRecorderKt.labeledActionRecompose(text, callback, flags, composer, changed)
            else -> WallpaperPickerActivityKt.labeledActionRecompose(text, callback, flags, composer, changed)
        }
    }
}
