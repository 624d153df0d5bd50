package ir.telvevo

import android.content.Context
import kotlin.jvm.functions.Function0

// Runs one of the actions on a vCard row; classId selects which one.
class ChatActivityKtExternalSyntheticLambda330(
    @JvmField val context: Context,
    @JvmField val row: VCardRow,
    @JvmField val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        val row = row
        val context = context
        // Values 0, 1 and 2 pick the primary, secondary and tertiary actions. Any other value,
        // including negatives, runs the fallback action.
        return when (classId.toInt()) {
            0 -> vCardRowPrimaryAction(context, row)
            1 -> vCardRowSecondaryAction(context, row)
            2 -> vCardRowTertiaryAction(context, row)
            else -> vCardRowFallbackAction(context, row)
        }
    }
}
