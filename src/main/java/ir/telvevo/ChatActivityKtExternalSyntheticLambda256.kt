/*
 * Bundles the many values needed by one of two no-argument handlers, ChatActivityKt.chatLambda46
 * or CreateGroupActivityKt.createGroupLambda, and runs that handler when invoked. Each constructor
 * fixes classId at 0 or 1 and spreads its arguments over shared typed fields and six untyped
 * slots. invoke reads classId, casts each untyped slot back to the type its constructor stored
 * there, and passes everything on in the order the target expects. Slot contents therefore depend
 * on classId, so a constructor and its matching branch must always be changed together.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageDao
import kotlinx.coroutines.CoroutineScope

public final class ChatActivityKtExternalSyntheticLambda256 : Function0<Any?> {
    // Selects which handler the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val context: Context
    @JvmField val firstText: String
    @JvmField val scope: CoroutineScope
    @JvmField val firstState: MutableState<*>
    @JvmField val secondState: MutableState<*>
    @JvmField val flag: Boolean
    // The untyped slots hold different kinds of values depending on classId
    @JvmField val firstObject: Any?
    @JvmField val secondText: String
    /**
     * thirdState and fourthState can be typed because both constructors put a MutableState in
     * them. The untyped slots that follow are the ones whose content type differs by id.
     */
    @JvmField val thirdState: MutableState<*>
    @JvmField val fourthState: MutableState<*>
    @JvmField val secondObject: Any?
    @JvmField val thirdObject: Any?
    @JvmField val fifthObject: Any?
    @JvmField val sixthObject: Any?
    @JvmField val fourthObject: Any?

    public constructor(scope: CoroutineScope, state: MutableState<*>, callback: Function1<*, *>, context: Context, secondCallback: Function1<*, *>, database: AppDatabase, text: String, otherText: String, dao: ChatMessageDao, flag: Boolean, thirdText: String, fourthText: String, secondState: MutableState<*>, thirdState: MutableState<*>, fourthState: MutableState<*>) {
        // Used for the chatLambda46 path: the two callbacks, the database, the DAO and the third
        // and fourth Strings fill the untyped slots, while the states and first two Strings go to
        // typed fields.
        this.classId = 0
        this.scope = scope
        this.firstState = state
        this.firstObject = callback
        this.context = context
        this.secondObject = secondCallback
        this.thirdObject = database
        this.firstText = text
        this.secondText = otherText
        this.fourthObject = dao
        this.flag = flag
        this.fifthObject = thirdText
        this.sixthObject = fourthText
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
    }

    /**
     * Sets classId 1. The SnapshotStateList goes into firstObject and the fifth to ninth states go
     * into the remaining untyped slots, with ninthState placed in fourthObject rather than
     * sixthObject.
     */
    public constructor(context: Context, text: String, scope: CoroutineScope, state: MutableState<*>, secondState: MutableState<*>, flag: Boolean, list: SnapshotStateList<*>, otherText: String, thirdState: MutableState<*>, fourthState: MutableState<*>, fifthState: MutableState<*>, sixthState: MutableState<*>, seventhState: MutableState<*>, eighthState: MutableState<*>, ninthState: MutableState<*>) {
        this.classId = 1
        this.context = context
        this.firstText = text
        this.scope = scope
        this.firstState = state
        this.secondState = secondState
        this.flag = flag
        this.firstObject = list
        this.secondText = otherText
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.secondObject = fifthState
        this.thirdObject = sixthState
        this.fifthObject = seventhState
        this.sixthObject = eighthState
        this.fourthObject = ninthState
    }

    public final override fun invoke(): Any? {
        when (classId.toInt()) {
            // Reverses the id 0 constructor's slot layout. For example, fourthObject comes back as
            // the ChatMessageDao and fifthObject as thirdText.
            0 -> {
                val callback = firstObject as Function1<*, *>
                val secondCallback = secondObject as Function1<*, *>
                val database = thirdObject as AppDatabase
                val dao = fourthObject as ChatMessageDao
                val thirdText = fifthObject as String
                val fourthText = sixthObject as String
                return ChatActivityKt.chatLambda46(scope, firstState, callback, context, secondCallback, database, firstText, secondText, dao, flag, thirdText, fourthText, secondState, thirdState, fourthState)
            }
            else -> {
                // Reverses the id 1 layout: fourthObject, filled last in the constructor, is read
                // back as ninthState and passed as the final argument.
                val list = firstObject as SnapshotStateList<*>
                val fifthState = secondObject as MutableState<*>
                val sixthState = thirdObject as MutableState<*>
                val seventhState = fifthObject as MutableState<*>
                val eighthState = sixthObject as MutableState<*>
                val ninthState = fourthObject as MutableState<*>
                return CreateGroupActivityKt.createGroupLambda(context, firstText, scope, firstState, secondState, flag, list, secondText, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, ninthState)
            }
        }
    }
}
