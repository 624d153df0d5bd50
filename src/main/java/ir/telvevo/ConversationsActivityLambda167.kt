/*
 * Wraps three strings, a flag and a number as a two-argument composable content function whose
 * target is picked by classId: 0 calls inAppUpdateBannerContent, and every other value calls
 * passwordOnFocusGainedContent.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ConversationsActivityLambda167(
    @JvmField val classId: Byte,
    @JvmField val number: Int,
    @JvmField val firstText: String,
    @JvmField val secondText: String,
    @JvmField val thirdText: String,
    @JvmField val flag: Boolean,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as Composer
                // The second argument is the Compose changed bitmask; it must be an Int, or this
                // cast throws.
                val changed = p2 as Int
                return inAppUpdateBannerContent(firstText, secondText, thirdText, flag, number, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return passwordOnFocusGainedContent(firstText, secondText, thirdText, flag, number, composer, changed)
            }
        }
    }
}
