/*
 * Shows a small bold member label on a rounded, tinted background, as a compiled Compose function.
 * The body sits in a restart group, the changed and defaults masks decide whether it can be
 * skipped, and the function registers itself to rerun with its original arguments.
 */
package ir.telvevo;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.BrushKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;

public final class SpaceMemberChipKt {
    public static final void MemberHereChip(Modifier modifier, Composer composer, int changed, int defaults) {
        GapComposer restartComposer = (GapComposer) composer;
        restartComposer.startRestartGroup(-512652817);
        // Bit 0 of defaults means the caller left out modifier; the chip then uses the empty
        // Modifier, and the slot is marked static (6).
        boolean useDefaultModifier = (defaults & 1) != 0;
        int dirty;
        Modifier chipModifier = modifier;
        if (useDefaultModifier) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // The composer compares modifier with its last value and records 4 if it changed or 2
            // if it is the same.
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // When (dirty & 3) == 2, nothing changed and no recomposition is forced, so the composer
        // may skip the body.
        if (restartComposer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (useDefaultModifier) {
                chipModifier = Modifier$Companion.$$INSTANCE;
            }
            String label = AppLangKt.tr("space.you_are_member", "شما اینجا عضو هستید");
            long fontSize = AutoCloseableKt.getSp(10);
            FontWeight weight = FontWeight.Bold;
            long textColor = BrushKt.Color(4279935818L);
            // Because background comes before padding, the tint also fills the 6 by 1 padding
            // around the text.
            TextKt.Text_Nvy7gAk(label,
                    OffsetKt.padding_VpY3zN4(ImageKt.background_bw27NRU(chipModifier, BrushKt.Color(605725514),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0F)), 6.0F, 1.0F), textColor, fontSize, null, weight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 1597824, 0, 262056);
        } else {
            restartComposer.skipToGroupEnd();
        }
        Modifier scopeModifier = chipModifier;
        RecomposeScopeImpl recomposeScope = restartComposer.endRestartGroup();
        if (recomposeScope != null) {
            // This reruns the function with the same modifier and defaults, and changed | 1 sets
            // the force bit.
            recomposeScope.updateScope((nextComposer, nextChanged) -> MemberHereChip$lambda$8(scopeModifier, changed, defaults, nextComposer, nextChanged));
        }
    }

    private static final Unit MemberHereChip$lambda$8(Modifier modifier, int changed, int defaults, Composer composer, int ignoredChanged) {
        MemberHereChip(modifier, composer, Updater.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
