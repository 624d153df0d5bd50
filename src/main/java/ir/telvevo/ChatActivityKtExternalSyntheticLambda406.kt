/*
 * Puts one of three composable item functions behind a three-argument call; the target is fixed by
 * the constructor that built the instance. The three Any fields are shared slots whose meaning
 * depends on classId. invoke casts them back to the types that constructor stored, then casts its
 * own arguments to a layout scope, the Composer and an Int, and passes all of these on together
 * with flag.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ChatActivityKtExternalSyntheticLambda406 : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    val classId: Byte
    val thirdValue: Any
    val flag: Boolean
    val firstValue: Any
    val secondValue: Any

    /**
     * Sets classId 2, so invoke takes the else branch: context goes in thirdValue, and the two
     * states go in the first and second slots.
     */
    constructor(context: Context, flag: Boolean, firstState: MutableState<*>, secondState: MutableState<*>) {
        this.classId = 2
        this.thirdValue = context
        this.flag = flag
        this.firstValue = firstState
        this.secondValue = secondState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId.toInt()) {
            // The casts on each slot must match what the matching constructor stored; a mismatch
            // only shows up as a ClassCastException when invoke runs.
            0 -> {
                val bitmap = firstValue as Bitmap
                val previewData = secondValue as LinkPreviewData
                val context = thirdValue as Context
                val BoxWithConstraints = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                chatActivityLinkPreview(bitmap, previewData, context, flag, BoxWithConstraints, composer, intValue)
            }
            1 -> {
                val classDetailInfo = firstValue as ClassDetailInfo
                val inviteMessage = secondValue as MutableState<*>
                val inviteResult = thirdValue as MutableState<*>
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                classInfoActivityItem(classDetailInfo, flag, inviteMessage, inviteResult, itemScope, composer, intValue)
            }
            else -> {
                val context = thirdValue as Context
                val state = firstValue as MutableState<*>
                val state2 = secondValue as MutableState<*>
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                userProfileActivityItem(context, flag, state, state2, columnScope, composer, intValue)
            }
        }
    }

    constructor(bitmap: Bitmap, previewData: LinkPreviewData, context: Context, flag: Boolean) {
        this.classId = 0
        this.firstValue = bitmap
        this.secondValue = previewData
        this.thirdValue = context
        this.flag = flag
    }

    /**
     * Unlike the classId 2 constructor, this one puts the states in the second and third slots,
     * because firstValue holds the ClassDetailInfo. Branch 1 reads them back from those slots in
     * the same order.
     */
    constructor(classDetailInfo: ClassDetailInfo, flag: Boolean, firstState: MutableState<*>, secondState: MutableState<*>) {
        this.classId = 1
        this.firstValue = classDetailInfo
        this.flag = flag
        this.secondValue = firstState
        this.thirdValue = secondState
    }
}
