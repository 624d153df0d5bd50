/*
 * Builds a Compose screen as a scaffold whose top bar has a title and a navigation icon button
 * that calls the given back callback. AboutUsScreen passes a remembered lambda to the scaffold's
 * top-bar slot. That lambda runs topBarContent, which passes navIconContent as the app bar's
 * navigation slot, so onBack travels through both lambdas down to the icon button. The title, icon
 * and body come from shared singleton lambdas. At the end of each run, the restart group stores a
 * block that calls AboutUsScreen again with the same callback.
 */
package ir.telvevo;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ScrimKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.Expect_jvmKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AboutUsActivityKt {
    public static final void AboutUsScreen(final Function0<Unit> onBack, Composer $composer, final int $changed) {
        GapComposer $composer2 = (GapComposer) $composer;
        $composer2.startRestartGroup(1560609407);
        int $dirty = $changed;
        // When the caller's bits for onBack (mask 6) are unset, the composer compares the callback
        // instance itself: 4 marks it as changed and 2 as unchanged.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.changedInstance(onBack) ? 4 : 2;
        }
        // Skips the body when the inputs are unchanged since the last composition
        if ($composer2.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            ScrimKt.Scaffold_TvnljyQ(null, Expect_jvmKt.rememberComposableLambda(-1999252413, (Function2<Composer, Integer, Unit>) (composer, changed) -> topBarContent(onBack, composer, changed), $composer2), null, null, null, 0, 0L, 0L, null, ComposableSingletonsAboutUsActivityKt.INSTANCE.getLambda$_1284700466$app_release(), $composer2, 805306416, 509);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // On recomposition the composer runs this block, so the whole group runs again with
            // the original callback and flags.
            endRestartGroup.block = (Function2<Composer, Integer, Unit>) (composer, changed) -> AboutUsScreen$lambda$1(onBack, $changed, composer, changed);
        }
    }

    private static final Unit AboutUsScreen$lambda$1(Function0 $onBack, int $changed, Composer $composer, int i) {
        // ORing in 1 sets the flag that shouldExecute reads as a forced run, so the body runs
        // instead of being skipped.
        AboutUsScreen($onBack, $composer, Updater.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    private static final Unit topBarContent(Function0 $onBack, Composer $composer, int $changed) {
        GapComposer $composer2 = (GapComposer) $composer;
        // There is no change check of its own here: the body runs unless the low flag bits equal 2
        // (nothing changed) and bit 1 is clear.
        if ($composer2.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            AppBarKt.TopAppBar_gNPyAyM(ComposableSingletonsAboutUsActivityKt.INSTANCE.getLambda$1696933119$app_release(), null, Expect_jvmKt.rememberComposableLambda(-1922874051, (Function2<Composer, Integer, Unit>) (composer, changed) -> navIconContent($onBack, composer, changed), $composer2), null, 0.0f, null, null, null, $composer2, 390, 506);
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit navIconContent(Function0 $onBack, Composer $composer, int $changed) {
        GapComposer $composer2 = (GapComposer) $composer;
        if ($composer2.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // The back callback goes straight to the button's click handler, so a tap calls onBack
            // directly.
            CardKt.IconButton($onBack, null, false, null, null, ComposableSingletonsAboutUsActivityKt.INSTANCE.getLambda$_1819793313$app_release(), $composer2, 1572864, 62);
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
