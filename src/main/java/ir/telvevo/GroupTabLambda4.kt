/*
 * Captures a user profile entity, a flag and a number for a two-argument composable call, routed
 * to one of three targets by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import ir.telvevo.core.database.UserProfileEntity

class GroupTabLambda4(
    private val entity: UserProfileEntity,
    private val flag: Boolean,
    private val number: Int,
    private val classId: Byte
) : (Any?, Any?) -> Any? {
    /**
     * composer and changed must be a Composer and an Int, or the cast throws.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = when (classId.toInt()) {
        0 -> r8Lambdat6YXVXEDeXDqx_KC2qhNDxQjI2E(entity, flag, number, composer as Composer, changed as Int)
        1 -> r8LambdampIlr2WD6YFpiz6ifc8eMfba3Cc(entity, flag, number, composer as Composer, changed as Int)
        else -> r8LambdaWZH7GF2XTtywiRZNB4uMmo12g4w(entity, flag, number, composer as Composer, changed as Int)
    }
}
