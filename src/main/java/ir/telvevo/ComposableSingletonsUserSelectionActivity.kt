/*
 * Holds, as fixed composable lambdas in one object, the user selection screen's root tree and
 * small pieces of slot content. The root is a chain of wrappers. densityContent provides a density
 * with font scale 1. themedContent applies TelveVoTheme. surfaceContent fills the size with a
 * Surface on the theme background. directionalContent wraps Directional around
 * userSelectionScreenContent, which draws UserSelectionScreen. The other lambdas are button rows,
 * labels, titles and icons, each showing text from tr given a key and a Persian string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.room.Room
import androidx.sqlite.SQLite
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import org.jsoup.select.Collector

object ComposableSingletonsUserSelectionActivity {
    /**
     * Innermost step of the root chain; directionalContent hands it to Directional.
     */
    internal val userSelectionScreenContent: @Composable () -> Unit = {
        UserSelectionScreen()
    }

    /**
     * Sits inside the Surface of surfaceContent, so Directional and the screen draw on the theme
     * background.
     */
    internal val directionalContent: @Composable () -> Unit = {
        Directional(userSelectionScreenContent)
    }

    /**
     * Passed as TelveVoTheme content in themedContent, so colorScheme.background here comes from
     * that theme.
     */
    internal val surfaceContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = directionalContent
        )
    }

    /**
     * densityContent passes this as the provider content, so the theme and everything below it
     * read the density whose font scale is already 1.
     */
    internal val themedContent: @Composable () -> Unit = {
        TelveVoTheme(content = surfaceContent)
    }

    // Keeps the system font scale at 1 so it does not affect this screen.
    internal val densityContent: @Composable () -> Unit = {
        val density = LocalDensity.current.density
        CompositionLocalProvider(LocalDensity provides Density(density, 1f), content = themedContent)
    }

    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(tr("usersel.search_placeholder", "جستجو بر اساس نام یا شماره موبایل"))
    }

    internal val searchIcon: @Composable () -> Unit = {
        Icon(Collector.getSearch(), tr("usersel.search", "جستجو"))
    }

    /**
     * The RowScope receiver lets this be a button's row content: an 18 dp icon, a 6 dp gap, then
     * the label at 14 sp. With font scale forced to 1, at density 3 the 14 sp text is 42 px, the
     * same as 14 dp.
     */
    internal val smsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            SQLite.getSend(),
            null,
            modifier = Modifier.size(18f.dp)
        )
        Spacer(Modifier.width(6f.dp))
        Text(
            tr("usersel.sms", "پیامک"),
            fontSize = 14.sp
        )
    }

    internal val otherAppsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Room.getShare(),
            null,
            modifier = Modifier.size(18f.dp)
        )
        Spacer(Modifier.width(6f.dp))
        Text(
            tr("usersel.other_apps", "سایر اپ\u200cها"),
            fontSize = 14.sp
        )
    }

    internal val nameOrMobileLabel: @Composable () -> Unit = {
        Text(tr("usersel.name_or_mobile", "نام یا شماره موبایل"))
    }

    /**
     * Draws the same icon and description as searchIcon but is a separate lambda, so editing one
     * leaves the other as it is.
     */
    internal val nameOrMobileSearchIcon: @Composable () -> Unit = {
        Icon(Collector.getSearch(), tr("usersel.search", "جستجو"))
    }

    /**
     * Same content as smsButtonContent, defined again, so changes to one do not reach the other.
     */
    internal val nameOrMobileSmsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            SQLite.getSend(),
            null,
            modifier = Modifier.size(18f.dp)
        )
        Spacer(Modifier.width(6f.dp))
        Text(
            tr("usersel.sms", "پیامک"),
            fontSize = 14.sp
        )
    }

    internal val nameOrMobileOtherAppsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Room.getShare(),
            null,
            modifier = Modifier.size(18f.dp)
        )
        Spacer(Modifier.width(6f.dp))
        Text(
            tr("usersel.other_apps", "سایر اپ\u200cها"),
            fontSize = 14.sp
        )
    }

    /**
     * Red text marks the delete action apart from the plain cancel text beside it.
     */
    internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            tr("common.delete", "حذف"),
            color = Color.Red
        )
    }

    /**
     * Passes common.cancel with a different second string than cancelSaveButtonContent does.
     */
    internal val cancelDeleteButtonContent: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "لغو"))
    }

    internal val deleteContactTitle: @Composable () -> Unit = {
        Text(tr("usersel.delete_contact", "حذف مخاطب"))
    }

    /**
     * Bold text with an explicit colour sets the save action apart from the plain cancel text.
     */
    internal val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            tr("common.save", "ذخیره"),
            color = Color(0xFF2196F3),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Same common.cancel key as cancelDeleteButtonContent but a different second string.
     */
    internal val cancelSaveButtonContent: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "انصراف"))
    }

    internal val newContactTitle: @Composable () -> Unit = {
        Text(
            tr("usersel.new_contact", "مخاطب جدید"),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    internal val firstNameLabel: @Composable () -> Unit = {
        Text(tr("usersel.first_name", "نام"))
    }

    internal val lastNameLabel: @Composable () -> Unit = {
        Text(tr("usersel.last_name", "نام خانوادگی"))
    }

    internal val mobileLabel: @Composable () -> Unit = {
        Text(tr("usersel.mobile", "شماره موبایل"))
    }

    /**
     * Draws nothing; fits any slot that needs a composable lambda but should show no content.
     */
    internal val emptyContent: @Composable () -> Unit = { }
}
