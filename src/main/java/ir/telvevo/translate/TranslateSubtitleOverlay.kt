/*
 * Draws translated text as a centered caption. An outer full-width Box with 16dp side margins
 * centers an inner Box, which wraps the text in a rounded, semi-transparent black background. The
 * text is white, 15sp and center-aligned.
 */
package ir.telvevo.translate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * زیرنویس متن ترجمه‌شده در وسط صفحه؛ اگر متن خالی باشد چیزی نمایش داده نمی‌شود.
 */
@Composable
fun TranslateSubtitleOverlay(text: String, modifier: Modifier = Modifier) {
    // Empty or whitespace-only text returns before emitting any layout, so the caller's modifier
    // takes no space.
    if (text.isBlank()) return
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The inner Box sizes to its text, so the dark background hugs the caption rather than
        // spanning the row.
        Box(
            modifier = Modifier
                .background(Color(0xB3000000L), RoundedCornerShape(10.dp)) // 70% مشکی
                .padding(horizontal = 14.dp, vertical = 8.dp)
        ) {
            // Long text wraps within the row width minus padding, and each line stays centered.
            Text(
                text = text,
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
