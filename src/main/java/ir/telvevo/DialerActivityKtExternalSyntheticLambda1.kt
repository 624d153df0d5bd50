/*
 * Holds five captured values and a byte selector. When called with a Composer and an Int, it casts
 * the captured values to the types the selected composable helper needs and calls that helper. The
 * untyped slots f$0 and f$2 change meaning with the selector: they hold a DialEntry and a
 * Function0 for 0, a ShareTarget for 1, a Modifier and a Function2 for the else branch, and so on.
 * Each of the three secondary constructors fixes the selector at 2, 3 or 5. Each also reorders its
 * typed arguments into the slots its branch casts from.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.translate.TranslateLanguageChipKt

class `DialerActivityKt$$ExternalSyntheticLambda1`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Boolean,
    @JvmField val `f$2`: Any?,
    @JvmField val `f$3`: Int,
    @JvmField val `f$4`: Int,
    @JvmField val `$r8$classId`: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Branch 2 casts f$0 to UserProfileEntity and f$2 to Modifier, so the entity goes first and
     * the modifier third.
     */
    constructor(entity: UserProfileEntity, modifier: Modifier, z: Boolean, i: Int, i1: Int) :
        this(entity, z, modifier, i, i1, 2)

    /**
     * Selector 5 lands in the else branch, which reads f$0 as Modifier and f$2 as Function2, so
     * the modifier is moved ahead of the function.
     */
    constructor(z: Boolean, modifier: Modifier, function: Function2<*, *, *>, i: Int, i1: Int) :
        this(modifier, z, function, i, i1, 5)

    /**
     * Branch 3 reads f$2 as Function0 and f$0 as Modifier, so the function and the modifier swap
     * places relative to the parameter order.
     */
    constructor(z: Boolean, function: Function0<*>, modifier: Modifier, i: Int, i1: Int) :
        this(modifier, z, function, i, i1, 3)

    // Runs the composable lambda body chosen by `$r8$classId`.
    override fun invoke(o: Any?, o1: Any?): Any? {
        val b = `$r8$classId`
        val o2 = `f$2`
        val o3 = `f$0`
        // In every branch, o must be a Composer and o1 an Int. If a slot holds the wrong type for
        // the selector, a ClassCastException is thrown at invocation, not at construction.
        return when (b.toInt()) {
            0 -> {
                val entry = o3 as DialEntry
                val function = o2 as Function0<*>
                val composer = o as Composer
                val intValue = o1 as Int
                DialerActivityKt.`$r8$lambda$CVYZ10jb4Cb8W9vidILRV03W5R4`(
                    entry, `f$1`, function, `f$3`, `f$4`, composer, intValue
                )
            }
            1 -> {
                val target = o3 as ShareTarget
                val function = o2 as Function0<*>
                val composer = o as Composer
                val intValue = o1 as Int
                ShareReceiverActivityKt.`$r8$lambda$xGXrzncEwdPgQ8OogF8mdMiuWF0`(
                    target, `f$1`, function, `f$3`, `f$4`, composer, intValue
                )
            }
            2 -> {
                val entity = o3 as UserProfileEntity
                val modifier = o2 as Modifier
                val composer = o as Composer
                val intValue = o1 as Int
                SubscriptionStatusActivityKt.`$r8$lambda$xv8YAKGvsCL2rwimcvXNrRnzR_Y`(
                    entity, modifier, `f$1`, `f$3`, `f$4`, composer, intValue
                )
            }
            3 -> {
                // Unlike branches 0 to 2, this branch passes the Boolean first and the modifier
                // after the function.
                val function = o2 as Function0<*>
                val modifier = o3 as Modifier
                val composer = o as Composer
                val intValue = o1 as Int
                VoiceRecorderActivityKt.`$r8$lambda$F5JCsyrl6r1Kr4nKdJjJZlCaSWg`(
                    `f$1`, function, modifier, `f$3`, `f$4`, composer, intValue
                )
            }
            4 -> {
                val choice = o3 as WallpaperChoice
                val modifier = o2 as Modifier
                val composer = o as Composer
                val intValue = o1 as Int
                WallpaperPickerActivityKt.`$r8$lambda$9sDfmCsHdokzFnC0Efs6qp62tIg`(
                    choice, `f$1`, modifier, `f$3`, `f$4`, composer, intValue
                )
            }
            else -> {
                val modifier = o3 as Modifier
                val function = o2 as Function2<*, *, *>
                val composer = o as Composer
                val intValue = o1 as Int
                TranslateLanguageChipKt.`$r8$lambda$x_t7iXJlQt_EBhCnpifwgNhiXoA`(
                    `f$1`, modifier, function, `f$3`, `f$4`, composer, intValue
                )
            }
        }
    }
}
