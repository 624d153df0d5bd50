/*
 * Captures SharedPreferences and a MutableState along with a caller-given tag. On each
 * two-argument call it casts the arguments to a Composer and an Int and forwards all four values
 * to one of six top-level functions chosen by the tag.
 */
package ir.telvevo

import android.content.SharedPreferences
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class StatusTabLambda76 : Function2<Any?, Any?, Any?> {
    constructor(preferences: SharedPreferences, state: MutableState<*>, classId: Byte) { this.classId2 = classId
        this.preferences = preferences
        this.state = state }
    val preferences: SharedPreferences
    val classId2: Byte
    val state: MutableState<*>
    override fun invoke(value: Any?, value2: Any?): Any? {
        val composer = value as Composer
        val intValue = value2 as Int
        // Tags 0 to 4 have their own branch; 5 and any other byte reach the final
        // UserProfileActivityKt call.
        return when (this.classId2.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$WFZ_FB_nwzWP2DEkxeo1Y2NT1D8`(preferences, state, composer, intValue)
            1 -> ConversationsActivityKt.`$r8$lambda$l_e46vrmG9HCv_nGZSmRc8TTST8`(preferences, state, composer, intValue)
            2 -> ConversationsActivityKt.`$r8$lambda$SBDHYJ5Qz879qqiEdQh6a_shnqY`(preferences, state, composer, intValue)
            3 -> ConversationsActivityKt.`$r8$lambda$zpbUqzAHfwtsvcZoWQ76Ss_9aV4`(preferences, state, composer, intValue)
            4 -> UserProfileActivityKt.`$r8$lambda$R7_vbPY4C57g53fb6KKCkrTmSDQ`(preferences, state, composer, intValue)
            else -> UserProfileActivityKt.`$r8$lambda$QGE7sk2qiX2V4JWbOI1JNlMDbz4`(preferences, state, composer, intValue)
        }
    }
}
