/*
 * Holds composable lambdas for the admins dialog's fixed text and its delete icon, ready to be
 * passed into Compose slot parameters. All but the placeholder get their string from tr, which is
 * given a key and a second string. Values typed () -> Unit fit plain slots such as a title, label,
 * placeholder or icon. Values typed RowScope.() -> Unit fit slots whose content runs inside a row,
 * such as a Material3 Button's content.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The admins dialog's fixed labels. Each val in this object is created once, when the object is first used, so every
 * access hands back the same lambda.
 */
internal object ComposableSingletonsSantralAdmins {
    /**
     * The only text here not passed through tr, so this 11-character pattern is always shown
     * exactly as written.
     */
    val mobilePlaceholder: @Composable () -> Unit = { Text("09xxxxxxxxx") }
    /**
     * The tr result becomes the icon's content description, not visible text; the leading FF alpha
     * byte in the tint makes the colour fully opaque.
     */
    val deleteIcon: @Composable () -> Unit = { Icon(Icons.Filled.Delete, tr("common.delete", "\u062d\u0630\u0641"), tint = Color(0xFFD32F2F)) }
    val nameLabel: @Composable () -> Unit = { Text(tr("santral.admins_name_optional", "\u0646\u0627\u0645 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)")) }
    /**
     * Among the plain slots, only this one and title set a bold weight; the field labels keep the
     * default weight.
     */
    val verifyTitle: @Composable () -> Unit = { Text(tr("santral.admins_verify_title", "\ud83d\udd10 \u06a9\u062f\u0650 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0627\u0646\u062a\u0631\u0627\u0644"), fontWeight = FontWeight.Bold) }
    val mobileLabel: @Composable () -> Unit = { Text(tr("santral.admins_mobile", "\u0634\u0645\u0627\u0631\u0647\u0654 \u0645\u0648\u0628\u0627\u06cc\u0644")) }
    val codeLabel: @Composable () -> Unit = { Text(tr("santral.admins_code_6", "\u06a9\u062f\u0650 \u06f6 \u0631\u0642\u0645\u06cc")) }
    val title: @Composable () -> Unit = { Text(tr("santral.admins_title", "\ud83d\udc65 \u0645\u062f\u06cc\u0631\u0627\u0646\u0650 \u0633\u0627\u0646\u062a\u0631\u0627\u0644"), fontWeight = FontWeight.Bold) }
    /**
     * Among the row lambdas, only this one and addUpdateText are bold; cancelText and closeText
     * keep the default weight.
     */
    val confirmText: @Composable RowScope.() -> Unit = { Text(tr("common.confirm", "\u062a\u0623\u06cc\u06cc\u062f"), fontWeight = FontWeight.Bold) }
    val cancelText: @Composable RowScope.() -> Unit = { Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641")) }
    val addUpdateText: @Composable RowScope.() -> Unit = { Text(tr("santral.admins_add_update", "\u0627\u0641\u0632\u0648\u062f\u0646 / \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc"), fontWeight = FontWeight.Bold) }
    val closeText: @Composable RowScope.() -> Unit = { Text(tr("common.close", "\u0628\u0633\u062a\u0646")) }
    /** The only label here that sets its own size. */
    val editText: @Composable RowScope.() -> Unit = { Text(tr("common.edit", "\u0648\u06cc\u0631\u0627\u06cc\u0634"), fontSize = 12.sp) }
}
