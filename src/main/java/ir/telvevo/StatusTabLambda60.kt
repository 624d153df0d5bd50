/*
 * Holds three captured values and a byte id, and on invoke casts both the captured values and the
 * three call arguments and forwards all six to the function the id selects. Most branches follow
 * the receiver, Composer and Int shape. Id 1 instead receives three Ints together with a shared
 * IntRef and the ApkDownloadService instance. Any id outside 0 to 7 falls to the UpdateActivity
 * function.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap

import java.nio.ByteBuffer

import kotlin.jvm.internal.Ref.IntRef

import org.json.JSONObject

// classId تعیین می‌کند کدام بدنهٔ لامبدا با سه مقدار گرفته‌شده و سه آرگومان اجرا شود.
internal class StatusTabLambda60(private val captured0: Any?, private val captured1: Any?, private val captured2: Any?, private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Casts run only on invoke, so a captured value of the wrong type surfaces as
     * ClassCastException when the function is called.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
        // captured0 and captured2 are cast to nullable types and may be null. captured1 must be a
        // non-null state.
        0 -> StatusTabKt.r8lambdaExt_XhwO1i9YuNaRwZOm_StT_mI(captured0 as SnapshotStateList<StoryFrame>?, captured1 as MutableState<Boolean?>, captured2 as MutableState<ObjectAsStringAdapter>?, p1 as RowScope, p2 as Composer, p3 as Int)
        // Here p1 to p3 are three Ints, not a scope and a Composer. The IntRef is a mutable holder
        // shared across calls, so its value persists between invocations of the same instance.
        1 -> ApkDownloadService.r8lambdam_GA8R6MOtTWctPUjtqDdz7tm_o(captured0 as String?, captured1 as IntRef, captured2 as ApkDownloadService, p1 as Int, p2 as Int, p3 as Int)
        // Ids 2, 4 and 6 take a detail object and two states and receive a LazyItemScope from a
        // lazy list.
        2 -> ChannelInfoActivityKt.r8lambda8p5YL_CBtbAtUPe_HqvGJLD9bhs(captured0 as ChannelDetailInfo, captured1 as MutableState<Boolean>, captured2 as MutableState<JSONObject?>?, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        3 -> ChannelSearchActivityKt.r8lambdaAfXepSK2kRg_3xjOWyqGfTZaqLg(captured0 as ChannelSection, captured1 as Context, captured2 as String, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        4 -> GroupInfoActivityKt.r8lambdahI3TLeD62FL_gP5ZL6p14KUrYUk(captured0 as GroupDetailInfo, captured1 as MutableState<Boolean>, captured2 as MutableState<Boolean>, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        // captured0 is a callback that consumes a ByteBuffer, and captured2 is cast to a nullable
        // state.
        5 -> GroupSettingsActivityKt.r8lambdawOWMWWNW_keuxWV47oQX1Zhxorg(captured0 as Function1<ByteBuffer, Unit>, captured1 as MutableState<IndicesByArrayValuesRef>, captured2 as MutableState<Boolean>?, p1 as ColumnScope, p2 as Composer, p3 as Int)
        6 -> SantralInfoActivityKt.r8lambdafaYXOkKlWnIO6HFSrw3H6_D7gyc(captured0 as SantralDetailInfo, captured1 as MutableState<Boolean>, captured2 as MutableState<JSONObject?>?, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        // The image, link preview and String are captured once when the instance is built, and the
        // ColumnScope arrives with each call.
        7 -> ShareReceiverActivityKt.r8lambdagNdEryWqi8G_lYfaVbcipYwnGOs(captured0 as ImageBitmap, captured1 as ExtractedLinkPreview, captured2 as String, p1 as ColumnScope, p2 as Composer, p3 as Int)
        else -> UpdateActivity.r8lambdafYLqstCpTBvx894IVWCXlHzCq0U(captured0 as UpdateActivity, captured1 as MutableState<Boolean>?, captured2 as MutableState<Boolean>?, p1 as RowScope, p2 as Composer, p3 as Int)
    }
}
