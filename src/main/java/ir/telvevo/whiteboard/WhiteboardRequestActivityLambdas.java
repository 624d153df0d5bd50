/*
 * Builds three composable wrappers once in the static initializer and returns those same objects
 * from the getters, so callers reuse them instead of creating new lambdas. Each body renders a
 * single Text whose string comes from AppLangKt.tr, given a translation key and default text. The
 * bodies follow Compose's skipping protocol. They check the changed bits passed in, and either
 * draw the text or jump past their group when nothing needs redrawing.
 */
package ir.telvevo.whiteboard;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import ir.telvevo.AppLangKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Cached composable bodies for the title and the yes / no buttons of
 * {@link WhiteboardRequestActivity}.
 */
public final class WhiteboardRequestActivityLambdas {

    public static final WhiteboardRequestActivityLambdas INSTANCE = new WhiteboardRequestActivityLambdas();

    private static Function3 yesLambda;
    private static Function3 noLambda;
    private static Function2 titleLambda;

    static {
        yesLambda = new ComposableLambdaImpl(false, -520666136,
                (Function3<RowScope, Composer, Integer, Unit>) WhiteboardRequestActivityLambdas::yesContent);
        noLambda = new ComposableLambdaImpl(false, 1930665450,
                (Function3<RowScope, Composer, Integer, Unit>) WhiteboardRequestActivityLambdas::noContent);
        titleLambda = new ComposableLambdaImpl(false, 1522821999,
                (Function2<Composer, Integer, Unit>) WhiteboardRequestActivityLambdas::titleContent);
    }

    private static Unit titleContent(Composer composer, int i) {
        // changed is false only when the low two bits are exactly 10 in binary. For example, i = 2
        // or 6 gives false, while i = 3 or 0 gives true. Bit 0 is passed on separately.
        boolean changed = (i & 3) != 2;
        int param = i & 1;
        GapComposer composer1 = (GapComposer) composer;
        // When shouldExecute returns false, the composer skips to the end of this group and keeps
        // the text emitted on the previous pass.
        if (composer1.shouldExecute(changed, param)) {
            TextKt.Text_Nvy7gAk(AppLangKt.tr("whiteboard.request_title", "درخواست تخته مشترک"), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer1, 0, 0, 262142);
        } else {
            composer1.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit noContent(RowScope textButton, Composer composer, int i) {
        // getClass() acts only as a null check here, throwing NullPointerException for a null
        // scope. The scope is otherwise unused.
        textButton.getClass();
        // 17 is binary 10001, so only bits 0 and 4 are checked. For example, i = 16 gives changed
        // false, while i = 17 or 0 gives true.
        boolean changed = (i & 17) != 16;
        int param = i & 1;
        GapComposer composer1 = (GapComposer) composer;
        if (composer1.shouldExecute(changed, param)) {
            TextKt.Text_Nvy7gAk(AppLangKt.tr("common.no", "خیر"), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer1, 0, 0, 262142);
        } else {
            composer1.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit yesContent(RowScope textButton, Composer composer, int i) {
        textButton.getClass();
        boolean changed = (i & 17) != 16;
        int param = i & 1;
        GapComposer composer1 = (GapComposer) composer;
        if (composer1.shouldExecute(changed, param)) {
            TextKt.Text_Nvy7gAk(AppLangKt.tr("common.yes", "بله"), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer1, 0, 0, 262142);
        } else {
            composer1.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getYesLambda$app_release() {
        return yesLambda;
    }

    public final Function2 getTitleLambda$app_release() {
        return titleLambda;
    }

    public final Function3 getNoLambda$app_release() {
        return noLambda;
    }
}
