/*
 * Packages one of six calls, each taking eleven values, as a no-argument function object that a
 * caller can hold and run later. Each constructor is chosen by its parameter types, sets its own
 * classId and stores its eleven arguments in the shared fields context and arg0 to arg10. invoke
 * then switches on classId, casts each field back to the type its target expects, makes the call
 * and returns that call's result. The field that holds a given argument differs per constructor,
 * so a constructor and its invoke branch must always be changed together.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import ir.telvevo.chattranslate.translateChatText
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.VoiceMessageDao
import ir.telvevo.whiteboard.toggleWhiteboardOption
import kotlinx.coroutines.CoroutineScope

class StatusTabLambda0 : () -> Any? {

    /**
     * Selects the branch in invoke: 0 refreshStatusFeed, 1 toggleVoiceMessagePlayback, 2
     * submitSantralAdmin, 3 saveSantralGreeting, 4 translateChatText; any other value runs
     * toggleWhiteboardOption, and the only other value a constructor sets is 5, from the
     * SnapshotStateMap constructor.
     */
    private val classId: Int

    /**
     * Fields arg0 to arg10 are untyped slots shared by all constructors, and one field holds
     * different kinds of value per classId; for example arg0 is a ChatMessage for id 1, a String
     * for id 5 and a CoroutineScope for ids 0, 2, 3 and 4.
     */
    private val arg0: Any?

    private val arg1: Any?

    private val context: Context

    private val arg4: Any?

    private val arg5: Any?

    private val arg6: Any?

    private val arg7: Any?

    private val arg8: Any?

    private val arg9: Any?

    private val arg10: Any?

    private val arg3: Any?

    /**
     * state, state, state, context, ChatMessage, state, state, state, VoiceMessageDao, state, state
     */
    constructor(
        p0: MutableState<*>,
        p1: MutableState<*>,
        p2: MutableState<*>,
        p3: Context,
        p4: ir.telvevo.ChatMessage,
        p5: MutableState<*>,
        p6: MutableState<*>,
        p7: MutableState<*>,
        p8: VoiceMessageDao,
        p9: MutableState<*>,
        p10: MutableState<*>
    ) {
        // Id 1 feeds toggleVoiceMessagePlayback; invoke reads arg3, arg5, arg7, context, arg0,
        // arg8, arg9, arg10, arg1, arg4, arg6, so these assignments hand back p0 through p10 in
        // their original order.
        classId = 1
        arg3     = p0
        arg5    = p1
        arg7    = p2
        context = p3
        arg0 = p4
        arg8    = p5
        arg9    = p6
        arg10   = p7
        arg1      = p8
        arg4     = p9
        arg6    = p10
    }

    /**
     * CoroutineScope, state, state, context, String, state, state, state, state, state, state
     */
    constructor(
        p0: CoroutineScope,
        p1: MutableState<*>,
        p2: MutableState<*>,
        p3: Context,
        p4: String,
        p5: MutableState<*>,
        p6: MutableState<*>,
        p7: MutableState<*>,
        p8: MutableState<*>,
        p9: MutableState<*>,
        p10: MutableState<*>
    ) {
        // Id 2 feeds submitSantralAdmin, which does not take the scope first: invoke passes arg3
        // (p1) and arg5 (p2) before arg0 (p0), and the remaining arguments follow from p3 to p10
        // in order.
        classId = 2
        arg0 = p0
        arg3     = p1
        arg5    = p2
        context = p3
        arg1      = p4
        arg7    = p5
        arg8    = p6
        arg9    = p7
        arg10   = p8
        arg4     = p9
        arg6    = p10
    }

    /**
     * SnapshotStateMap, context, String, state, state, state, state, state, state, state, state
     */
    constructor(
        p0: SnapshotStateMap<*, *>,
        p1: Context,
        p2: String,
        p3: MutableState<*>,
        p4: MutableState<*>,
        p5: MutableState<*>,
        p6: MutableState<*>,
        p7: MutableState<*>,
        p8: MutableState<*>,
        p9: MutableState<*>,
        p10: MutableState<*>
    ) {
        // Id 5 reaches toggleWhiteboardOption through the else branch of invoke; p0, the
        // SnapshotStateMap, is kept in arg4 and passed first, and the String p2 is kept in arg0.
        classId = 5
        arg4  = p0
        context   = p1
        arg0 = p2
        arg3     = p3
        arg5    = p4
        arg7    = p5
        arg8    = p6
        arg9    = p7
        arg10   = p8
        arg1      = p9
        arg6    = p10
    }

    /**
     * CoroutineScope, state, context, String, Function0, state, state, state, state, state, state
     */
    constructor(
        p0: CoroutineScope,
        p1: MutableState<*>,
        p2: Context,
        p3: String,
        p4: () -> Unit,
        p5: MutableState<*>,
        p6: MutableState<*>,
        p7: MutableState<*>,
        p8: MutableState<*>,
        p9: MutableState<*>,
        p10: MutableState<*>
    ) {
        // Id 4 feeds translateChatText; the Function0 p4 is kept in arg4 and cast back to () ->
        // Unit in invoke.
        classId = 4
        arg0 = p0
        arg3     = p1
        context   = p2
        arg1      = p3
        arg4     = p4
        arg5    = p5
        arg7    = p6
        arg8    = p7
        arg9    = p8
        arg10   = p9
        arg6    = p10
    }

    /**
     * CoroutineScope, SantralGreeting, context, String, state, state, state, state, state, state, state
     */
    constructor(
        p0: CoroutineScope,
        p1: SantralGreeting,
        p2: Context,
        p3: String,
        p4: MutableState<*>,
        p5: MutableState<*>,
        p6: MutableState<*>,
        p7: MutableState<*>,
        p8: MutableState<*>,
        p9: MutableState<*>,
        p10: MutableState<*>
    ) {
        // Id 3 feeds saveSantralGreeting; the String p3 goes to arg4 and the first state p4 to
        // arg3, so invoke passes arg4 before arg3 to keep p0 to p10 in order.
        classId = 3
        arg0 = p0
        arg1      = p1
        context   = p2
        arg4     = p3
        arg3     = p4
        arg5    = p5
        arg7    = p6
        arg8    = p7
        arg9    = p8
        arg10   = p9
        arg6    = p10
    }

    /**
     * CoroutineScope, AppDatabase, context, state, SnapshotStateMap, state, SnapshotStateList, state, state, state, state
     */
    constructor(
        p0: CoroutineScope,
        p1: AppDatabase,
        p2: Context,
        p3: MutableState<*>,
        p4: SnapshotStateMap<*, *>,
        p5: MutableState<*>,
        p6: SnapshotStateList<*>,
        p7: MutableState<*>,
        p8: MutableState<*>,
        p9: MutableState<*>,
        p10: MutableState<*>
    ) {
        // Id 0 feeds refreshStatusFeed and is the one constructor whose parameters fill arg0 to
        // arg10 in plain numeric order.
        classId = 0
        arg0 = p0
        arg1      = p1
        context   = p2
        arg3     = p3
        arg4     = p4
        arg5    = p5
        arg6    = p6
        arg7    = p7
        arg8    = p8
        arg9    = p9
        arg10   = p10
    }

    /**
     * Each branch casts fields to the generic types its target takes. Type arguments are erased at
     * runtime, so only the outer class, such as MutableState, CoroutineScope or String, is checked
     * here. A wrong element type shows up later, where the value is read, while a field holding
     * the wrong class for its branch throws ClassCastException at this point.
     */
    override operator fun invoke(): Any? {
        return when(classId) {
            0 -> {
                refreshStatusFeed(
                    arg0 as CoroutineScope,
                    arg1 as AppDatabase,
                    context,
                    arg3 as MutableState<String?>,
                    arg4 as SnapshotStateMap<String, java.util.List<ir.telvevo.Chat>?>,
                    arg5 as MutableState<Int?>,
                    arg6 as SnapshotStateList<ir.telvevo.ChatMessage?>,
                    arg7 as MutableState<String?>,
                    arg8 as MutableState<String?>,
                    arg9 as MutableState<Int?>,
                    arg10 as MutableState<Int?>
                )
            }
            1 -> {
                toggleVoiceMessagePlayback(
                    arg3 as MutableState<Boolean?>,
                    arg5 as MutableState<Float?>,
                    arg7 as MutableState<Int?>,
                    context,
                    arg0 as ir.telvevo.ChatMessage,
                    arg8 as MutableState<ir.telvevo.PlayerState?>,
                    arg9 as MutableState<String?>,
                    arg10 as MutableState<java.io.File?>,
                    arg1 as VoiceMessageDao,
                    arg4 as MutableState<Boolean?>,
                    arg6 as MutableState<Boolean?>
                )
            }
            2 -> {
                submitSantralAdmin(
                    arg3 as MutableState<Boolean?>,
                    arg5 as MutableState<Boolean?>,
                    arg0 as CoroutineScope,
                    context,
                    arg1 as String,
                    arg7 as MutableState<List<ir.telvevo.ChatMessage?>?>,
                    arg8 as MutableState<Int?>,
                    arg9 as MutableState<String?>,
                    arg10 as MutableState<List<ir.telvevo.Chat?>?>,
                    arg4 as MutableState<Boolean?>,
                    arg6 as MutableState<Boolean?>
                )
            }
            3 -> {
                saveSantralGreeting(
                    arg0 as CoroutineScope,
                    arg1 as SantralGreeting,
                    context,
                    arg4 as String,
                    arg3 as MutableState<String?>,
                    arg5 as MutableState<Boolean?>,
                    arg7 as MutableState<Boolean?>,
                    arg8 as MutableState<Boolean?>,
                    arg9 as MutableState<String?>,
                    arg10 as MutableState<String?>,
                    arg6 as MutableState<Boolean?>
                )
            }
            4 -> {
                translateChatText(
                    arg0 as CoroutineScope,
                    arg3 as MutableState<String?>,
                    context,
                    arg1 as String,
                    arg4 as () -> Unit,
                    arg5 as MutableState<Boolean?>,
                    arg7 as MutableState<Int?>,
                    arg8 as MutableState<Boolean?>,
                    arg9 as MutableState<Boolean?>,
                    arg10 as MutableState<Boolean?>,
                    arg6 as MutableState<Boolean?>
                )
            }
            else -> {
                // Reached for classId 5 and, because the when has no further guard, for any
                // unexpected id. Here arg1 holds a state rather than a DAO or String, and arg0
                // holds the String.
                toggleWhiteboardOption(
                    arg4 as SnapshotStateMap<String, Boolean>,
                    context,
                    arg0 as String,
                    arg3 as MutableState<Boolean?>,
                    arg5 as MutableState<Boolean?>,
                    arg7 as MutableState<Boolean?>,
                    arg8 as MutableState<Boolean?>,
                    arg9 as MutableState<Boolean?>,
                    arg10 as MutableState<Boolean?>,
                    arg1 as MutableState<Boolean?>,
                    arg6 as MutableState<Boolean?>
                )
            }
        }
    }

}
