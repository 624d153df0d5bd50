/*
 * Holds the bio screen's composable lambdas as single shared instances, created once when the
 * object initializes. Three of them nest: the theme lambda wraps TelveVoTheme around the
 * Directional lambda, and that one wraps AboutBioScreen. The rest are pieces for that screen: a
 * title, a back icon that follows text direction, a clear label, an emoji icon, two hint balloons
 * and a section header for lazy list items, and an empty content slot. Every lambda has the same
 * shape. It asks the Composer whether its changed bits call for work, renders if so, and otherwise
 * calls skipToGroupEnd to keep what was composed before.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3._localMaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import kotlin.jdk7.AutoCloseableKt

/** Cached composable lambdas used by the bio screen. */
internal object `ComposableSingletons$AboutBioActivityKt` {
    /**
     * Innermost step of the nested chain. It renders AboutBioScreen with only the composer and a
     * zero changed value.
     */
    internal val `lambda$_2005147444`: Function2<Composer, Int, Any?> = ComposableLambdaImpl(false, -2005147444, { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            AboutBioScreen(composer = composer, changed = 0)
        } else {
            composer.skipToGroupEnd()
        }
    })

    /**
     * This must be declared below lambda$_2005147444. Object properties initialize top to bottom,
     * so reading a later property here would get null instead of the screen lambda.
     */
    internal val `lambda$229024717`: Function2<Composer, Int, Any?> = ComposableLambdaImpl(false, 229024717, { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            Directional(content = `lambda$_2005147444`, composer = composer, changed = 6)
        } else {
            composer.skipToGroupEnd()
        }
    })

    /**
     * Outermost lambda. It fixes darkTheme and dynamicColor to false and passes the Directional
     * lambda as content, so it relies on the same declaration order.
     */
    internal val `lambda$1499179102`: Function2<Composer, Int, Any?> = ComposableLambdaImpl(false, 1499179102, { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            TelveVoTheme(darkTheme = false, dynamicColor = false, content = `lambda$229024717`, composer = composer, changed = 384, mask1 = 3)
        } else {
            composer.skipToGroupEnd()
        }
    })

    internal val `lambda$1189418929`: Function2<Composer, Int, Any?> = ComposableLambdaImpl(false, 1189418929, { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // The title text comes from tr, given the key bio.title and the fa string.
            Text(text = tr(key = "bio.title", fa = "\u0628\u06cc\u0648\u06af\u0631\u0627\u0641\u06cc"), composer = composer, changed = 0, changed1 = 0, default = 262142)
        } else {
            composer.skipToGroupEnd()
        }
    })

    internal val `lambda$_693821359`: Function2<Composer, Int, Any?> = ComposableLambdaImpl(false, -693821359, { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // The icon is chosen from AppLang.isRtl. When it is true, ArrowForward is shown;
            // otherwise ArrowBack is shown.
            Icon(imageVector = if (AppLang.isRtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack, contentDescription = tr(key = "common.back", fa = "\u0628\u0631\u06af\u0634\u062a"), composer = composer, changed = 0, default = 12)
        } else {
            composer.skipToGroupEnd()
        }
    })

    /**
     * Row-scoped content tests changed and 17 against 16 instead of 3 against 2. The RowScope
     * argument is never read.
     */
    internal val `lambda$_1800515260`: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaImpl(false, -1800515260, { _: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            // The label color is the error color of the color scheme, read from
            // _localMaterialTheme and cast to MaterialTheme.Values.
            Text(text = tr(key = "common.clear", fa = "\u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646"), color = (composer.consume(_localMaterialTheme) as MaterialTheme.Values).colorScheme.error, composer = composer, changed = 0, changed1 = 0, default = 262138)
        } else {
            composer.skipToGroupEnd()
        }
    })

    internal val `lambda$_1973065265`: Function2<Composer, Int, Any?> = ComposableLambdaImpl(false, -1973065265, { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            // The vector comes from AutoCloseableKt.getEmojiEmotions and is tinted gray.
            Icon(imageVector = AutoCloseableKt.getEmojiEmotions(), contentDescription = null, tint = Color.Gray, composer = composer, changed = 3120, default = 4)
        } else {
            composer.skipToGroupEnd()
        }
    })

    /**
     * Lazy item content. Like the row-scoped lambda, it ignores its scope and uses the 17/16 mask.
     */
    internal val `lambda$815434958`: Function3<LazyItemScope, Composer, Int, Any?> = ComposableLambdaImpl(false, 815434958, { _: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            // The balloon text is a short prefix and a space, joined to the tr result for
            // bio.hint_field. This balloon is identified as bio_field and is passed first = true.
            BioHintBalloon(id = "bio_field", text = "\u270d\ufe0f " + tr(key = "bio.hint_field", fa = "\u062f\u0631 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u062a\u0627 \u06f5\u06f0\u06f0 \u062d\u0631\u0641 \u062f\u0631\u0628\u0627\u0631\u0647\u200c\u06cc \u062e\u0648\u062f\u062a\u0627\u0646 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f \u2014 \u0645\u062b\u0644\u0627\u064b \u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627 \u06cc\u0627 \u06cc\u06a9 \u0645\u0639\u0631\u0641\u06cc\u0650 \u06a9\u0648\u062a\u0627\u0647. \u0627\u06cc\u0646 \u0645\u062a\u0646 \u0628\u0631\u0627\u06cc \u0647\u0645\u0647\u200c\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u062f\u0631 \u06af\u0641\u062a\u06af\u0648\u0647\u0627 \u062f\u06cc\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f."), first = true, composer = composer, changed = 390, default = 0)
        } else {
            composer.skipToGroupEnd()
        }
    })

    /**
     * Section header item. A 16 dp spacer and a divider come before the label, so the label sits
     * below a separated gap.
     */
    internal val `lambda$407411343`: Function3<LazyItemScope, Composer, Int, Any?> = ComposableLambdaImpl(false, 407411343, { _: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            Spacer(modifier = Modifier.height(height = 16.dp), composer = composer)
            Divider(composer = composer, changed = 0, default = 7)
            // The label fills the full width with 16 dp horizontal and 12 dp vertical padding, in
            // gray 14 sp semibold text.
            Text(text = tr(key = "bio.choose", fa = "\u0627\u0646\u062a\u062e\u0627\u0628"), modifier = Modifier.fillMaxWidth(fraction = 1.0f).padding(horizontal = 16.dp, vertical = 12.dp), color = Color.Gray, fontSize = AutoCloseableKt.getSp(14), fontWeight = FontWeight.SemiBold, textAlign = TextAlign(value = 5), composer = composer, changed = 1597872, changed1 = 0, default = 261032)
        } else {
            composer.skipToGroupEnd()
        }
    })

    internal val `lambda$_612272`: Function3<LazyItemScope, Composer, Int, Any?> = ComposableLambdaImpl(false, -612272, { _: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            // The second balloon uses its own id, bio_presets, and first = false, so it never
            // shares an id with the field balloon.
            BioHintBalloon(id = "bio_presets", text = "\ud83d\udc47 " + tr(key = "bio.hint_presets", fa = "\u0628\u0631\u0627\u06cc \u0627\u06cc\u0646\u06a9\u0647 \u0633\u0631\u06cc\u0639\u200c\u062a\u0631 \u0628\u0627\u0634\u062f\u060c \u06cc\u06a9\u06cc \u0627\u0632 \u0627\u06cc\u0646 \u062d\u0627\u0644\u062a\u200c\u0647\u0627\u06cc \u0622\u0645\u0627\u062f\u0647 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0647\u0645\u0627\u0646 \u0644\u062d\u0638\u0647 \u0631\u0648\u06cc \u0628\u06cc\u0648\u06af\u0631\u0627\u0641\u06cc \u0634\u0645\u0627 \u0628\u0646\u0634\u06cc\u0646\u062f. \u0647\u0631 \u0648\u0642\u062a \u062e\u0648\u0627\u0633\u062a\u06cc\u062f \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627\u0644\u0627\u060c \u0645\u062a\u0646\u0650 \u062f\u0644\u062e\u0648\u0627\u0647 \u062e\u0648\u062f\u062a\u0627\u0646 \u0631\u0627 \u0647\u0645 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f."), first = false, composer = composer, changed = 390, default = 0)
        } else {
            composer.skipToGroupEnd()
        }
    })

    // Empty content: only skips when nothing changed.
    internal val `lambda$_487069720`: Function2<Composer, Int, Any?> = ComposableLambdaImpl(false, -487069720, { composer: Composer, changed: Int ->
        if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // Only the skip path does anything, so this slot emits no UI whichever branch runs.
            composer.skipToGroupEnd()
        }
    })
}
