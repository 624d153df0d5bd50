/*
 * Sends a one-argument call to one of eight functions, each given the captured flag first and the
 * argument cast to the type it needs. classId 0 takes a ChatMessageEntity, 1 and 2 take a
 * JSONObject, and 3 to 6 and any other value take an SQLiteConnection for the UserProfileDao_Impl
 * functions.
 */
package ir.telvevo

import androidx.sqlite.SQLiteConnection
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.UserProfileDao_Impl
import kotlin.jvm.functions.Function1
import org.json.JSONObject

// Runs one of several single-argument lambdas that capture a flag; classId selects which one.
class ChatActivityKtExternalSyntheticLambda34(
    @JvmField val classId: Byte,
    @JvmField val flag: Boolean
) : Function1<Any?, Any?> {

    /**
     * The argument must match classId; for example, classId 4 with a JSONObject throws
     * ClassCastException before insertWithFlag runs.
     */
    override fun invoke(p1: Any?): Any? {
        val flag = flag
        return when (classId.toInt()) {
            0 -> checkMessageEntity(flag, p1 as ChatMessageEntity)
            1 -> fillSettingsJson(flag, p1 as JSONObject)
            2 -> fillOptionsJson(flag, p1 as JSONObject)
            3 -> UserProfileDao_Impl.readWithFlag(flag, p1 as SQLiteConnection)
            4 -> UserProfileDao_Impl.insertWithFlag(flag, p1 as SQLiteConnection)
            5 -> UserProfileDao_Impl.updateWithFlag(flag, p1 as SQLiteConnection)
            // Values above 6 or below 0 match none of these cases and go to upsertWithFlag.
            6 -> UserProfileDao_Impl.countWithFlag(flag, p1 as SQLiteConnection)
            else -> UserProfileDao_Impl.upsertWithFlag(flag, p1 as SQLiteConnection)
        }
    }
}
