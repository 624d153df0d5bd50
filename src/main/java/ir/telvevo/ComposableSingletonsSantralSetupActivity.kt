/*
 * Holds ready-made composable lambdas for the setup screen: icons with tints and content
 * descriptions, label and placeholder texts, and icon-plus-text rows for delete actions. Every
 * visible string is fetched through tr with a dotted key and an inline literal. Lambdas typed
 * RowScope.() -> Unit match the content slot of Material3 buttons, while the plain () -> Unit ones
 * fit label, placeholder, icon and text slots. Because each lambda is a val on an object, it is
 * built once and the same instance is passed on every recomposition. The only state read is
 * AppLang.isRtl, checked each time backIcon composes.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Callers take these members by reference. Changing a receiver from () -> Unit to RowScope.() ->
 * Unit or back changes which slots will accept it.
 */
object ComposableSingletonsSantralSetupActivity {
  // Back arrow that points the other way in right-to-left layouts
  val backIcon: @Composable () -> Unit = {
    Icon(imageVector = if (AppLang.isRtl)
        Icons.AutoMirrored.Filled.ArrowForward
        else Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = tr("common.back", "\u0628\u0627\u0632\u06af\u0634\u062a"),
        tint = androidx.compose.ui.graphics.Color.White) }

  /**
   * Uses the same Add icon and white tint as addRoomIcon. Only the tr key differs, so the content
   * description is what tells the two apart for accessibility.
   */
  val addExtensionIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = tr("santral.setup_add_ext_cd",
        "\u0627\u0641\u0632\u0648\u062f\u0646\u0650 \u062f\u0627\u062e\u0644\u06cc"),
        tint = androidx.compose.ui.graphics.Color.White) }

  /**
   * The Mic icon gets its own tr key for its content description. Like the add icons, it is tinted
   * white.
   */
  val welcomeIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Mic, contentDescription = tr("santral.setup_welcome_cd",
        "\u067e\u06cc\u0627\u0645\u0650 \u062e\u0648\u0634\u200c\u0622\u0645\u062f"),
        tint = androidx.compose.ui.graphics.Color.White) }

  val addRoomIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = tr("santral.setup_add_room_cd",
        "\u0627\u0641\u0632\u0648\u062f\u0646\u0650 \u0648\u0627\u062d\u062f"),
        tint = androidx.compose.ui.graphics.Color.White) }

  /**
   * The Gray tint sets this icon apart from the white-tinted icons above it. It is the only icon
   * here that uses common.edit.
   */
  val editIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Edit, contentDescription = tr("common.edit",
        "\u0648\u06cc\u0631\u0627\u06cc\u0634"),
        tint = androidx.compose.ui.graphics.Color.Gray) }

  /**
   * It has no RowScope receiver, so it fits slots that expect plain () -> Unit, such as a dropdown
   * item's text.
   */
  val noSecondExtensionText: @Composable () -> Unit = { Text(tr("santral.setup_no_second_ext",
      "\u2014 \u0628\u062f\u0648\u0646\u0650 \u062f\u0627\u062e\u0644\u06cc\u0650 \u062f\u0648\u0645 \u2014")) }

  /**
   * A RowScope receiver is needed to pass this directly as the trailing content of a Material3
   * button.
   */
  val cancelText: @Composable RowScope.() -> Unit = { Text(tr("common.cancel",
      "\u0627\u0646\u0635\u0631\u0627\u0641")) }

  val callBehaviorText: @Composable () -> Unit = { Text(tr("santral.setup_call_behavior",
      "\u0631\u0641\u062a\u0627\u0631\u0650 \u062a\u0645\u0627\u0633")) }

  /**
   * The icon has a null content description because the Text beside it carries the meaning. The
   * 18.dp icon, 4.dp spacer and 13.sp text make this row more compact than deleteRoomContent. Both
   * share the opaque colour 0xFFD32F2F.
   */
  val deleteAvatarContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Delete, contentDescription = null, modifier = Modifier.size(
        18.dp), tint = androidx.compose.ui.graphics.Color(0xFFD32F2F))
    Spacer(modifier = Modifier.width(4.dp))
    Text(tr("santral.setup_delete_avatar", "\u062d\u0630\u0641\u0650 \u0622\u0648\u0627\u062a\u0627\u0631"),
        color = androidx.compose.ui.graphics.Color(0xFFD32F2F),
        fontSize = 13.sp) }

  val saveText: @Composable RowScope.() -> Unit = { Text(tr("common.save",
      "\u0630\u062e\u06cc\u0631\u0647")) }

  /**
   * Its content is identical to closeActionText: same key, same literal. Editing one does not
   * change the other.
   */
  val closeButtonText: @Composable RowScope.() -> Unit = { Text(tr("common.close",
      "\u0628\u0633\u062a\u0646")) }

  val roomNameLabel: @Composable () -> Unit = { Text(tr("santral.setup_room_name",
      "\u0646\u0627\u0645\u0650 \u0648\u0627\u062d\u062f")) }

  val roomNamePlaceholder: @Composable () -> Unit = { Text(tr("santral.setup_room_name_ph",
      "\u0645\u062b\u0644\u0627\u064b \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc")) }

  val floorLabel: @Composable () -> Unit = { Text(tr("santral.setup_floor_opt",
      "\u0637\u0628\u0642\u0647 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)")) }

  val roomNumberLabel: @Composable () -> Unit = { Text(tr("santral.setup_room_no_opt",
      "\u0634\u0645\u0627\u0631\u0647\u0654 \u0627\u062a\u0627\u0642 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)")) }

  /**
   * With no size or fontSize set, the icon takes Material3's default 24.dp and the text takes the
   * surrounding style. It is larger than deleteAvatarContent.
   */
  val deleteRoomContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Delete, contentDescription = null, tint =
        androidx.compose.ui.graphics.Color(0xFFD32F2F))
    Spacer(modifier = Modifier.width(4.dp))
    Text(tr("santral.setup_delete_room", "\u062d\u0630\u0641\u0650 \u0648\u0627\u062d\u062f"), color =
        androidx.compose.ui.graphics.Color(0xFFD32F2F)) }

  /**
   * Shares the 0xFFD32F2F colour with the delete rows, so the confirming button matches the action
   * it confirms.
   */
  val yesDeleteText: @Composable RowScope.() -> Unit = {
    Text(tr("santral.setup_yes_delete", "\u0628\u0644\u0647\u060c \u062d\u0630\u0641 \u06a9\u0646"),
        color = androidx.compose.ui.graphics.Color(0xFFD32F2F)) }

  val noText: @Composable RowScope.() -> Unit = { Text(tr("common.no", "\u062e\u06cc\u0631")) }

  /**
   * Uses the same key and literal as the Text inside deleteExtensionContent, but without icon,
   * colour or RowScope. It suits plain text slots.
   */
  val deleteExtensionText: @Composable () -> Unit = { Text(tr("santral.setup_delete_ext",
      "\u062d\u0630\u0641\u0650 \u062f\u0627\u062e\u0644\u06cc")) }

  val closeActionText: @Composable RowScope.() -> Unit = { Text(tr("common.close",
      "\u0628\u0633\u062a\u0646")) }

  val extensionNumberLabel: @Composable () -> Unit = { Text(tr("santral.setup_ext_number",
      "\u0634\u0645\u0627\u0631\u0647\u0654 \u062f\u0627\u062e\u0644\u06cc")) }

  val extensionNumberPlaceholder: @Composable () -> Unit = { Text(tr("santral.setup_ext_number_ph",
      "\u0645\u062b\u0644\u0627\u064b 101")) }

  val fullNameLabel: @Composable () -> Unit = { Text(tr("santral.setup_full_name",
      "\u0646\u0627\u0645 \u0648 \u0646\u0627\u0645\u200c\u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc")) }

  val fullNamePlaceholder: @Composable () -> Unit = { Text(tr("santral.setup_full_name_ph",
      "\u0645\u062b\u0644\u0627\u064b \u0639\u0644\u06cc \u0639\u0632\u06cc\u0632\u06cc")) }

  /**
   * No tint is passed, so Icon uses its default tint from the current content colour. This differs
   * from the explicitly tinted icons above.
   */
  val pickContactIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.PersonAdd, contentDescription =
        tr("santral.setup_pick_contact",
            "\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0632 \u0645\u062e\u0627\u0637\u0628\u06cc\u0646")) }

  /**
   * It has no matching label here, unlike the other input placeholders, which pair with a *Label
   * member.
   */
  val passwordPlaceholder: @Composable () -> Unit = { Text(tr("santral.setup_pw_ph",
      "\u0645\u062b\u0644\u0627\u064b Ali1234")) }

  /**
   * It pairs with ivrDigitPlaceholder below, following the same label-then-placeholder pattern as
   * the room and extension fields.
   */
  val ivrDigitLabel: @Composable () -> Unit = { Text(tr("santral.setup_ivr_digit",
      "\u0639\u062f\u062f\u0650 \u0645\u0646\u0634\u06cc\u0650 \u062e\u0648\u062f\u06a9\u0627\u0631")) }

  val ivrDigitPlaceholder: @Composable () -> Unit = { Text(tr("santral.setup_ivr_digit_ph",
      "\u0645\u062b\u0644\u0627\u064b 1")) }

  val emailLabel: @Composable () -> Unit = { Text(tr("santral.setup_email_opt",
      "\u0627\u06cc\u0645\u06cc\u0644 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)")) }

  /**
   * Matches deleteRoomContent in layout and colour, differing only in its tr key. A style change
   * made to one must be repeated in the other.
   */
  val deleteExtensionContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Delete, contentDescription = null, tint =
        androidx.compose.ui.graphics.Color(0xFFD32F2F))
    Spacer(modifier = Modifier.width(4.dp))
    Text(tr("santral.setup_delete_ext", "\u062d\u0630\u0641\u0650 \u062f\u0627\u062e\u0644\u06cc"), color =
        androidx.compose.ui.graphics.Color(0xFFD32F2F)) }
}
