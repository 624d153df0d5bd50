/*
 * Holds ready-made composable lambdas for a class-creation screen: back, next and search icons
 * plus field labels and placeholders. Each text goes through tr with a key and a Persian string,
 * and the arrow icons pick their direction from AppLang.isRtl when composed. Being stored values
 * of one object, the same lambda instances are reused wherever the screen passes them as slots.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

object ComposableSingletonsCreateClassActivityKt {
  // Arrow direction is swapped for right-to-left languages
  internal val backIcon: @Composable () -> Unit = {
      Icon(imageVector = if (ir.telvevo.AppLang.isRtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack, contentDescription = tr("common.back", "برگشت"))
    }

  /**
   * Uses the opposite mapping to backIcon, so the two arrows always point in opposite directions
   * in either layout; the white tint assumes a coloured button behind it.
   */
  internal val nextIcon: @Composable () -> Unit = {
      Icon(imageVector = if (ir.telvevo.AppLang.isRtl) Icons.Filled.ArrowBack else Icons.Filled.ArrowForward, contentDescription = tr("class.next", "بعدی"), tint = Color.White)
    }

  internal val nameLabel: @Composable () -> Unit = {
      Text(tr("class.name_label", "نام کلاس"))
    }

  internal val namePlaceholder: @Composable () -> Unit = {
      Text(tr("class.name_placeholder", "مثلاً: مکالمه\u200cی انگلیسی برای مبتدیان"))
    }

  internal val slugLabel: @Composable () -> Unit = {
      Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(tr("class.slug_label", "نام انگلیسی"))
        // A separate red asterisk marks this field as required; the other labels have none.
        Text(text = " *", color = Color.Red)
      }
    }

  internal val subjectLabel: @Composable () -> Unit = {
      Text(tr("class.subject_label", "موضوع"))
    }

  internal val subjectPlaceholder: @Composable () -> Unit = {
      Text(tr("class.subject_placeholder", "زبان / قرآن / ریاضی / برنامه\u200cنویسی / ..."))
    }

  internal val descriptionLabel: @Composable () -> Unit = {
      Text(tr("class.description_optional", "توضیحات (اختیاری)"))
    }

  internal val descriptionPlaceholder: @Composable () -> Unit = {
      Text(tr("class.description_placeholder", "درباره کلاس، چه چیزی یاد می\u200cدهید، برای چه کسانی مناسب است"))
    }

  internal val searchPlaceholder: @Composable () -> Unit = {
      Text(tr("class.search_placeholder", "نام یا شماره را جستجو کنید..."))
    }

  internal val searchIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.Search, contentDescription = null)
    }
}
