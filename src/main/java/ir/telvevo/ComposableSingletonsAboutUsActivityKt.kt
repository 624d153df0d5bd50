/*
 * Holds three composable lambdas for an about screen, each created once with the object so the
 * same instance is reused. They are a title, a back icon with a content description, and a body
 * laid out inside the caller's inner padding. All visible strings except the app name are produced
 * by tr, which is given a key and a Persian string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Each val is initialized once with the object, so every access returns the same lambda instance.
 */
object ComposableSingletonsAboutUsActivityKt {
    /**
     * Title text.
     */
    internal val titleText: @Composable () -> Unit = {
        Text(tr("about.title", "درباره ما"))
    }

    /**
     * Back icon.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, tr("common.back", "بازگشت"))
    }

    /**
     * Scrollable column inside the given padding with the app name, version and about text.
     */
    internal val aboutContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The app name is a literal that does not go through tr, so it reads the same in every
            // locale. Start alignment follows the layout direction, so in a right-to-left locale
            // the text sits on the right.
            Text(
                "Dubai App",
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineMedium
            )
            // The 16.dp gap under the name and the 24.dp gap under this line set the header apart
            // from the body.
            Text(
                tr("about.version", "نسخه ۱.۰.۰"),
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge
            )
            // The body has no bottom padding of its own, and the column's verticalScroll lets long
            // text run past the screen height.
            Text(
                tr("about.body", "اپلیکیشن Dubai App با هدف تسهیل زندگی در دبی طراحی شده است.\n\nویژگی\u200cهای اصلی:\n• راهنمای جامع مکان\u200cهای دیدنی\n• اطلاعات رستوران\u200cها\n• خدمات حمل و نقل\n• اخبار و رویدادها\n• نقشه و مسیریابی\n\nتماس با ما:\nایمیل: support@contact.example\nتلفن: +971 XX XXX XXXX\n\nکلیه حقوق محفوظ است © ۲۰۲۴"),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
