/*
 * Packs the arguments for one of five ColumnScope content bodies into a single function object.
 * The source and extra slots are typed as Any and cast back only in invoke, where variant decides
 * whether they are read as a SnapshotStateList and ContactDetailsActivity, or as an ImageVector
 * and a label. The constructor used sets that interpretation, so the stored types and the variant
 * must agree or invoke throws ClassCastException.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.vector.ImageVector

public class ContactDetailsActivityExternalSyntheticLambda10 private constructor(
    // Selects which lambda body this instance runs.
    public val variant: Byte,
    public val source: Any,
    public val text: String,
    public val firstNumber: Long,
    public val secondNumber: Long,
    public val extra: Any,
) : (ColumnScope, Composer, Int) -> Any? {

    /**
     * Fixes variant 0, so the list and activity sit in source and extra for the contact-details
     * column body.
     */
    public constructor(list: SnapshotStateList<*>, text: String, firstNumber: Long, secondNumber: Long, activity: ContactDetailsActivity) :
        this(0, list, text, firstNumber, secondNumber, activity)

    /**
     * Reorders its arguments into the primary constructor, swapping text and firstNumber. The
     * caller chooses the variant, which must not be 0, since invoke would then cast the icon to
     * SnapshotStateList.
     */
    public constructor(icon: ImageVector, firstNumber: Long, text: String, secondNumber: Long, label: String, variant: Byte) :
        this(variant, icon, text, firstNumber, secondNumber, label)

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int): Any? {
        when (variant.toInt()) {
            0 -> {
                val list = source as SnapshotStateList<*>
                val activity = extra as ContactDetailsActivity
                return ContactDetailsActivity.contactDetailsColumnContent(list, text, firstNumber, secondNumber, activity, scope, composer, changed)
            }
            1 -> {
                val icon = source as ImageVector
                val label = extra as String
                return channelSettingsItemContent(icon, firstNumber, text, secondNumber, label, scope, composer, changed)
            }
            2 -> {
                val icon = source as ImageVector
                val label = extra as String
                return classSettingsItemContent(icon, firstNumber, text, secondNumber, label, scope, composer, changed)
            }
            3 -> {
                val icon = source as ImageVector
                val label = extra as String
                return groupSettingsItemContent(icon, firstNumber, text, secondNumber, label, scope, composer, changed)
            }
            else -> {
                val icon = source as ImageVector
                val label = extra as String
                // Every byte other than 0 to 3, including negatives, reaches
                // santralSettingsItemContent.
                return santralSettingsItemContent(icon, firstNumber, text, secondNumber, label, scope, composer, changed)
            }
        }
    }
}
