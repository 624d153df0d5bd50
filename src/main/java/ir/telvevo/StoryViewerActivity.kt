package ir.telvevo

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.HandlerCompat
import androidx.datastore.preferences.protobuf.Utf8
import androidx.room.Room
import okio.AsyncTimeout

@Composable private fun CancelText() = Text(tr("common.cancel", "لغو"))

/**
 * Only this icon gets a fixed 24.dp size and 85% opacity, so it looks dimmer than the solid-white
 * icons.
 */
@Composable private fun StickerIcon() = Icon(painterResource(R.drawable.ic_emoji_sticker),
    tr("story.sticker", "استیکر"), modifier = Modifier.size(24.dp), tint = Color.White.copy(alpha = 0.85f))

@Composable private fun EditIcon() = Icon(HandlerCompat.getEdit(), tr("common.edit", "ویرایش"), tint = Color.White)

@Composable private fun CloseIcon() = Icon(AsyncTimeout.Companion.getClose(), tr("common.close", "بستن"), tint = Color.White)

@Composable private fun DeleteWholeStoryIcon() = Icon(Utf8.SafeProcessor.getDelete(),
    tr("story.delete_whole_story", "حذف کل استوری"), tint = Color.White)

@Composable private fun DeleteStoryText() = Text(tr("story.delete_story", "حذف استوری"))

/**
 * Red sets this destructive confirmation apart from the cancel choice.
 */
@Composable private fun YesDeleteText() = Text(tr("story.yes_delete", "بله، حذف کن"), color = Color.Red)

@Composable private fun DeleteAllConfirmText() = Text(tr("story.delete_all_confirm",
    "کل استوری\u200cات پاک میشه. مطمئنی؟"))

@Composable private fun ReshareIcon() = Icon(Room.getShare(),
    tr("story.reshare", "بازنشر در استوری من"), tint = Color.White)
