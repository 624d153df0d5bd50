/*
 * Dialog click listener that forwards the dialog and the clicked button index to one of three
 * static handlers chosen by classId. Values 0 and 1 cast target to CallActivity; any other value
 * casts it to a PermissionRequest for BrowserContentCreateWebChromeClient.
 */
package ir.telvevo

import android.content.DialogInterface
import android.webkit.PermissionRequest

class CallActivityExternalSyntheticLambda5(
    @JvmField val target: Any?,
    @JvmField val classId: Byte
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$mFLHjtlKkxoyMTrCnx_pUL8UpbM`(target as CallActivity, dialogInterface, i)
            1 -> CallActivity.`$r8$lambda$Zo5fhvAx9Ej8dee_3usLrywv00Q`(target as CallActivity, dialogInterface, i)
            else -> BrowserContentCreateWebChromeClient.`$r8$lambda$EJDgnhvtD44XAWE9jr81n0QDu3k`(target as PermissionRequest, dialogInterface, i)
        }
    }
}
