/*
 * Stores two untyped values, two Ints and a byte selector. When called with a Composer and an Int,
 * it casts the untyped pair to the types the selected composable helper expects and calls that
 * helper with the Ints and the call arguments. The untyped slots differ per selector: a String and
 * a Function0, a ChatFilter and a Function1, two Strings, a MediaItem and a Modifier, and so on.
 * The one secondary constructor fixes selector 5.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class `DialerActivityKt$$ExternalSyntheticLambda9`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Int,
    @JvmField val `f$3`: Int,
    @JvmField val `$r8$classId`: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * The else branch casts f$0 to Modifier and f$1 to Function0. That is why the modifier is
     * stored first here even though it is the second parameter.
     */
    constructor(function: Function0<*>, modifier: Modifier, i: Int, i1: Int) :
        this(modifier, function, i, i1, 5)

    // Runs the composable lambda body chosen by `$r8$classId`.
    override fun invoke(o: Any?, o1: Any?): Any? {
        val b = `$r8$classId`
        val o2 = `f$0`
        val o3 = `f$1`
        // If a slot does not match its selector, a ClassCastException is thrown only when the
        // lambda is invoked. In every branch, f$2 and f$3 are passed on unchanged, after the two
        // cast slots.
        return when (b.toInt()) {
            0 -> {
                val s = o2 as String
                val function = o3 as Function0<*>
                val composer = o as Composer
                val intValue = o1 as Int
                DialerActivityKt.`$r8$lambda$4W80PaQ_1D6_5lzUJsWXK86NVWw`(
                    s, function, `f$2`, `f$3`, composer, intValue
                )
            }
            1 -> {
                val filter = o2 as ChatFilter
                val function = o3 as Function1<*, *>
                val composer = o as Composer
                val intValue = o1 as Int
                ConversationsActivityKt.`$r8$lambda$tvYysyQSPPR9WgVtGVyjJjrG0ro`(
                    filter, function, `f$2`, `f$3`, composer, intValue
                )
            }
            2 -> {
                val function = o2 as Function1<*, *>
                val modifier = o3 as Modifier
                val composer = o as Composer
                val intValue = o1 as Int
                CountryCodeFieldKt.`$r8$lambda$g0ML8wgpfhPZ7ShEkwkrzT_60Ls`(
                    function, modifier, `f$2`, `f$3`, composer, intValue
                )
            }
            // Both untyped slots must hold Strings for this selector.
            3 -> {
                val s = o2 as String
                val s1 = o3 as String
                val composer = o as Composer
                val intValue = o1 as Int
                GroupJoinActivityKt.`$r8$lambda$i84u3IE2_2sarbj1Qnj0FJLBB4I`(
                    s, s1, `f$2`, `f$3`, composer, intValue
                )
            }
            4 -> {
                val item = o2 as MediaItem
                val modifier = o3 as Modifier
                val composer = o as Composer
                val intValue = o1 as Int
                MediaPickerActivityKt.`$r8$lambda$ZRLxHjqC4OeKD4DQ9S_GGIkRUt8`(
                    item, modifier, `f$2`, `f$3`, composer, intValue
                )
            }
            else -> {
                // This branch passes f$1 before f$0, reversing branches 0 to 4, where f$0 is
                // always the first argument.
                val function = o3 as Function0<*>
                val modifier = o2 as Modifier
                val composer = o as Composer
                val intValue = o1 as Int
                VoiceRecorderActivityKt.`$r8$lambda$ZhFLpzWuJavydaOClKl21SIbq4g`(
                    function, modifier, `f$2`, `f$3`, composer, intValue
                )
            }
        }
    }
}
