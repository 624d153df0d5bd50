/*
 * Holds the Conversations screen's composable lambdas as object fields, so each lambda is created
 * once and the same instance is passed on every recomposition. The root chain nests inward:
 * fixedFontScaleContent overrides LocalDensity with font scale 1, themedContent applies
 * TelveVoTheme, themedSurface paints a full-size background Surface, and directionalContent runs
 * Directional(conversationsScreen) followed by InstantMessageDialogHost. The remaining fields are
 * slot contents such as button labels, dialog titles, icons and empty bodies. Their visible text
 * comes from tr, called with a key and a Persian string.
 */
package ir.telvevo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Dialpad
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Composable lambdas (strings → [tr]) used by the Conversations screen.
 */
internal object ComposableSingletonsConversationsActivity {

    /**
     * Innermost screen content, handed to Directional by directionalContent below.
     */
    internal val conversationsScreen: @Composable () -> Unit = { ConversationsScreen() }

    /**
     * InstantMessageDialogHost is a sibling composed after Directional and outside its call, so
     * whatever Directional applies to its content does not wrap the dialog host.
     */
    internal val directionalContent: @Composable () -> Unit = {
        Directional(conversationsScreen)
        InstantMessageDialogHost()
    }

    /**
     * Material3 Surface also sets the content colour from the background it paints, so Text and
     * Icon further down default to a colour that contrasts with it.
     */
    internal val themedSurface: @Composable () -> Unit = {

        Surface(
            modifier = Modifier
                .fillMaxSize(),

            color = MaterialTheme.colorScheme.background,
            content = directionalContent
        )
    }

    /**
     * themedSurface reads MaterialTheme.colorScheme, so it only gets the TelveVoTheme colours
     * while it stays inside this call.
     */
    internal val themedContent: @Composable () -> Unit = {

        TelveVoTheme(
            content = themedSurface
        )
    }

    // Keeps the device density but pins the font scale to 1.
    internal val fixedFontScaleContent: @Composable () -> Unit = {
        val density = LocalDensity.current.density

        CompositionLocalProvider(
            LocalDensity provides Density(density, 1f),
            content = themedContent
        )
    }

    /**
     * RowScope receivers let these lambdas go straight into button content slots, which take
     * RowScope content; the second tr argument is the Persian text paired with each key.
     */
    internal val laterLabel: @Composable RowScope.() -> Unit = { Text(tr("common.later", "بعداً")) }
    internal val backupRestoreYesLabel: @Composable RowScope.() -> Unit = { Text(tr("chats.backup_restore_yes", "بله، بازیابی کن")) }
    internal val backupRestoreLaterLabel: @Composable RowScope.() -> Unit = { Text(tr("chats.backup_restore_later", "نه، بعداً")) }
    internal val backupFoundTitle: @Composable () -> Unit = { Text(tr("chats.backup_found_title", "بک\u200cآپ روی سرور پیدا شد")) }
    internal val referralAcceptLabel: @Composable RowScope.() -> Unit = { Text(tr("chats.referral_accept", "قبول و ادامه")) }
    internal val closeLabel: @Composable RowScope.() -> Unit = { Text(tr("common.close", "بستن")) }

