/*
 * Captures a Long and a flag as a one-argument function whose expected argument type depends on
 * classId. Id 0 draws an indicator into a DrawScope, id 1 runs
 * ChatMessageDao_Impl.executeFlagStatement on a SQLiteConnection, and any other id runs
 * UserProfileDao_Impl.executeFlagStatement.
 */
package ir.telvevo

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.sqlite.SQLiteConnection
import ir.telvevo.core.database.ChatMessageDao_Impl
import ir.telvevo.core.database.UserProfileDao_Impl

class ConversationsActivityLambda70 : Function1<Any?, Any?> {
    @JvmField
    val classId: Byte

    @JvmField
    val number: Long

    @JvmField
    val flag: Boolean

    /**
     * This constructor, with the number first, always selects drawing (classId 0); the database
     * branches can only be reached through the three-argument constructor.
     */
    constructor(number: Long, flag: Boolean) {
        this.classId = 0
        this.number = number
        this.flag = flag
    }

    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val scope = p1 as DrawScope
                return drawIndicator(number, flag, scope)
            }
            1 -> {
                val connection = p1 as SQLiteConnection
                // The DAO calls take the flag before the number, the reverse of drawIndicator.
                return ChatMessageDao_Impl.executeFlagStatement(flag, number, connection)
            }
            else -> {
                val connection = p1 as SQLiteConnection
                return UserProfileDao_Impl.executeFlagStatement(flag, number, connection)
            }
        }
    }

    constructor(flag: Boolean, number: Long, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.number = number
    }
}
