package ir.telvevo

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.os.HandlerCompat

/**
 * No tint is passed, so the icon uses the surrounding content color. The second argument is its
 * accessibility description.
 */
@Composable private fun BackIcon() = Icon(HandlerCompat.getArrowBack(), tr("common.back", "بازگشت"))

@Composable private fun TitleText() = Text(tr("subscription.title", "وضعیت اشتراک"),
    style = MaterialTheme.typography.titleLarge)

@Composable private fun BuyText() = Text(tr("subscription.buy", "خرید اشتراک"), color = Color.White,
    style = MaterialTheme.typography.titleMedium)
