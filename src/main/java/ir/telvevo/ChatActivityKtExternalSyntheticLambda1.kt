/*
 * Wraps two captured booleans as a two-argument callable: invoke casts its first argument to a
 * nullable Composer and its second to Int, then passes both flags and these values to one of six
 * functions chosen by classId. Four targets are on UserProfileActivity and two are top-level in
 * this package.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * f0 and f1 go to every target in constructor order, first flag then second.
     */
    val f0: Boolean
    val f1: Boolean

    val classId: Byte

    constructor(first: Boolean, second: Boolean, classId: Byte) : super() {
        this.classId = classId
        this.f0 = first
        this.f1 = second
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only the Int cast on the second argument fails on null; the Composer cast accepts null.
        val composer = p1 as Composer?
        val i = p2 as Int
        // classId is a Byte, so any value outside 0 to 4 reaches the last branch; for example 5
        // and -1 both call the final UserProfileActivity function.
        return when (this.classId.toInt()) {
            0 -> `$r8$lambda$JWiTBbyWijrENOxL_HOHbVnIUWQ`(f0, f1, composer, i)
            1 -> `$r8$lambda$WsAoHLriHVb9SybL0lYJxZRq_pU`(f0, f1, composer, i)
            2 -> UserProfileActivity.`$r8$lambda$iiRfMJBJvusqxAMOA874gr2FGRw`(f0, f1, composer, i)
            3 -> UserProfileActivity.`$r8$lambda$WW6zW_pmmbBWtd8w1p5zvlZP9nw`(f0, f1, composer, i)
            4 -> UserProfileActivity.`$r8$lambda$pqaDSpmJNj_3v8f03NKubma_Sm0`(f0, f1, composer, i)
            else -> UserProfileActivity.`$r8$lambda$d7CqHn2Q5Aj3VpnCypDukyGkG3c`(f0, f1, composer, i)
        }
    }
}
