package ir.telvevo

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.room.Room
import coil3.util.call

/**
 * Static composable lambdas of the contact details screen: the back arrow,
 * the "send to chat" icon and the call icon.
 */
internal object `ComposableSingletons$ContactDetailsActivityKt` {

    /** Call icon. */
    internal val `lambda$1757686137`: @Composable () -> Unit = {
        Icon(
            imageVector = call,
            contentDescription = tr("contactdetail.call", "تماس"),
            modifier = Modifier.size(24.dp),
            tint = Color(4280669030)
        )
    }

    /** Back-arrow navigation icon. */
    internal val `lambda$-1180068497`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = tr("common.back", "برگشت"),
            tint = Color.White
        )
    }

    /** "Send to chat" icon. */
    internal val `lambda$1266013889`: @Composable () -> Unit = {
        Icon(
            imageVector = Room.getShare(),
            contentDescription = tr("contactdetail.send_to_chat", "ارسال به چت"),
            tint = Color.White
        )
    }
}
