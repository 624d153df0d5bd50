/*
 * Bundles the arguments for one of two composable bodies into a (Composer, Int) function: an
 * action row in ContactDetailsActivity or the Material 3 date picker headline. The fields are
 * stored loosely and cast back in invoke according to variant, so each constructor's fixed variant
 * must match the types it stores.
 */
package ir.telvevo

import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerFormatterImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

public class ContactDetailsActivityExternalSyntheticLambda9 private constructor(
    // Selects which lambda body this instance runs.
    public val variant: Byte,
    public val owner: Any,
    public val subject: Any?,
    public val detail: Any,
    public val number: Long,
    public val trailing: Any,
    public val flags: Int,
) : (Composer, Int) -> Any? {

    public constructor(activity: ContactDetailsActivity, icon: ImageVector, text: String, number: Long, onClick: Function0<*>, flags: Int) :
        this(0, activity, icon, text, number, onClick, flags)

    /**
     * Fixes variant 1 and stores selectedDate in subject, the only nullable slot, matching the
     * headline's Long? parameter; ignoredFlags is not kept.
     */
    public constructor(defaults: DatePickerDefaults, selectedDate: Long?, flags: Int, formatter: DatePickerFormatterImpl, modifier: Modifier, number: Long, ignoredFlags: Int) :
        this(1, defaults, selectedDate, formatter, number, modifier, flags)

    override fun invoke(composer: Composer, changed: Int): Any? {
        when (variant.toInt()) {
            0 -> return ContactDetailsActivity.actionRowContent(owner as ContactDetailsActivity, subject as ImageVector, detail as String, number, trailing as Function0<*>, flags, composer, changed)
            else -> {
                // This branch ignores the incoming changed argument and always gives the headline
                // flags that Updater.updateChangedFlags derives from the constant 199681.
                val updateChangedFlags = Updater.updateChangedFlags(199681)
                (owner as DatePickerDefaults).DatePickerHeadline_ISIPfiY(subject as Long?, flags, detail as DatePickerFormatterImpl, trailing as Modifier, number, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}
