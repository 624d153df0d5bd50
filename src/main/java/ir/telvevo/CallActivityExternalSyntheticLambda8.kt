/*
 * Two-argument Compose callback bound to a CallActivity that hands the Composer and Int to one of
 * four CallActivity functions picked by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class CallActivityExternalSyntheticLambda8(
    @JvmField val activity: CallActivity,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both casts run before the branch is chosen, so a wrong argument type throws whatever
        // classId holds; classId 3 and above take the last call.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$4gjrVOISgi9XYns2ZDzwEZi_PPg`(activity, composer, intValue)
            1 -> CallActivity.`$r8$lambda$CpifV_vo3zgD7M3If8LFJ33sLv4`(activity, composer, intValue)
            2 -> CallActivity.`$r8$lambda$RD19_lT9sSaxI6zpgMwrJj3IS50`(activity, composer, intValue)
            else -> CallActivity.`$r8$lambda$sX2bqwSI1qzXqEAMEvI5o_gupDw`(activity, composer, intValue)
        }
    }
}
