/*
 * Holds five shared Compose content lambdas for fixed menu pieces: a circular progress indicator,
 * three gray text messages and one white label. Each field hands a key and a dispatcher instance
 * to composableLambdaInstance. When Compose invokes the lambda, the dispatcher's classId routes to
 * one public method here, and that method forwards to a private body. Every body casts the
 * composer to GapComposer and asks shouldExecute whether to emit; if not, it calls skipToGroupEnd.
 * Text comes from tr, given a key and a literal string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jdk7.AutoCloseableKt

/**
 * Kotlin initializes an object's fields once, on first access, so every caller shares the same
 * lambda instances.
 */
object ComposableSingletonsMenuExploreKt {

    // Singleton composable lambdas; each body is reached through the shared synthetic dispatchers.
    internal val lambda2004579878: (Composer, Int) -> Any? = composableLambdaInstance(
        2004579878,
        false,
        ComposableSingletonsMenuExploreKtExternalSyntheticLambda0(0)
    )

    /**
     * Dispatcher id 1 reaches searchNoResultText, and id 2 on the next field reaches
     * searchMinCharsText; the id, not the field name, picks the body.
     */
    internal val lambda_2137195358: (Composer, Int) -> Any? = composableLambdaInstance(
        -2137195358,
        false,
        ComposableSingletonsMenuExploreKtExternalSyntheticLambda0(1)
    )

    internal val lambda1535324638: (Composer, Int) -> Any? = composableLambdaInstance(
        1535324638,
        false,
        ComposableSingletonsMenuExploreKtExternalSyntheticLambda0(2)
    )

    internal val lambda1548857439: (Composer, Int) -> Any? = composableLambdaInstance(
        1548857439,
        false,
        ComposableSingletonsMenuExploreKtExternalSyntheticLambda0(3)
    )

    /**
     * This lambda takes a scope before the composer, so it uses the three-argument dispatcher,
     * where classId 0 routes to viewMenuButtonLabel.
     */
    internal val `lambda_-1573966578`: (Any?, Composer, Int) -> Any? = composableLambdaInstance(
        -1573966578,
        false,
        ComposableSingletonsMenuExploreKtExternalSyntheticLambda4(0)
    )

    private fun lambda1535324638Lambda0(composer: Composer, changed: Int) {
        // Worked example: changed = 2 gives 2 and 3 = 2, so execute is false and the composer may
        // skip; changed = 0, 1 or 3 makes execute true.
        val execute = (changed and 3) != 2
        val forceFlag = changed and 1
        // Requires a GapComposer; any other Composer implementation throws ClassCastException at
        // this cast.
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, forceFlag)) {
            // Passes tr's result for key menu.search_min_chars as the text, with Color.Gray and
            // getSp(14) in the color and size slots.
            TextKt.Text_Nvy7gAk(
                tr(
                    "menu.search_min_chars",
                    "\u0628\u0631\u0627\u06cc \u062c\u0633\u062a\u062c\u0648 \u062d\u062f\u0627\u0642\u0644 \u06f3 \u062d\u0631\u0641 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f"
                ),
                null, Color.Gray, AutoCloseableKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, gapComposer, 24960, 0, 262122
            )
        } else {
            // Reached only when shouldExecute returns false, so this group emits nothing new on
            // this pass.
            gapComposer.skipToGroupEnd()
        }
    }

    private fun lambda1548857439Lambda0(composer: Composer, changed: Int) {
        val execute = (changed and 3) != 2
        val forceFlag = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, forceFlag)) {
            // Uses the same gray, size-14 arguments as the other messages; only the tr key,
            // menu.empty, and its literal differ.
            TextKt.Text_Nvy7gAk(
                tr(
                    "menu.empty",
                    "\u0647\u0646\u0648\u0632 \u0631\u0633\u062a\u0648\u0631\u0627\u0646\u06cc \u0628\u0627 \u0645\u0646\u0648 \u062b\u0628\u062a \u0646\u0634\u062f\u0647"
                ),
                null, Color.Gray, AutoCloseableKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, gapComposer, 24960, 0, 262122
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }

    private fun lambda2004579878Lambda0(composer: Composer, changed: Int) {
        val execute = (changed and 3) != 2
        val forceFlag = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, forceFlag)) {
            // Draws an indeterminate-style indicator with no progress argument, sized by
            // SizeKt.size_3ABfNKs with 28.0f on Modifier.Companion.
            ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                0.0f, 0.0f, 0, 6, 62, 0L, 0L, gapComposer,
                SizeKt.size_3ABfNKs(Modifier.Companion, 28.0f)
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }

    private fun lambda_1573966578Lambda0(scope: RowScope, composer: Composer, changed: Int) {
        // Uses mask 0x11 rather than 3: changed = 16 gives execute false, while 0 or 17 gives
        // true.
        val execute = (changed and 0x11) != 16
        val forceFlag = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, forceFlag)) {
            // White text at getSp(12), smaller than the gray size-14 messages, under key
            // menu.view_menu.
            TextKt.Text_Nvy7gAk(
                tr("menu.view_menu", "\u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u0646\u0648"),
                null, Color.White, AutoCloseableKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, gapComposer, 24960, 0, 262122
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }

    private fun lambda_2137195358Lambda0(composer: Composer, changed: Int) {
        val execute = (changed and 3) != 2
        val forceFlag = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, forceFlag)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "menu.search_no_result",
                    "\u0631\u0633\u062a\u0648\u0631\u0627\u0646\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u0646\u0627\u0645 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f"
                ),
                null, Color.Gray, AutoCloseableKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, gapComposer, 24960, 0, 262122
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }

    /**
     * These public methods are the entry points that the dispatchers call, so the private bodies
     * stay reachable only through them.
     */
    fun loadingIndicator(composer: Composer, changed: Int) {
        lambda2004579878Lambda0(composer, changed)
    }

    fun searchNoResultText(composer: Composer, changed: Int) {
        lambda_2137195358Lambda0(composer, changed)
    }

    fun searchMinCharsText(composer: Composer, changed: Int) {
        lambda1535324638Lambda0(composer, changed)
    }

    fun emptyMenuText(composer: Composer, changed: Int) {
        lambda1548857439Lambda0(composer, changed)
    }

    fun viewMenuButtonLabel(scope: RowScope, composer: Composer, changed: Int) {
        lambda_1573966578Lambda0(scope, composer, changed)
    }
}
