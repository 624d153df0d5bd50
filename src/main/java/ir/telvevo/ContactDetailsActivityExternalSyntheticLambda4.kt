/*
 * Holds a list and the activity as a no-argument callback; invoking it runs one of three
 * ContactDetailsActivity list actions chosen by variant and returns its result.
 */
package ir.telvevo

public class ContactDetailsActivityExternalSyntheticLambda4(
    public val items: ArrayList<*>,
    public val activity: ContactDetailsActivity,
    // Selects which lambda body this instance runs.
    public val variant: Byte,
) : () -> Any? {

    override fun invoke(): Any? {
        when (variant.toInt()) {
            0 -> return ContactDetailsActivity.listActionPrimary(items, activity)
            1 -> return ContactDetailsActivity.listActionSecondary(items, activity)
            else -> return ContactDetailsActivity.listActionTertiary(items, activity)
        }
    }
}
