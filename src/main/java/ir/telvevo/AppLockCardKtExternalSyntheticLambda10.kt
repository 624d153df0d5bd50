/*
 * Bundles a Context and two MutableState values with a byte selector into one two-argument
 * function object, so composable callbacks from several screens can share a single class. When
 * invoked with a Composer and an Int, it casts both arguments and passes them, after the three
 * captured values in fixed order, to one of thirteen target functions chosen by the selector.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Every field is set once at construction, so the selector fixes which target an instance calls
 * for its whole life.
 */
class `AppLockCardKt$$ExternalSyntheticLambda10`(
    @JvmField val `f$0`: Context,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte
) : Function2<Any?, Any?, Any?> {

    // Dispatches to the lambda body selected by $r8$classId.
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The first argument must be a Composer, or this cast throws ClassCastException before any
        // target runs.
        val composer = obj as Composer
        // The second argument must be a boxed Int; a null or non-Int value throws here.
        val intValue = obj2 as Int
        // Selector values 0 to 11 pick a named target, and any other byte, such as 12 or -1, falls
        // through to the UserProfileActivityKt target in the else branch.
        return when (`$r8$classId`.toInt()) {
            0 -> AppLockCardKt.`$r8$lambda$AbdqJ1sfZBHZAYcBCcW5MQtMWsM`(`f$0`, `f$1`, `f$2`, composer, intValue)
            1 -> BackupRestoreActivityKt.`$r8$lambda$doz9baHBAyqHQa6zIw1XxxBmTOs`(`f$0`, `f$1`, `f$2`, composer, intValue)
            2 -> ConversationsActivityKt.`$r8$lambda$7_N_GspPLXpMaucXyXtbO06zDGI`(`f$0`, `f$1`, `f$2`, composer, intValue)
            3 -> ConversationsActivityKt.`$r8$lambda$uUCzEAnRlICLx05yW5Fi1MN3B_U`(`f$0`, `f$1`, `f$2`, composer, intValue)
            4 -> MyBrushActivityKt.`$r8$lambda$NxYyNfqICHmd8WSpvCQ3S7MVQIM`(`f$0`, `f$1`, `f$2`, composer, intValue)
            5 -> MyBrushActivityKt.`$r8$lambda$NsOZwHprvvA3g0WCV3jypc1bi3Y`(`f$0`, `f$1`, `f$2`, composer, intValue)
            6 -> MyDaroyarActivityKt.`$r8$lambda$8d5fehgnC9IKg3WIfC07dUfoznA`(`f$0`, `f$1`, `f$2`, composer, intValue)
            7 -> MyDaroyarActivityKt.`$r8$lambda$QyuDbby0UcAOGD0cddfEoBlfGnY`(`f$0`, `f$1`, `f$2`, composer, intValue)
            8 -> MyGuardActivityKt.`$r8$lambda$8_ICTQnYerbTHMnSJvjZZ_OUkdg`(`f$0`, `f$1`, `f$2`, composer, intValue)
            9 -> MyGuardActivityKt.`$r8$lambda$FOO4B1osxwEdNeYe9hicEL6lSao`(`f$0`, `f$1`, `f$2`, composer, intValue)
            10 -> MyNobatActivityKt.`$r8$lambda$Ru3Auw1WxvAb741B9Whhmv5NGzM`(`f$0`, `f$1`, `f$2`, composer, intValue)
            11 -> MyNobatActivityKt.`$r8$lambda$67Y3rGPPx4OU9TAdDjksrLaKEFw`(`f$0`, `f$1`, `f$2`, composer, intValue)
            else -> UserProfileActivityKt.`$r8$lambda$fksZTT3UQV5gsGy3aavCXDOhw_A`(`f$0`, `f$1`, `f$2`, composer, intValue)
        }
    }
}
