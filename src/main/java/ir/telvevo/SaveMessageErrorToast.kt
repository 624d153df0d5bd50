/*
 * Shows a short save-message error toast without finishing the activity.
 */
package ir.telvevo

import android.widget.Toast

internal fun showSaveMessageErrorToast(activity: ContactDetailsActivity) {
    Toast.makeText(activity, tr("contactdetail.save_message_error", "خطا در ذخیره پیام"), Toast.LENGTH_SHORT)
        .show()
}
