/*
 * Composes a screen made of a Scaffold whose top bar captures onBackClick and whose content comes
 * from ComposableSingletons$TermsActivityKt. topBarContent builds a TopAppBar. iconButtonContent
 * builds an IconButton that receives onBackClick as its click action. TermsScreen registers a
 * restart block so that Compose can run it again with the same callback and flags. The $r8$lambda
 * methods only forward to the private helpers, so callers elsewhere reach them through those
 * names.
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

public final class TermsActivityKt {
    public static final void TermsScreen(Function0<Unit> onBackClick, Composer $composer, int $changed) {
        GapComposer $composer2 = (GapComposer) $composer;
        // Opens a restart group with a fixed key. endRestartGroup below must close it on both
        // branches.
        $composer2.startRestartGroup(1454520063);
        int i = $changed;
        // When the caller gave no information about onBackClick (bits 1 to 2 are zero), the code
        // compares it itself: 4 means a different instance, 2 means the same one.
        if (($changed & 6) == 0) {
            i |= $composer2.changedInstance(onBackClick) ? 4 : 2;
        }
        // (i & 3) == 2 means the callback is known to be unchanged and bit 0 (force) is clear.
        // Only in that case can the body be skipped, and skipToGroupEnd then keeps the earlier
        // output.
        if ($composer2.shouldExecute((i & 3) != 2, i & 1)) {
            ScrimKt.Scaffold_TvnljyQ(null,
                    Expect_jvmKt.rememberComposableLambda(-635794749,
                            new SantralAdminsKt$$ExternalSyntheticLambda2(onBackClick, (byte) 14), $composer2), null,
                    null, null, 0, 0L, 0L, null,
                    ComposableSingletons$TermsActivityKt.INSTANCE.getLambda$1236187854$app_release(), $composer2,
                    805306416, 509);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Tag 0 routes back through recomposeTermsScreen, so a recomposition calls TermsScreen
            // with the original onBackClick and $changed.
            endRestartGroup.block = new TermsActivityKt$$ExternalSyntheticLambda1(onBackClick, $changed, (byte) 0);
        }
    }

    public static Unit $r8$lambda$_YwhH3Yb0sBCfK1oGTWjQw29Rfg(Function0 function0, Composer composer, int i) {
        return topBarContent(function0, composer, i);
    }

    public static Unit $r8$lambda$APj1kmP0jjBlti5Ks9DroPj3hh0(Function0 function0, Composer composer, int i) {
        return iconButtonContent(function0, composer, i);
    }

    public static Unit $r8$lambda$nvdCmO3bhGaNjtcll2A2O6sCDJc(Function0 function0, int i, Composer composer, int i2) {
        return recomposeTermsScreen(function0, i, composer, i2);
    }

    private static final Unit topBarContent(Function0<Unit> onBackClick, Composer $composer, int $changed) {
        GapComposer $composer2 = (GapComposer) $composer;
        if ($composer2.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // The remembered lambda in the third argument, the navigation icon slot, captures
            // onBackClick. The title lambda comes from the singleton holder.
            AppBarKt.TopAppBar_gNPyAyM(
                    ComposableSingletons$TermsActivityKt.INSTANCE.getLambda$1162320255$app_release(), null,
                    Expect_jvmKt.rememberComposableLambda(732661949,
                            new SantralAdminsKt$$ExternalSyntheticLambda2(onBackClick, (byte) 15), $composer2), null,
                    0.0f, null, null, null, $composer2, 390, 506);
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit iconButtonContent(Function0<Unit> function0, Composer composer, int i) {
        GapComposer composer2 = (GapComposer) composer;
        if (composer2.shouldExecute((i & 3) != 2, i & 1)) {
            // onBackClick is the click action, and the icon content comes from the singleton
            // holder.
            CardKt.IconButton(function0, null, false, null, null,
                    ComposableSingletons$TermsActivityKt.INSTANCE.getLambda$_1586279201$app_release(), composer2,
                    1572864, 62);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit recomposeTermsScreen(Function0 function0, int i, Composer composer, int i2) {
        // i | 1 sets the force bit, so the restarted call does not skip its body.
        TermsScreen(function0, composer, Updater.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
