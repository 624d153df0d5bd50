/*
 * Holds the shared composable pieces for the channel settings screen: labels for save and cancel,
 * the edit-info and settings titles, field labels and a back icon. Each one is created once as a
 * field of this object, so the same lambda instance is passed wherever the screen uses it. Every
 * text goes through tr with a key and a Persian fallback string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsChannelSettingsActivityKt {
    /**
     * The RowScope receiver lets this and cancelLabel fill a button's content slot; only the save
     * label sets its own color, ChannelSettingsBlue.
     */
    val saveButtonLabel = composableLambdaInstance(-1785723374, false) @Composable { _: RowScope ->
        Text(
            tr("common.save", "ذخیره"),
            color = ChannelSettingsBlue,
        )
    }
    val cancelLabel = composableLambdaInstance(-1118341484, false) @Composable { _: RowScope ->
        Text(tr("common.cancel", "انصراف"))
    }
    val editInfoTitle = composableLambdaInstance(796433497, false) @Composable {
        Text(tr("channel.edit_info", "ویرایش اطلاعات کانال"))
    }
    val nameLabel = composableLambdaInstance(-937926870, false) @Composable {
        Text(tr("channel.name_label", "نام کانال"))
    }
    val englishNameRow = composableLambdaInstance(-1314643999, false) @Composable {
        // The red " *" sits in the same row right after the label, both aligned to the top.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(tr("channel.english_name", "نام انگلیسی"))
            Text(" *", color = Color.Red)
        }
    }
    val descriptionLabel = composableLambdaInstance(-1138315742, false) @Composable {
        Text(tr("channel.description_label", "توضیحات"))
    }
    val settingsTitle = composableLambdaInstance(-673219320, false) @Composable {
        // White text, matching the white tint used by backIcon.
        Text(tr("channel.settings_title", "تنظیمات کانال"), color = Color.White)
    }
    /**
     * The arrow is chosen from AppLang.isRtl at composition time, not from the layout direction.
     */
    val backIcon = composableLambdaInstance(-596976216, false) @Composable {
        // When AppLang.isRtl is true ArrowForward is shown, otherwise ArrowBack; the content
        // description is also passed through tr.
        Icon(
            imageVector = if (AppLang.isRtl) Icons.AutoMirrored.Filled.ArrowForward
            else Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = tr("common.back", "برگشت"),
            tint = Color.White,
        )
    }
}
