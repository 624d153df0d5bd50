/*
 * Shows a short user-info-not-found error toast from the activity, leaving it open.
 */
package ir.telvevo

import android.widget.Toast

internal fun showUserInfoNotFoundToast(activity: ContactDetailsActivity) {
    Toast.makeText(activity, tr("contactdetail.user_info_not_found", "خطا: اطلاعات کاربر یافت نشد"), Toast.LENGTH_SHORT)
        .show()
}
