/*
 * Holds three composable lambdas, each created once in the static block and handed out by its
 * getter. Two are RowScope contents showing confirm and cancel labels, and the third shows a title
 * at 17 sp. Each body reads its changed flags and asks the composer whether to run. If it runs, it
 * draws the text that tr returns for a key and a literal string; if not, it skips its group.
 * Callers must compose through these shared instances, so none is rebuilt per call.
 */
package ir.telvevo.translate;

import androidx.annotation.NonNull;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.unit.TextUnitKt;

import ir.telvevo.AppLangKt;

import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$TranslateLanguageChipKt {
    
    public static final ir.telvevo.translate.ComposableSingletons$TranslateLanguageChipKt INSTANCE = new ComposableSingletons$TranslateLanguageChipKt();
    
    private ComposableSingletons$TranslateLanguageChipKt() {
        super();
    }
    
    /**
     * Filled in the static block and read only through the getters below.
     */
    private static kotlin.jvm.functions.Function3 lambda$1105869197;
    
    private static kotlin.jvm.functions.Function3 lambda$1175517071;
    
    private static kotlin.jvm.functions.Function2 lambda$2089598740;
    
    static {
        // Built in static init so that each lambda exists once and the same instance is reused on
        // every composition.
        lambda$1105869197 = new ComposableLambdaImpl(false, 1105869197,
                (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> confirmLabel(scope, composer, changed));
        lambda$1175517071 = new ComposableLambdaImpl(false, 1175517071,
                (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> cancelLabel(scope, composer, changed));
        lambda$2089598740 = new ComposableLambdaImpl(false, 2089598740,
                (Function2<Composer, Integer, Unit>) (composer, changed) -> dialogTitle(composer, changed));
    }
    
    private static Unit confirmLabel(RowScope scope, Composer composer, int changed) {
        // shouldRun is false only when bit 4 is set and bit 0 is clear. With changed 16, 16 & 17 =
        // 16, so it is false; with 17, 17 & 17 = 17, so it is true.
        boolean shouldRun = (changed & 0x11) != 16;
        // Bit 0 goes to shouldExecute as the force flag.
        int forceFlag = changed & 1;
        GapComposer gapComposer = (GapComposer) composer;
        if (gapComposer.shouldExecute(shouldRun, forceFlag)) {
            TextKt.Text_Nvy7gAk(AppLangKt.tr("common.confirm", "\u062a\u0623\u06cc\u06cc\u062f"), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142);
        } else {
            // When shouldExecute declines, skipToGroupEnd keeps this group's earlier output
            // instead of emitting the text again.
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
    
    private static Unit cancelLabel(RowScope scope, Composer composer, int changed) {
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        GapComposer gapComposer = (GapComposer) composer;
        if (gapComposer.shouldExecute(shouldRun, forceFlag)) {
            TextKt.Text_Nvy7gAk(AppLangKt.tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"), null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262142);
        } else {
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
    
    private static Unit dialogTitle(Composer composer, int changed) {
        // Only the two low bits matter here. With changed 2, 2 & 3 = 2, so it is false; with 3 or
        // 0 it is true.
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = changed & 1;
        GapComposer gapComposer = (GapComposer) composer;
        if (gapComposer.shouldExecute(shouldRun, forceFlag)) {
            // Unlike the labels, the title passes a 17 sp size, so its flag (24576) and mask
            // (262126) arguments differ from theirs.
            TextKt.Text_Nvy7gAk(AppLangKt.tr("translate.dialog_title",
                    "\u0632\u0628\u0627\u0646\u0650 \u062a\u0631\u062c\u0645\u0647"), null, 0L,
                    TextUnitKt.getSp(17), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    gapComposer, 24576, 0, 262126);
        } else {
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Returns the confirm-label lambda set up in the static block.
     */
    @NonNull
    public final kotlin.jvm.functions.Function3 getLambda$1105869197$app_release() {
        return lambda$1105869197;
    }
    
    /**
     * Returns the cancel-label lambda set up in the static block.
     */
    @NonNull
    public final kotlin.jvm.functions.Function3 getLambda$1175517071$app_release() {
        return lambda$1175517071;
    }
    
    /**
     * Returns the title lambda set up in the static block.
     */
    @NonNull
    public final kotlin.jvm.functions.Function2 getLambda$2089598740$app_release() {
        return lambda$2089598740;
    }
}
