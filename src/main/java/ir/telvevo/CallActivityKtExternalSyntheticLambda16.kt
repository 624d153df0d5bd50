/*
 * Holds two booleans, one untyped object whose meaning depends on the selector byte, and exposes a
 * one-argument function. One selector builds selection-handle semantics inline from an
 * OffsetProvider. The others cast the stored object to State or MutableState and forward to
 * CallView or AddGadgetDialog bodies.
 */
package ir.telvevo

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import ir.telvevo.ble.`AddGadgetDialog$lambda$50$lambda$49`
import org.webrtc.SurfaceViewRenderer

class CallActivityKtExternalSyntheticLambda16 : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    /**
     * Typed Any? because it holds an OffsetProvider, a State or a MutableState, depending on the
     * selector. Each branch casts it back, so a mismatched pair throws ClassCastException.
     */
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Boolean

    /**
     * Always sets selector 1, so an instance built this way only ever runs the semantics branch.
     */
    constructor(offsetProvider: OffsetProvider, z: Boolean, z2: Boolean) {
        `$r8$classId` = 1
        `f$2` = offsetProvider
        `f$0` = z
        `f$1` = z2
    }

    override fun invoke(obj: Any?): Any? {
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            0 -> `CallView$lambda$4$lambda$3$lambda$2`(`f$0`, `f$1`, `f$2` as State<*>, obj as SurfaceViewRenderer)
            1 -> {
                val offsetProvider = `f$2` as OffsetProvider
                val receiver = obj as SemanticsPropertyReceiver
                // Read once and reused both as the handle position and for the visibility flag,
                // which is true only when the offset is specified.
                val position = offsetProvider.provide()
                // f$0 true gives the start handle and f$1 true anchors it left. For example,
                // (true, false) yields SelectionStart anchored Right.
                receiver.set(
                    SelectionHandleInfoKey,
                    SelectionHandleInfo(
                        if (`f$0`) Handle.SelectionStart else Handle.SelectionEnd,
                        position,
                        if (`f$1`) SelectionHandleAnchor.Left else SelectionHandleAnchor.Right,
                        position.isSpecified
                    )
                )
                Unit
            }
            else -> {
                val pendingReject = `f$2` as MutableState<*>
                val success = obj as Boolean
                `AddGadgetDialog$lambda$50$lambda$49`(`f$0`, `f$1`, pendingReject, success)
            }
        }
    }

    /**
     * Selector 1 belongs to the OffsetProvider constructor, because branch 1 casts the stored
     * object to OffsetProvider. Callers of this constructor pass 0 or a value above 1.
     */
    constructor(z: Boolean, z2: Boolean, isStart: MutableState<*>, i: Byte) {
        `$r8$classId` = i
        `f$0` = z
        `f$1` = z2
        `f$2` = isStart
    }
}
