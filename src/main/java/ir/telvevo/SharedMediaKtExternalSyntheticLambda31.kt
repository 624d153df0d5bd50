/*
 * Gathers many one-argument callbacks into a single Function1 class that holds three captured
 * objects and a selector byte. Invoking it casts the captures and the argument to the types the
 * selected branch expects, then calls that top-level function and returns its result. Depending on
 * the branch, the argument is a list scope, a file, a flag, an offset, a string, a float, a route
 * or a callback. Each captured value keeps the slot its constructor gave it, so a branch may read
 * the values in a different order than the one they were built with.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import java.io.File
import kotlin.jvm.internal.Ref

class `SharedMediaKt$$ExternalSyntheticLambda31`(obj: Any?, obj2: Any?, obj3: Any?, b: Byte) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b
    @JvmField
    val `f$1`: Any? = obj2
    @JvmField
    val `f$0`: Any? = obj
    @JvmField
    val `f$2`: Any? = obj3

    /**
     * Fixes the selector at 5 and stores the context first, so branch 5 finds the activity in f$1
     * and the context in f$0.
     */
    constructor(callActivity: CallActivity?, context: Context?, mutableState: MutableState<*>?) : this(context, callActivity, mutableState, 5)

    /**
     * Places context in f$0, str in f$1 and obj in f$2, which is the layout that branches 0, 6 and
     * 10 rely on.
     */
    constructor(obj: Any?, str: String?, context: Context?, b: Byte) : this(context, str, obj, b)

    override fun invoke(obj: Any?): Any? {
        // The local names are shifted: obj2 is f$2, obj3 is f$1, obj4 is f$0, and obj is the call
        // argument.
        val obj2 = `f$2`
        val obj3 = `f$1`
        val obj4 = `f$0`
        return when (`$r8$classId`.toInt()) {
            0 -> SharedMediaKt.`$r8$lambda$UHkBUkWFCOG84g5s_OfZS7ePc3Q`(obj4 as Context?, obj3 as String?, obj2 as String?, obj as SharedMediaItem?)
            1 -> `ChatActivityKt$ChannelHeroLarge$1$1`.`$r8$lambda$Dbeg4sXLhXNRAPYAXcbr0pudSMg`(obj4 as File?, obj3 as ChatFileAttachment?, obj2 as MutableState<*>?, obj as Boolean?)
            2 -> `ChatActivityKt$ChatScreen$79$3$1$3$3$2$1`.`$r8$lambda$MBvxgP4MGbQs2Rqkf_slsvP5nVQ`(obj4 as `ChatActivityKt$ChatScreen$79$3$1$3$recJobRef$1$1`?, obj3 as MutableState<*>?, obj2 as MutableState<*>?, obj as Offset?)
            3 -> CallActivityKt.`$r8$lambda$Y2H7jRglkeMw07locEVr99vrOeU`(obj4 as Function1<*, *>?, obj3 as Function1<*, *>?, obj2 as MutableState<*>?, obj as String?)
            4 -> CallActivityKt.`$r8$lambda$AfvBsXit4Q1GQhCeEPyyFa_TZUA`(obj4 as Function1<*, *>?, obj3 as CallActivity?, obj2 as MutableState<*>?, obj as AudioRoute?)
            5 -> CallActivityKt.`$r8$lambda$jZTULpTPkVYbF8Rtgxdww6uBmng`(obj3 as CallActivity?, obj4 as Context?, obj2 as MutableState<*>?, obj as String?)
            6 -> ChannelSearchActivityKt.`$r8$lambda$l_2WlA7GV79PYuWMZfehHA8GXVY`(obj2 as List<*>?, obj3 as String?, obj4 as Context?, obj as LazyListScope?)
            7 -> ChatActivityKt.`$r8$lambda$XGq2rVGkio9GFz25vskKwq1s_g8`(obj4 as ChatMessage?, obj3 as MutableState<*>?, obj2 as MutableState<*>?, obj as Float?)
            8 -> ChatActivityKt.`$r8$lambda$Tv3DK3eBiBaiYTHe_KV2pNdYI3M`(obj4 as Context?, obj3 as ManagedActivityResultLauncher<*, *>?, obj2 as MutableState<*>?, obj as Function0<*>?)
            9 -> ChatActivityKt.`$r8$lambda$CNSxE7ab1iBbtvUhaTNQp_29_ME`(obj4 as Context?, obj3 as ChatMessage?, obj2 as File?, obj as Boolean?)
            10 -> ChatActivityKt.`$r8$lambda$_g1CZsoV7u8Vy1_IRDL4UhF6quc`(obj2 as ChatMessage?, obj3 as String?, obj4 as Context?, obj as File?)
            11 -> InAppCameraActivityKt.`$r8$lambda$3iLuma8JiM_BvtPQOHw32h0wsfM`(obj4 as File?, obj3 as MutableState<*>?, obj2 as MutableState<*>?, obj as Context?)
            // Any selector above 12 falls through to the share-receiver list builder below.
            12 -> LoginActivityKt.`$r8$lambda$z2rB2xSsXACQ4Z5R6Fe5R8CZJzM`(obj4 as LoginViewModel?, obj3 as Ref.ObjectRef<*>?, obj2 as MutableState<*>?, obj as String?)
            else -> ShareReceiverActivityKt.`$r8$lambda$AnFJjcWVhAU2LwuqEjixcCLt_ak`(obj4 as List<*>?, obj3 as MutableState<*>?, obj2 as MutableState<*>?, obj as LazyListScope?)
        }
    }
}
