/*
 * A no-argument callback that holds seventeen values for a file attachment action: a nullable
 * index, a Context, a CoroutineScope, six MutableState holders, the ChatFileAttachment and others.
 * On invoke it passes all of them to fileAttachmentPrimaryAction when classId is 0, or to
 * fileAttachmentSecondaryAction otherwise, and returns that call's result. The fields hold
 * references to the creator's MutableState objects, so writes the actions make to them are visible
 * to the creator.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ChatActivityKtExternalSyntheticLambda175 : Function0<Any?> {
    val classId: Byte
    /**
     * Nullable and passed through as is, so both actions receive a null index unchanged.
     */
    val index: Int?
    val firstFlag: Boolean
    val time: Long
    val context: Context
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    val thirdState: MutableState<*>
    val attachment: ChatFileAttachment
    val secondFlag: Boolean
    val firstText: String
    val secondText: String
    val scope: CoroutineScope
    val fourthState: MutableState<*>
    val fifthState: MutableState<*>
    val thirdText: String
    val fourthText: String
    val sixthState: MutableState<*>

    constructor(num: Int?, z: Boolean, j: Long, context: Context, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, chatFileAttachment: ChatFileAttachment, z2: Boolean, str: String, str2: String, coroutineScope: CoroutineScope, mutableState4: MutableState<*>, mutableState5: MutableState<*>, str3: String, str4: String, mutableState6: MutableState<*>, b: Byte) {
        this.classId = b
        this.index = num
        this.firstFlag = z
        this.time = j
        this.context = context
        this.firstState = mutableState
        this.secondState = mutableState2
        this.thirdState = mutableState3
        this.attachment = chatFileAttachment
        this.secondFlag = z2
        this.firstText = str
        this.secondText = str2
        this.scope = coroutineScope
        this.fourthState = mutableState4
        this.fifthState = mutableState5
        this.thirdText = str3
        this.fourthText = str4
        this.sixthState = mutableState6
    }

    override fun invoke(): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            // Both branches pass the seventeen values in field declaration order; only the called
            // action differs.
            0 -> {
                val s = fourthText
                val state = sixthState
                fileAttachmentPrimaryAction(index, firstFlag, time, context, firstState, secondState, thirdState, attachment, secondFlag, firstText, secondText, scope, fourthState, fifthState, thirdText, s, state)
            }
            else -> {
                val s = fourthText
                val state = sixthState
                fileAttachmentSecondaryAction(index, firstFlag, time, context, firstState, secondState, thirdState, attachment, secondFlag, firstText, secondText, scope, fourthState, fifthState, thirdText, s, state)
            }
        }
    }
}
