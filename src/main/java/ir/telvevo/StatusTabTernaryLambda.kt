/*
 * Holds five captured values and, when called with three arguments, dispatches by id to one of six
 * targets, casting the slots and the arguments back to their types. Cases 0 and 2 to 5 take a
 * layout scope, the Composer and an Int as the three arguments, while case 1 takes three Ints. The
 * id 2 constructor fixes its own layout. Every other id comes through the generic constructor,
 * whose parameter order matches the read order of each remaining case.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Three-argument callback shared by several screens; [id] selects the target and how the captured values are passed.
class StatusTabTernaryLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Values 0 to 4 have their own case, and any other value reaches userInfoContent.
     */
    val id: Byte
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(s: String, bitmap: Bitmap, s1: String, context: Context, function: Function0<*>) {
        // The Function0 goes to first, and the other four values shift into second through fifth.
        // Case 2 reads second, third, fourth, fifth and then first, so inviteShareContent gets
        // them in constructor order.
        this.id = 2.toByte()
        this.second = s
        this.third = bitmap
        this.fourth = s1
        this.fifth = context
        this.first = function
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, id: Byte) {
        this.id = id
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * In each case the three arguments become the last three handler parameters. A wrong argument
     * type throws at its cast only when the callback runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (this.id) {
        0.toByte() -> statusActionsRow(this.first as Function0<*>, this.second as Function0<*>, this.third as Function0<*>, this.fourth as Function0<*>, this.fifth as Function0<*>, p1 as FlowRowScope, p2 as Composer, p3 as Int)
        // Unlike the other cases, this one casts p1, p2 and p3 all to Int and passes them after
        // the five captured values.
        1.toByte() -> StartChatUploadJobResult.onUploadChunkProgress(this.first as PendingChatUpload, this.second as Context, this.third as AtomicInteger, this.fourth as String, this.fifth as Ref.LongRef, p1 as Int, p2 as Int, p3 as Int)
        2.toByte() -> inviteShareContent(this.second as String, this.third as Bitmap, this.fourth as String, this.fifth as Context, this.first as Function0<*>, p1 as ColumnScope, p2 as Composer, p3 as Int)
        3.toByte() -> trunkCardContent(this.first as TrunkCardState, this.second as String, this.third as Context, this.fourth as MutableState<*>, this.fifth as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int)
        4.toByte() -> storyViewerSheetContent(this.first as String, this.second as Context, this.third as MutableState<*>, this.fourth as MutableState<*>, this.fifth as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int)
        else -> userInfoContent(this.first as CoroutineScope, this.second as Context, this.third as PublicUserInfo, this.fourth as MutableState<*>, this.fifth as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int)
    }
}
