/*
 * Holds the login screen's reusable composable lambdas. themeContent wraps surfaceContent, which
 * wraps screenContent, which hands navigationContent to Directional inside a padded Box, so the
 * app's UI is theme, then background, then insets, then navigation. The remaining values are
 * single Text slots for labels, titles and buttons, each looked up by key through either
 * LocalizationManager.t or tr.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Passed to Directional as a value rather than called here, so AppNavigation composes only where
 * Directional invokes it.
 */
val navigationContent: @Composable () -> Unit = {
    AppNavigation()
}

/**
 * systemBarsPadding comes before imePadding, so the keyboard inset does not pad the bottom a
 * second time for space the navigation bar already took.
 */
val screenContent: @Composable () -> Unit = {
    // Creates the login view model in the current owner's scope before navigation starts.
    val viewModel = viewModel<LoginViewModel>()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Directional(navigationContent)
    }
}

/**
 * The background color comes from MaterialTheme, so this lambda takes the app's colors only when
 * composed inside themeContent.
 */
val surfaceContent: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        screenContent()
    }
}

/**
 * Nesting order is theme, then Surface, then screen, then navigation. TelveVoTheme must be the
 * outermost layer so that MaterialTheme.colorScheme.background in the Surface reads this app's
 * colors.
 */
val themeContent: @Composable () -> Unit = {
    TelveVoTheme {
        surfaceContent()
    }
}

/**
 * The RowScope receiver means it can only fill a Row-scoped slot such as a Material3 Button's
 * content. Its white text stays fixed whatever the theme.
 */
val sendCodeRowContent: @Composable RowScope.() -> Unit = {
    Text(
        text = LocalizationManager.t("send_code", "ارسال کد تأیید"),
        color = Color.White
    )
}

/**
 * fillMaxWidth is needed for TextAlign.Center to center the text across the whole width rather
 * than within its own wrapped size.
 */
val accountBlockedContent: @Composable () -> Unit = {
    Text(
        text = LocalizationManager.t("account_blocked", "حساب مسدود شده"),
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

val emailOptionalContent: @Composable () -> Unit = {
    Text(
        text = LocalizationManager.t("email_optional", "ایمیل (اختیاری)")
    )
}

/**
 * Composes nothing and works as a placeholder for a required slot.
 */
val emptyContent: @Composable () -> Unit = {
}

/**
 * Keys under tr use dotted "login." or "common." prefixes, while LocalizationManager.t takes flat
 * keys, so a moved key must keep its matching lookup.
 */
val passwordLabelContent: @Composable () -> Unit = {
    Text(
        text = tr("login.password_label", "رمز عبور")
    )
}

val codeSentTitleContent: @Composable () -> Unit = {
    Text(
        text = tr("login.code_sent_title", "کد تأیید فرستاده شد")
    )
}

val codeSentBodyContent: @Composable () -> Unit = {
    Text(
        text = tr("login.code_sent_body", "کد تأیید را برای شما پیامک کردیم. اگر پیامک نرسید، واتس اپ خود را نگاه کنید.")
    )
}

val nameRequiredContent: @Composable () -> Unit = {
    Text(
        text = LocalizationManager.t("name_required", "نام (الزامی، حداقل ۳ کاراکتر)")
    )
}

val understoodRowContent: @Composable RowScope.() -> Unit = {
    Text(
        text = tr("login.understood", "متوجه شدم")
    )
}

val chooseServerContent: @Composable () -> Unit = {
    Text(
        text = tr("login.choose_server", "انتخاب سرور")
    )
}

val twofaTitleContent: @Composable () -> Unit = {
    Text(
        text = tr("login.twofa_title", "ورود دو مرحله\u200cای")
    )
}

val closeRowContent: @Composable RowScope.() -> Unit = {
    Text(
        text = tr("common.close", "بستن")
    )
}

/**
 * Differs from understoodRowContent in its lookup, its key and its white color.
 */
val understoodButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = LocalizationManager.t("understood", "متوجه شدم"),
        color = Color.White
    )
}

val cancelRowContent: @Composable RowScope.() -> Unit = {
    Text(
        text = tr("common.cancel", "انصراف")
    )
}

/**
 * Identical to sendCodeRowContent.
 */
val sendCodeTextContent: @Composable RowScope.() -> Unit = {
    Text(
        text = LocalizationManager.t("send_code", "ارسال کد تأیید"),
        color = Color.White
    )
}
