/*
 * Renders one of three attachment card bodies inside a Column by forwarding captured values to
 * ChatActivityKt helpers, chosen by the class id. Each constructor fixes its id and stores one
 * attachment type, a flag, one text, three Long values and either a context or a second text.
 * Invoke receives the ColumnScope, the composer and the change mask, casts the two Any? slots for
 * its case and passes the values in the order that helper expects.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda300` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each constructor fixes one id: 0 for the guard card, 1 for the brush card and 2 for the
     * order card, which is reached through the default case.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * The first Long is always passed first to each helper.
     */
    @JvmField val `f$0`: Long
    /**
     * Holds the guard or brush attachment for ids 0 and 1, but the second text for id 2.
     */
    @JvmField val `f$2`: Any?
    @JvmField val `f$6`: String?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$4`: Long
    /**
     * Holds the context for ids 0 and 1, but the order attachment for id 2; the two Any? slots
     * swap roles in that mode.
     */
    @JvmField val `f$3`: Any?
    @JvmField val `f$5`: Long

    constructor(value: Long, attachment: BrushCardAttachment?, text: String?, flag: Boolean,
            secondValue: Long, context: Context?, thirdValue: Long) {
        // The brush card stores its attachment in f$2 and its context in f$3, as the guard card
        // does.
        `$r8$classId` = 1
        `f$0` = value
        `f$2` = attachment
        `f$6` = text
        `f$1` = flag
        `f$4` = secondValue
        `f$3` = context
        `f$5` = thirdValue
    }

    constructor(value: Long, text: String?, otherText: String?, attachment: OrderCardAttachment?,
            flag: Boolean, secondValue: Long, thirdValue: Long) {
        // The attachment goes into f$3 and the second text into f$2, which is why the default
        // branch casts the slots the other way round.
        `$r8$classId` = 2
        `f$0` = value
        `f$6` = text
        `f$2` = otherText
        `f$3` = attachment
        `f$1` = flag
        `f$4` = secondValue
        `f$5` = thirdValue
    }

    constructor(value: Long, flag: Boolean, attachment: GuardCardAttachment?,
            context: Context?, secondValue: Long, thirdValue: Long, text: String?) {
        // Every field index matches the constructor's parameter position for the guard card.
        `$r8$classId` = 0
        `f$0` = value
        `f$1` = flag
        `f$2` = attachment
        `f$3` = context
        `f$4` = secondValue
        `f$5` = thirdValue
        `f$6` = text
    }

    /**
     * The three arguments are the column scope, the composer and the boxed change mask, which is
     * unboxed in every branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val classId = `$r8$classId`
        val resource = `f$3`
        val subject = `f$2`
        when (classId.toInt()) {
            // The guard card gets its values in field order, then the scope, composer and mask.
            0 -> {
                val attachment = subject as GuardCardAttachment?
                val context = resource as Context?
                val scope = p1 as ColumnScope?
                val composer = p2 as Composer?
                val intValue = p3 as Int
                // The text in f$6 comes after the three Long values, just before the scope.
                return ChatActivityKt.`$r8$lambda$Sjaw5GVCACjMIk1atttR52VxxPE`(`f$0`, `f$1`, attachment, context,
                    `f$4`, `f$5`, `f$6`, scope, composer, intValue)
            }
            // The brush card places the text and flag between the attachment and the second Long.
            1 -> {
                val attachment = subject as BrushCardAttachment?
                val context = resource as Context?
                val scope = p1 as ColumnScope?
                val composer = p2 as Composer?
                val intValue = p3 as Int
                // The context goes after the second Long here, unlike the guard card, which passes
                // it right after the attachment.
                return ChatActivityKt.`$r8$lambda$qlACxKNdslLtTh_ZCwmQRg4btHo`(`f$0`, attachment, `f$6`, `f$1`,
                    `f$4`, context, `f$5`, scope, composer, intValue)
            }
            else -> {
                // Only id 2 reaches this branch as built, so the text and attachment casts match
                // what its constructor stored.
                val text = subject as String?
                val attachment = resource as OrderCardAttachment?
                val scope = p1 as ColumnScope?
                val composer = p2 as Composer?
                val intValue = p3 as Int
                // Both texts come before the attachment, and the flag and the other two Long
                // values follow it.
                return ChatActivityKt.`$r8$lambda$9hcFqlQo0OzSt7EfmVl3KFwv3vo`(`f$0`, `f$6`, text, attachment, `f$1`,
                    `f$4`, `f$5`, scope, composer, intValue)
            }
        }
    }
}
