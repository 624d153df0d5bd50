/*
 * Holds twelve captured values for two composable bodies and restores each body's argument order
 * when invoked with a composer and change mask. Id 0 sends a list, flags, texts, callbacks, an
 * ImageLoader and a Modifier to ChatActivityKt. Any other id sends a SetupExt, an ExtBehavior and
 * texts to SantralSetupActivityKt. Four fields are typed Any? because each holds a different type
 * in each mode.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil3.ImageLoader
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda292` : Function2<Any?, Any?, Any?> {
    /**
     * The first constructor sets 1 and the second sets 0; invoke checks only for 0, so every other
     * value takes the setup branch.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * Holds the SetupExt in setup mode and the first Function1 callback in chat mode.
     */
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Function0<*>?
    @JvmField val `f$2`: String?
    @JvmField val `f$3`: String?
    @JvmField val `f$6`: Any?
    @JvmField val `f$8`: Any?
    @JvmField val `f$0`: List<*>?
    @JvmField val `f$1`: Boolean
    /**
     * Passed ninth to the setup target but eighth to the chat target.
     */
    @JvmField val `f$7`: Boolean
    /**
     * Holds the second action in setup mode and the Modifier in chat mode.
     */
    @JvmField val `f$9`: Any?
    @JvmField val `f$10`: Int
    /**
     * The two trailing integers are passed unchanged, after all captured objects and before the
     * composer.
     */
    @JvmField val `f$11`: Int

    constructor(ext: SetupExt?, action: Function0<*>?, firstText: String?, secondText: String?,
            thirdText: String?, behavior: ExtBehavior?, items: List<*>?, flag: Boolean, otherFlag: Boolean,
            otherAction: Function0<*>?, value: Int, otherValue: Int) {
        // The fields are filled out of order so that shared slots line up with the chat mode;
        // invoke undoes this for the setup call.
        `$r8$classId` = 1
        `f$4` = ext
        `f$5` = action
        `f$2` = firstText
        `f$3` = secondText
        `f$6` = thirdText
        `f$8` = behavior
        `f$0` = items
        `f$1` = flag
        `f$7` = otherFlag
        `f$9` = otherAction
        `f$10` = value
        `f$11` = otherValue
    }

    constructor(items: List<*>?, flag: Boolean, firstText: String?, secondText: String?, callback: Function1<*, *>?,
            action: Function0<*>?, otherCallback: Function1<*, *>?, otherFlag: Boolean, loader: ImageLoader?,
            modifier: Modifier?, value: Int, otherValue: Int) {
        // In chat mode every field index matches the parameter position.
        `$r8$classId` = 0
        `f$0` = items
        `f$1` = flag
        `f$2` = firstText
        `f$3` = secondText
        `f$4` = callback
        `f$5` = action
        `f$6` = otherCallback
        `f$7` = otherFlag
        `f$8` = loader
        `f$9` = modifier
        `f$10` = value
        `f$11` = otherValue
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (`$r8$classId`.toInt()) {
            // Each Any? field is cast back to its chat-mode type; a setup-mode instance reaching
            // here would fail on the first cast.
            0 -> {
                val callback = `f$4` as Function1<*, *>?
                val otherCallback = `f$6` as Function1<*, *>?
                val loader = `f$8` as ImageLoader?
                val modifier = `f$9` as Modifier?
                val composer = p1 as Composer?
                val intValue = p2 as Int
                // Arguments follow the field indices from 0 to 11, then the composer and the
                // unboxed mask.
                return ChatActivityKt.`$r8$lambda$SNSZHeHT3ogqCdpd6zfjqB9hL7w`(`f$0`, `f$1`, `f$2`, `f$3`, callback,
                    `f$5`, otherCallback, `f$7`, loader, modifier, `f$10`, `f$11`, composer, intValue)
            }
            else -> {
                // In setup mode f$6 is the third text and f$8 the behavior, so the same slots
                // carry different types than in the chat branch.
                val ext = `f$4` as SetupExt?
                val text = `f$6` as String?
                val behavior = `f$8` as ExtBehavior?
                val action = `f$9` as Function0<*>?
                val composer = p1 as Composer?
                val intValue = p2 as Int
                // The order here matches the setup constructor's parameters, placing the list and
                // flags after the behavior.
                return SantralSetupActivityKt.`$r8$lambda$0l5CBZakXP16GUsMwZtHJkF5Yc0`(ext, `f$5`, `f$2`, `f$3`, text,
                    behavior, `f$0`, `f$1`, `f$7`, action, `f$10`, `f$11`, composer, intValue)
            }
        }
    }
}
