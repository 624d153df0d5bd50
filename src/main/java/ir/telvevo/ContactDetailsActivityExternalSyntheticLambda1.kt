/*
 * Wraps seven captured values as a (Composer, Int) function whose variant byte selects which
 * ContactDetailsActivity composable it calls, passing the Composer and changed flags through
 * untouched.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

public class ContactDetailsActivityExternalSyntheticLambda1(
    public val items: ArrayList<*>,
    public val activity: ContactDetailsActivity,
    public val firstText: String,
    public val secondText: String,
    public val thirdText: String,
    public val fourthText: String,
    public val fifthText: String,
    // Selects which lambda body this instance runs.
    public val variant: Byte,
) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changed: Int): Any? {
        when (variant.toInt()) {
            // Only 0 selects contactListContent; every other byte, negatives included, runs
            // contactListSection with the same arguments.
            0 -> return ContactDetailsActivity.contactListContent(items, activity, firstText, secondText, thirdText, fourthText, fifthText, composer, changed)
            else -> return ContactDetailsActivity.contactListSection(items, activity, firstText, secondText, thirdText, fourthText, fifthText, composer, changed)
        }
    }
}
