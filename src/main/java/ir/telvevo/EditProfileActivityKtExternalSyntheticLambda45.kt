/*
 * Holds a coroutine scope and a context and, when invoked with a composer and changed flags, casts
 * both and passes all four values to one of three functions picked by `$r8$classId`.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope

class `EditProfileActivityKt$$ExternalSyntheticLambda45`(
    @JvmField val `f$0`: CoroutineScope,
    @JvmField val `f$1`: Context,
    @JvmField val `$r8$classId`: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val classId = `$r8$classId`.toInt()
        val currentComposer = composer as Composer
        val changedFlags = changed as Int
        // The casts run before the branch, so a wrong argument type fails whatever the id. Id 0
        // calls the edit-profile function, and 1 or any other value calls a user-profile one.
        return when (classId) {
            0 -> EditProfileActivityKt.`$r8$lambda$5r8O9Q7dsFa1u_4DqCmr2v_rnRE`(`f$0`, `f$1`, currentComposer, changedFlags)
            1 -> UserProfileActivityKt.`$r8$lambda$M5w2EmZ_BLFRmiZFHHul_n7dWvg`(`f$0`, `f$1`, currentComposer, changedFlags)
            else -> UserProfileActivityKt.`$r8$lambda$XZWpmFY9WjDmpXNrDdu_2P25doQ`(`f$0`, `f$1`, currentComposer, changedFlags)
        }
    }
}
