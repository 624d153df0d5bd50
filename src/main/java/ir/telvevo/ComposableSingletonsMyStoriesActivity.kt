package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward

/**
 * MyStoriesScreen composable lambda singletons.
 *
 * Composable lambdas that capture nothing are created here once and reused.
 */
object ComposableSingletonsMyStoriesActivity {

    // Screen content wrapped in Directional and MaterialTheme
    internal val myStoriesContent: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        MyStoriesScreen()
    }

    internal val directionalContent: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        Directional(content = myStoriesContent)
    }

    /**
     * Outermost of the three: MaterialTheme wraps Directional, which wraps MyStoriesScreen, so the
     * screen composes inside both. Reordering these changes which one sits in the other's scope.
     */
    internal val materialThemeContent: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        MaterialTheme(content = directionalContent)
    }

    // MyStoriesScreen lambdas
    internal val deleteRedText: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
                text = tr("common.delete", "\u062d\u0630\u0641"),
                color = Color.Red)
    }

    internal val deleteStoryText: @Composable () -> Unit = {
        androidx.compose.material3.Text(text = tr("story.delete_story", "\u062d\u0630\u0641 \u0627\u0633\u062a\u0648\u0631\u06cc"))
    }

    /**
     * The forward arrow is used when AppLang.isRtl is true and the back arrow otherwise. The
     * check runs each time the icon composes.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
                imageVector = if (AppLang.isRtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack,
                contentDescription = tr("common.back", "\u0628\u0631\u06af\u0634\u062a"))
    }

    internal val deleteOneConfirmText: @Composable () -> Unit = {
        androidx.compose.material3.Text(text = tr("story.delete_one_confirm", "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646\u06cc\u062f \u0627\u06cc\u0646 \u0627\u0633\u062a\u0648\u0631\u06cc \u062d\u0630\u0641 \u0634\u0648\u062f\u061f"))
    }

    /**
     * The RowScope receiver means this lambda fits only slots that expect RowScope content, unlike
     * the plain lambdas above.
     */
    internal val cancelRowText: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

}
