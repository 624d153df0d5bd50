package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Houses the @Composable lambdas that Compose wraps into Function wrappers.
 */
object ComposableSingletonsChannelSearchActivityKt {
    
    // Back arrow icon, mirrored for RTL
    @JvmField
    @Suppress("UNUSED_VARIABLE") 
    val backIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = if (AppLang.isRtl) Icons.Default.ArrowForward else Icons.Default.ArrowBack,
            contentDescription = tr("common.back", "برگشت"),
            tint = Color.White
        )
    }
    
    // CircularProgressIndicator()
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val progressIndicator: @Composable (() -> Unit) = {
        CircularProgressIndicator(modifier = Modifier.size(28.dp))
    }
    
    // Text("چیزی با این نام پیدا نشد")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val nothingFoundText: @Composable (() -> Unit) = {
        Text(tr("channel.nothing_found", "چیزی با این نام پیدا نشد"), color = Color.Gray, fontSize = 14.sp)
    }
    
    // Text("هنوز کانالی وجود ندارد")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val noChannelsYetText: @Composable (() -> Unit) = {
        Text(tr("channel.no_channels_yet", "هنوز کانالی وجود ندارد"), color = Color.Gray, fontSize = 14.sp)
    }
    
    // RowScope.Text("دیدن همه موارد")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val seeAllLabel: @Composable (RowScope.() -> Unit) = {
        Text(tr("channel.see_all", "دیدن همه موارد"), color = Color(0xFF1565C0), fontSize = 13.sp)
    }
    
    // RowScope.Text("دیدن موارد بیشتر")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val seeMoreLabel: @Composable (RowScope.() -> Unit) = {
        Text(tr("channel.see_more", "دیدن موارد بیشتر"))
    }
    
    // CircularProgressIndicator()
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val loadingIndicator: @Composable (() -> Unit) = {
        CircularProgressIndicator(modifier = Modifier.size(28.dp))
    }
    
    // RowScope.Text("عضویت")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val joinLabel: @Composable (RowScope.() -> Unit) = {
        Text(tr("channel.join", "عضویت"), fontSize = 12.sp)
    }
    
    // RowScope.Text("👑 مالک")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val ownerBadge: @Composable (RowScope.() -> Unit) = {
        Text("👑 ${tr("channel.owner", "مالک")}", color = Color.White, fontSize = 12.sp)
    }
    
    // Text("کانالی در این دسته نیست")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val emptyCategoryText: @Composable (() -> Unit) = {
        Text(tr("channel.empty_category", "کانالی در این دسته نیست"), color = Color.Gray, fontSize = 14.sp)
    }
    
}
