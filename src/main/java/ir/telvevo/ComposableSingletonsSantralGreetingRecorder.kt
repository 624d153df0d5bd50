/*
 * Holds fixed composable content for the greeting recorder screen as lambda values stored once in
 * an object, so callers reuse the same instances on every recomposition. Each text passes a key
 * and a Persian default string to tr. The two delete icons share one tint value. Two values take a
 * RowScope receiver and fit only row-scoped slots.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsSantralGreetingRecorder {
    /**
     * The RowScope receiver means the text is placed inline within the caller's row.
     */
    internal val closeLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.close", "بستن"))
    }

    internal val forWhereText: @Composable () -> Unit = {
        Text(tr("santral.greeting_for_where", "برای کجا؟"))
    }

    internal val welcomeTitle: @Composable () -> Unit = {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(tr("santral.greeting_welcome", "پیامِ خوش\u200cآمد"), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(tr("santral.greeting_caller_hears_first", "تماس\u200cگیرنده اول این را می\u200cشنود"), color = Color.Gray, fontSize = 12.sp)
        }
    }

    /**
     * Sized to 20dp, while deleteIcon below has the same tint and description but keeps Icon's
     * default size.
     */
    internal val smallDeleteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, tr("common.delete", "حذف"), Modifier.size(20.dp), Color(4292030255L))
    }

    /**
     * The icon, the 6dp gap and the label are laid out in the caller's row. The check icon's null
     * content description leaves only the label text for accessibility.
     */
    internal val saveToServerLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Check, null, Modifier.size(18.dp), Color.White)
        Spacer(Modifier.width(6.dp))
        Text(tr("santral.greeting_save_server", "ذخیره روی سرور"), color = Color.White, fontSize = 14.sp)
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, tr("common.delete", "حذف"), tint = Color(4292030255L))
    }

    internal val nameOptionalLabel: @Composable () -> Unit = {
        Text(tr("santral.greeting_name_optional", "نام (اختیاری)"), fontSize = 13.sp)
    }
}
