/*
 * Reusable Compose content lambdas for the group creation screen's slots: a back icon, search hint
 * and icon, delete and cancel labels, a member badge, form field labels and a dropdown arrow. Each
 * is a top-level value built once, so callers pass the same lambda instance instead of creating a
 * new one on each recomposition. Label text is looked up through tr with a key and a fallback
 * string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

/**
 * When AppLang.isRtl is true, the plain forward arrow is shown, which points back in a
 * right-to-left layout; otherwise the auto-mirrored back arrow is used.
 */
internal val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = if (AppLang.isRtl) Icons.Default.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = tr("common.back", "برگشت"),
    )
}

/**
 * Stands in for slots that require content but should show nothing.
 */
internal val emptyLambda: @Composable () -> Unit = {  }

internal val searchHintLambda: @Composable () -> Unit = {
    Text(tr("group.search_name_or_number", "نام یا شماره را جستجو کنید..."))
}

internal val searchIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Search, contentDescription = null)
}

/**
 * The RowScope receiver lets this lambda be passed directly as button content, which runs inside a
 * RowScope.
 */
internal val deleteLabelLambda: @Composable RowScope.() -> Unit = {
    Text(tr("common.delete", "حذف"), color = androidx.compose.ui.graphics.Color.Red)
}

internal val cancelLabelLambda: @Composable RowScope.() -> Unit = {
    Text(tr("common.cancel", "لغو"))
}

/**
 * A small green 11sp tag with its own padding.
 */
internal val memberBadgeLambda: @Composable () -> Unit = {
    Text(
        text = tr("group.member_badge", "عضو"),
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = androidx.compose.ui.graphics.Color(0xFF2E7D32),
        fontSize = 11.sp,
    )
}

internal val deleteContactLambda: @Composable () -> Unit = {
    Text(tr("group.delete_contact", "حذف مخاطب"))
}

/**
 * The required-field star is a separate red Text placed right after the label in the same Row.
 */
internal val englishNameLambda: @Composable () -> Unit = {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(tr("group.english_name", "نام انگلیسی"))
        Text(" *", color = androidx.compose.ui.graphics.Color.Red)
    }
}

internal val descriptionLambda: @Composable () -> Unit = {
    Text(tr("group.description_optional", "توضیحات (اختیاری)"))
}

/**
 * A null contentDescription keeps this icon out of accessibility descriptions, as with the search
 * icon.
 */
internal val dropDownIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
}
