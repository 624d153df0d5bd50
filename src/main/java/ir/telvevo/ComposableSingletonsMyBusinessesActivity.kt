/*
 * Holds composable lambdas that capture nothing, so each value is created once and can be passed
 * to screens as title, icon or button content without being rebuilt on recomposition. Every label
 * comes from tr, called with a resource key and a literal second argument. None of them read or
 * share state, so they need no call order. The values typed as RowScope extensions fit row-scoped
 * content slots such as a Material3 Button's content, while the plain ones fit slots that take a
 * no-argument composable.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Shared, capture-free composable lambdas used by the my-businesses screen.
object `ComposableSingletons$MyBusinessesActivityKt` {

    internal val `lambda$1035825653`: @Composable () -> Unit = {
        Text(
            tr(
                "mybiz.title",
                "\ud83c\udfe2 \u06a9\u0633\u0628 \u0648 \u06a9\u0627\u0631 \u0634\u0645\u0627"
            )
        )
    }

    /**
     * contentDescription gives the icon a spoken label for accessibility services, since the arrow
     * shows no text.
     */
    internal val `lambda$_522386091`: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = tr("common.back", "\u0628\u0627\u0632\u06af\u0634\u062a")
        )
    }

    internal val `lambda$1998862152`: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Refresh,
            contentDescription = tr(
                "mybiz.reload",
                "\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0645\u062c\u062f\u062f"
            )
        )
    }

    internal val `lambda$_81769129`: @Composable RowScope.() -> Unit = {
        Text(
            tr(
                "mybiz.create",
                "\u2795 \u0627\u06cc\u062c\u0627\u062f \u06a9\u0633\u0628 \u0648 \u06a9\u0627\u0631"
            )
        )
    }

    /**
     * The red color is fixed here rather than taken from the theme, so it stays red in every color
     * scheme.
     */
    internal val `lambda$_545012681`: @Composable RowScope.() -> Unit = {
        Text(tr("common.delete", "\u062d\u0630\u0641"), color = Color.Red)
    }

    internal val `lambda$_1952738631`: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    internal val `lambda$1232151422`: @Composable () -> Unit = {
        Text(
            tr(
                "mybiz.delete_title",
                "\u062d\u0630\u0641 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631"
            )
        )
    }
}