    /**
     * Centring the row vertically keeps the 24sp emoji and the smaller bold title on one visual
     * line.
     */
    internal val referralTitle: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Plain emoji literal, not passed through tr, so it is the same in every language.
            Text("🎁", fontSize = 24.sp)
            // 8dp is the gap between the emoji and the title.
            Spacer(Modifier.width(8.dp))
            Text(tr("chats.referral_title", "سیستم معرفی و جایزه"), fontWeight = FontWeight.Bold)
        }
    }

    /**
     * Top and Start are given explicitly; Start follows layout direction, so in a right-to-left
     * layout the paragraphs sit against the right edge.
     */
    internal val referralBody: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A 22sp line height on 14sp text leaves extra space between wrapped lines of the long
        // paragraph.
        Text(
            tr("chats.referral_body1", "هر دوستی که با کد معرف شما در «ONP Chat (آنپی چت)» عضو بشه، شما ۱۰ امتیاز هدیه می\u200cگیرید! 🎉"),
            fontSize = 14.sp, lineHeight = 22.sp)
        // 10dp spacers separate the three paragraphs evenly.
        Spacer(Modifier.height(10.dp))
        // Bold text with a hard-coded colour instead of a theme colour, so it looks the same in
        // light and dark schemes.
        Text(tr("chats.referral_body2", "💎 هر معرفی = ۱۰ امتیاز"), fontSize = 14.sp,
            fontWeight = FontWeight.Bold, color = Color(0xFF1976D2))
        Spacer(Modifier.height(10.dp))
        Text(
            tr("chats.referral_body3", "این امتیازها رو می\u200cتونی به چیزهای دلخواه خودت تبدیل کنی و دریافت کنی — جایزه نقدی، بسته اینترنت، اشتراک ویژه، یا هر چیز دیگه\u200cای که توی فروشگاه جوایز هست. \uD83D\uDECD\uFE0F"),
            fontSize = 14.sp, lineHeight = 22.sp)
    }
    }

    /**
     * Dialer and new-chat icons pass a translated content description, so accessibility services
     * can announce them.
     */
    internal val dialerIcon: @Composable () -> Unit = { Icon(Icons.Filled.Dialpad, tr("chats.dialer", "شماره\u200cگیر"), Modifier.size(24.dp)) }
    internal val newChatIcon: @Composable () -> Unit = { Icon(Icons.Filled.Chat, tr("chats.new_chat", "چت جدید"), Modifier.size(24.dp)) }
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    internal val chatIcon: @Composable () -> Unit = { Icon(Icons.Filled.Chat, null) }

    /**
     * Bottom navigation labels share 11sp text; the same pattern repeats for stories, mini-apps,
     * spaces and calls.
     */
    internal val chatsNavLabel: @Composable () -> Unit = {
        Text(
            tr("nav.chats", "گفتگوها"),
            fontSize = 11.sp
        )
    }

    /**
     * The BoxScope receiver means this can only fill a slot that expects BoxScope content, unlike
     * the plain icon lambdas around it.
     */
    internal val updateIcon: @Composable BoxScope.() -> Unit = {

        Icon(
            imageVector = Icons.Filled.Update,
            contentDescription = null
        )
    }

    internal val storiesNavLabel: @Composable () -> Unit = {
        Text(
            tr("nav.stories", "استوری"),
            fontSize = 11.sp
        )
    }

    internal val searchIcon: @Composable () -> Unit = { Icon(Icons.Filled.Search, null) }

    internal val miniAppsNavLabel: @Composable () -> Unit = {
        Text(
            tr("nav.miniapps", "مینی\u200cاَپ"),
            fontSize = 11.sp
        )
    }

    internal val forumIcon: @Composable () -> Unit = { Icon(Icons.Filled.Forum, null) }

    internal val spacesNavLabel: @Composable () -> Unit = {
        Text(
            tr("nav.spaces", "فضاها"),
            fontSize = 11.sp
        )
    }

    internal val callIcon: @Composable () -> Unit = { Icon(Icons.Filled.Call, null) }

    internal val callsNavLabel: @Composable () -> Unit = {
        Text(
            tr("nav.calls", "تماس\u200cها"),
            fontSize = 11.sp
        )
    }

    /**
     * Fixed red text marks this confirmation as destructive, independent of the theme.
     */
    internal val deleteYesLabel: @Composable RowScope.() -> Unit = {
        Text(
            tr(
                "chats.delete_yes",
                "بله، حذف کن"
            ),
            color = Color.Red
        )
    }

    /**
     * Paired with deleteYesLabel as the delete dialog's negative button.
     */
    internal val noLabel: @Composable RowScope.() -> Unit = { Text(tr("common.no", "خیر")) }

    internal val deleteTitle: @Composable () -> Unit = { Text(tr("chats.delete_title", "حذف گفتگو")) }

    /**
     * The tint is a fixed colour, so the delete icon does not follow the theme's content colour.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            tr("common.delete", "حذف"),
            tint = Color(0xFFE53935)
        )
    }

    /**
     * Draws nothing; passing it fills a required slot while showing no UI.
     */
    internal val emptyBody: @Composable () -> Unit = {}

    internal val cancelLabel: @Composable RowScope.() -> Unit = { Text(tr("common.cancel", "انصراف")) }

    /**
     * fillMaxWidth makes the text span the whole button row, so the label is laid out from the
     * start edge instead of being centred as a short text would be.
     */
    internal val mute8hLabel: @Composable RowScope.() -> Unit = { Text(tr("chats.mute_8h", "۸ ساعت"), modifier = Modifier.fillMaxWidth()) }

    internal val mute1wLabel: @Composable RowScope.() -> Unit = { Text(tr("chats.mute_1w", "۱ هفته"), modifier = Modifier.fillMaxWidth()) }

    internal val muteAlwaysLabel: @Composable RowScope.() -> Unit = { Text(tr("chats.mute_always", "همیشه"), modifier = Modifier.fillMaxWidth()) }

    /**
     * Uses a fixed colour that differs from the three mute options, so the unmute choice stands
     * apart.
     */
    internal val unmuteLabel: @Composable RowScope.() -> Unit = {
        Text(tr("chats.unmute", "خارج کردن از بی\u200cصدا"), modifier = Modifier.fillMaxWidth(), color = Color(0xFF2E7D32))
    }

    internal val lockHideLabel: @Composable RowScope.() -> Unit = { Text(tr("chats.lock_hide", "مخفی کن")) }

    /**
     * Same key and text as cancelLabel, but a separate lambda instance.
     */
    internal val lockCancelLabel: @Composable RowScope.() -> Unit = { Text(tr("common.cancel", "انصراف")) }

    /**
     * Title and field labels for hiding a chat behind a password entered twice.
     */
    internal val hideWithPasswordTitle: @Composable () -> Unit = { Text(tr("chats.hide_with_password", "مخفی کردن با رمز")) }

    internal val lockPasswordLabel: @Composable () -> Unit = { Text(tr("chats.lock_password", "رمز")) }

    internal val lockRepeatLabel: @Composable () -> Unit = { Text(tr("chats.lock_repeat", "تکرار رمز")) }

    internal val emptyContent: @Composable () -> Unit = {}

    // Content of the unchecked box in the "no tutorial" hint.
    internal val uncheckedBoxContent: @Composable () -> Unit = {}

    /**
     * Draws a checkbox look-alike next to white text, so it needs a dark backdrop to be readable;
     * this lambda has no click handling.
     */
    internal val noTutorialHint: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 16dp white square with 4dp corners and a 1.5dp grey border stands in for an empty
            // checkbox; its content is the empty uncheckedBoxContent.
            Surface(
                shape = RoundedCornerShape(4.dp),
                color = Color.White, border = BorderStroke(1.5.dp, Color(0xFFB0B0B0)), modifier = Modifier.size(16.dp),
                content = uncheckedBoxContent
            )
            // 8dp separates the box from the hint text.
            Spacer(Modifier.width(8.dp))
            Text(tr("chats.hint_no_tutorial", "آموزش لازم نیست"), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Four more empty lambdas; each field is its own instance even though the bodies are
     * identical.
     */
    internal val emptySlot: @Composable () -> Unit = {}
    internal val blankContent: @Composable () -> Unit = {}
    internal val blankSlot: @Composable () -> Unit = {}
    internal val noContent: @Composable () -> Unit = {}

    /**
     * The search placeholder uses 14sp text, smaller than the default body size.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            tr("chats.search", "جستجو…"),
            fontSize = 14.sp
        )
    }

    /**
     * 20dp, slightly smaller than the default 24dp icon size, to fit the search field.
     */
    internal val searchFieldIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier
                .size(
                    20.dp
                )
        )
    }

    /**
     * At 18dp the clear icon is smaller still; it keeps a translated description, so the clear
     * action is announced.
     */
    internal val clearSearchIcon: @Composable () -> Unit = { Icon(Icons.Filled.Close, tr("common.clear", "پاک\u200cکردن"), Modifier.size(18.dp)) }

    /**
     * The icon is picked from AppLang.isRtl rather than from the layout direction; when that
     * returns true, the forward arrow, which points right, is shown.
     */
    internal val backIcon: @Composable () -> Unit = { Icon(if (AppLang.isRtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack, tr("common.back", "بازگشت"), tint = MaterialTheme.colorScheme.onBackground) }
}
