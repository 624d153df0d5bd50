/*
 * Holds the group screen's fixed composable lambdas (dialog labels and titles, role badges,
 * toolbar back icon and title, leave and delete button contents, a list spacer) as vals of one
 * object, so each lambda is created once and then shared by every caller. Each text label calls tr
 * with a dotted key and an escaped literal. The receiver type of each val decides where it can be
 * used: RowScope for content laid out in a row, LazyItemScope for a lazy list item, and no
 * receiver for plain slots.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ExitToApp

/**
 * Lambda memoization class for GroupInfoActivityKt
 */
object ComposableSingletonsGroupInfoActivity {
  /**
   * The same "common.cancel" key and literal are repeated in leaveCancelLabel and
   * deleteCancelLabel, so a wording change must touch all three.
   */
  internal val roleCancelLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641")) }

  /**
   * Red text marks this as the destructive choice, unlike the default-coloured cancel label beside
   * it.
   */
  internal val leaveConfirmLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = tr("space.leave", "\u062e\u0631\u0648\u062c"), color = Color.Red) }

  internal val leaveCancelLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641")) }

  internal val leaveGroupTitle: @Composable () -> Unit = @Composable { Text(text = tr("group.leave_group", "\u062e\u0631\u0648\u062c \u0627\u0632 \u0627\u0646\u062c\u0645\u0646")) }

  internal val leaveConfirmText: @Composable () -> Unit = @Composable { Text(text = tr("group.leave_confirm", "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646\u06cc\u062f \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0627\u06cc\u0646 \u0627\u0646\u062c\u0645\u0646 \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f")) }

  /**
   * Used as a lazy list item, so it adds 24dp of empty space after the items emitted before it.
   */
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
      Spacer(Modifier.height(24.dp))
  }

  internal val deleteCancelLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641")) }

  internal val deleteConfirmLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = tr("common.delete", "\u062d\u0630\u0641"), color = Color.Red) }

  /**
   * Padding of 6dp by 2dp and 10sp text match creatorBadge, so the two role badges differ only in
   * text and colour (green here).
   */
  internal val adminBadge: @Composable () -> Unit = @Composable { Text(text = tr("group.role_admin", "\u0627\u062f\u0645\u06cc\u0646"), modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color(0xFF4CAF50), fontSize = 10.sp) }

  internal val settingsButtonLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = tr("group.settings", "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a"), color = Color.White, fontWeight = FontWeight.Bold) }

  /**
   * ArrowForward is chosen only when AppLang.isRtl is true and the layout direction is Ltr;
   * AutoMirrored icons flip themselves under an Rtl layout, so with an Rtl layout ArrowBack
   * already points the mirrored way.
   */
  internal val backIcon: @Composable () -> Unit = @Composable { Icon(imageVector = if (AppLang.isRtl && LocalLayoutDirection.current == LayoutDirection.Ltr) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr("common.back", "\u0628\u0631\u06af\u0634\u062a"), tint = Color.White) }

  internal val titleText: @Composable () -> Unit = @Composable { Text(text = tr("group.info_title", "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0646\u062c\u0645\u0646"), color = Color.White) }

  /**
   * No content description is given because the text beside the icon names the action; the 8dp
   * spacer separates the two.
   */
  internal val leaveGroupButton: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(text = tr("group.leave_group", "\u062e\u0631\u0648\u062c \u0627\u0632 \u0627\u0646\u062c\u0645\u0646"))
  }

  /**
   * Reuses the ExitToApp icon of leaveGroupButton, so only the text tells the two buttons apart.
   */
  internal val deleteGroupButton: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(text = tr("group.delete_group", "\u062d\u0630\u0641 \u0627\u0646\u062c\u0645\u0646"))
  }

  internal val creatorBadge: @Composable () -> Unit = @Composable { Text(text = tr("group.role_creator", "\u0633\u0627\u0632\u0646\u062f\u0647"), modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color(0xFF1565C0), fontSize = 10.sp) }

  /**
   * Shares the "group.delete_group" key and literal with deleteGroupButton's text.
   */
  internal val deleteGroupTitle: @Composable () -> Unit = @Composable { Text(text = tr("group.delete_group", "\u062d\u0630\u0641 \u0627\u0646\u062c\u0645\u0646")) }
}
