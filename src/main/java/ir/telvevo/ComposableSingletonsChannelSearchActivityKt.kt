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
    
    // lambda-1: Back arrow icon, mirrored for RTL
    @JvmField
    @Suppress("UNUSED_VARIABLE") 
    val lambda1672417216: @Composable (() -> Unit) = {
        Icon(
            imageVector = if (AppLang.isRtl) Icons.Default.ArrowForward else Icons.Default.ArrowBack,
            contentDescription = tr("common.back", "برگشت"),
            tint = Color.White
        )
    }
    
    // lambda-2: CircularProgressIndicator()
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda1025806162: @Composable (() -> Unit) = {
        CircularProgressIndicator(modifier = Modifier.size(28.dp))
    }
    
    // lambda-3: Text("چیزی با این نام پیدا نشد")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda810341797: @Composable (() -> Unit) = {
        Text(tr("channel.nothing_found", "چیزی با این نام پیدا نشد"), color = Color.Gray, fontSize = 14.sp)
    }
    
    // lambda-4: Text("هنوز کانالی وجود ندارد")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda817829548: @Composable (() -> Unit) = {
        Text(tr("channel.no_channels_yet", "هنوز کانالی وجود ندارد"), color = Color.Gray, fontSize = 14.sp)
    }
    
    // lambda-5: RowScope.Text("دیدن همه موارد")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda1113684346: @Composable (RowScope.() -> Unit) = {
        Text(tr("channel.see_all", "دیدن همه موارد"), color = Color(0xFF1565C0), fontSize = 13.sp)
    }
    
    // lambda-6: RowScope.Text("دیدن موارد بیشتر")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda1214714463: @Composable (RowScope.() -> Unit) = {
        Text(tr("channel.see_more", "دیدن موارد بیشتر"))
    }
    
    // lambda-7: CircularProgressIndicator()
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda1408322325: @Composable (() -> Unit) = {
        CircularProgressIndicator(modifier = Modifier.size(28.dp))
    }
    
    // lambda-8: RowScope.Text("عضویت")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda1610230381: @Composable (RowScope.() -> Unit) = {
        Text(tr("channel.join", "عضویت"), fontSize = 12.sp)
    }
    
    // lambda-9: RowScope.Text("👑 مالک")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda346375897: @Composable (RowScope.() -> Unit) = {
        Text("👑 ${tr("channel.owner", "مالک")}", color = Color.White, fontSize = 12.sp)
    }
    
    // lambda-10: Text("کانالی در این دسته نیست")
    @JvmField
    @Suppress("UNUSED_VARIABLE")
    val lambda592117986: @Composable (() -> Unit) = {
        Text(tr("channel.empty_category", "کانالی در این دسته نیست"), color = Color.Gray, fontSize = 14.sp)
    }
    
}
