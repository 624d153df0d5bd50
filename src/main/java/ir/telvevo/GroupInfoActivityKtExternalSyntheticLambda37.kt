/*
 * Renders text through groupInfoText, channelInfoText or santralInfoText, picked by classId 0, 1
 * or anything else, passing the stored flag and text along with the Composer and Int from the
 * caller.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class GroupInfoActivityKtExternalSyntheticLambda37(
    // Selects which lambda body this function forwards to.
    val classId: Byte,
    val text: String,
    val flag: Boolean
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
        0 -> groupInfoText(flag, text, p1 as Composer, p2 as Int)
        1 -> channelInfoText(flag, text, p1 as Composer, p2 as Int)
        else -> santralInfoText(flag, text, p1 as Composer, p2 as Int)
    }
}
