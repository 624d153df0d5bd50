/*
 * Builds the fixed text pieces of the add-gadget dialog as composable lambdas and exposes them
 * through getters on a single INSTANCE. Each lambda is created once in the static initializer with
 * a numeric key and stored in a static field. A getter returns that stored object, so callers get
 * the same lambda every time. When composed, each body checks the change flags, then either draws
 * one Text whose string comes from AppLangKt.tr with a key and a fallback, or skips its group.
 * Function3 lambdas take a RowScope first; Function2 lambdas take only the composer and flags.
 */
package ir.telvevo.ble;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import ir.telvevo.AppLangKt;

import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$AddGadgetDialogKt {
    /**
     * The getters are instance methods, so callers reach the shared lambdas through this one
     * object; the lambdas themselves live in static fields.
     */
    public static final ComposableSingletons$AddGadgetDialogKt INSTANCE = new ComposableSingletons$AddGadgetDialogKt();
    /**
     * The getters return these fields without a null check, so the fields are only meaningful
     * after the static initializer has run, which the JVM does before the first getter call.
     */
    private static Function3 rescanButtonText;
    private static Function3 deleteButtonText;
    private static Function3 retryButtonText;
    private static Function3 retryButtonTextSecond;
    private static Function2 deleteBodyText;
    private static Function3 cancelButtonText;
    private static Function3 connectButtonText;
    private static Function2 wifiPasswordLabel;
    private static Function2 wifiSsidLabel;
    private static Function2 dialogTitleText;

    /**
     * The first argument to shouldExecute is false only when changed & 17 equals 16. For example,
     * changed = 16 gives 16 and false, so the composer may skip the body, while changed = 17 gives
     * 17 and true. Bit 0 of changed is passed on as the second argument.
     */
    private static final Unit rescanButtonText$lambda$1(RowScope scope, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            // The first argument is a lookup key and the second is the fallback text; which string
            // appears is decided inside AppLangKt.tr.
            String text = AppLangKt.tr("gadget.rescan", "\u0627\u0633\u06a9\u0646\u0650 \u062f\u0648\u0628\u0627\u0631\u0647");
            // The size is set here to 11 sp, while the retry, cancel and connect labels pass 0L
            // and so take the theme's default size.
            long sp = AutoCloseableKt.getSp(11);
            TextKt.Text_Nvy7gAk(text, null, 0L, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262126);
        } else {
            // When the body is not run, the composer skips to the end of this lambda's group, so
            // the Text drawn before stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit deleteButtonText$lambda$2(RowScope scope, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            // The leading emoji is part of the fallback string, so a translation under this key
            // decides on its own whether the icon appears.
            String text = AppLangKt.tr("gadget.delete_btn", "\ud83d\uddd1\ufe0f \u062d\u0630\u0641");
            long sp = AutoCloseableKt.getSp(12);
            // The color is read from the current MaterialTheme through composer.consume, so the
            // label follows the theme's error color, and a theme change alters it without any
            // change here.
            TextKt.Text_Nvy7gAk(text, null, ((MaterialTheme$Values) composer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.error, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Plain label: only the text is given, and color and size fall back to the Text defaults.
     */
    private static final Unit retryButtonText$lambda$3(RowScope scope, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            String text = AppLangKt.tr("common.retry", "\u062a\u0644\u0627\u0634\u0650 \u062f\u0648\u0628\u0627\u0631\u0647");
            TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The body, key and fallback match retryButtonText, but this is a separate lambda with its own
     * key, 1199858106, held in its own field.
     */
    private static final Unit retryButtonTextSecond$lambda$4(RowScope scope, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            String text = AppLangKt.tr("common.retry", "\u062a\u0644\u0627\u0634\u0650 \u062f\u0648\u0628\u0627\u0631\u0647");
            TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * With no RowScope parameter, the mask is 3 rather than 17, so shouldExecute gets false only
     * when changed & 3 equals 2. For example, changed = 2 gives false, while changed = 0 or 3
     * gives true.
     */
    private static final Unit deleteBodyText$lambda$5(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The long explanatory body text comes through the same tr lookup; its fallback is one
            // literal, so changing the copy means editing this string or the translation under
            // "gadget.delete_body".
            String text = AppLangKt.tr("gadget.delete_body", "\u0628\u0639\u062f\u0650 \u062d\u0630\u0641\u060c \u062a\u0648\u06a9\u0646\u0650 \u0627\u06cc\u0646 \u06af\u062c\u062a \u0628\u0644\u0627\u0641\u0627\u0635\u0644\u0647 \u0628\u0627\u0637\u0644 \u0645\u06cc\u200c\u0634\u0648\u062f \u0648 \u062f\u06cc\u06af\u0631 \u0628\u0647 \u0627\u06a9\u0627\u0646\u062a\u062a \u0648\u0635\u0644 \u0646\u0645\u06cc\u200c\u0634\u0648\u062f. \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647\u200c\u06cc \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627\u06cc\u062f \u062e\u0648\u062f\u0650 \u06af\u062c\u062a \u0631\u0627 \u0631\u06cc\u0633\u062a \u06a9\u0646\u06cc: \u062f\u06a9\u0645\u0647\u200c\u06cc \u0631\u06cc\u0633\u062a \u0631\u0648 \u06f1\u06f0 \u062b\u0627\u0646\u06cc\u0647 \u0646\u06af\u0647\u200c\u062f\u0627\u0631 (\u0647\u0631 \u0648\u0642\u062a\u060c \u0646\u06cc\u0627\u0632\u06cc \u0628\u0647 \u0631\u0648\u0634\u0646\u200c\u06a9\u0631\u062f\u0646\u0650 \u062a\u0627\u0632\u0647 \u0646\u06cc\u0633\u062a) \u062a\u0627 \u0628\u06cc\u0628 \u0628\u0632\u0646\u0647 \u0648 \u062e\u0648\u062f\u0634 \u0631\u06cc\u200c\u0627\u0633\u062a\u0627\u0631\u062a \u0628\u0634\u0647 \u0648 \u0628\u0631\u06af\u0631\u062f\u0647 \u0628\u0647 \u062d\u0627\u0644\u062a\u0650 \u0622\u0645\u0627\u062f\u0647\u200c\u06cc \u062c\u0641\u062a\u200c\u0634\u062f\u0646.");
            // The body text is drawn at 13 sp, larger than the 11 sp and 12 sp button labels.
            TextKt.Text_Nvy7gAk(text, null, 0L, AutoCloseableKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes a RowScope like the other button labels, with only the text set.
     */
    private static final Unit cancelButtonText$lambda$6(RowScope scope, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            String text = AppLangKt.tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641");
            TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same shape as the cancel label, under the key "gadget.connect".
     */
    private static final Unit connectButtonText$lambda$7(RowScope scope, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            String text = AppLangKt.tr("gadget.connect", "\u0627\u062a\u0635\u0627\u0644");
            TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * A Function2 that takes no RowScope, suited to a plain content slot such as a field label.
     */
    private static final Unit wifiPasswordLabel$lambda$8(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            String text = AppLangKt.tr("gadget.wifi_password", "\u0631\u0645\u0632\u0650 \u0648\u0627\u06cc\u200c\u0641\u0627\u06cc");
            TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The fallback shown here includes the literal "(SSID)" after the translated words.
     */
    private static final Unit wifiSsidLabel$lambda$9(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            String text = AppLangKt.tr("gadget.wifi_ssid", "\u0646\u0627\u0645\u0650 \u0648\u0627\u06cc\u200c\u0641\u0627\u06cc (SSID)");
            TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Title label drawn with the default Text style, so its look comes entirely from the
     * surrounding theme.
     */
    private static final Unit dialogTitleText$lambda$10(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            String text = AppLangKt.tr("gadget.dialog_title", "\u0627\u0641\u0632\u0648\u062f\u0646\u0650 \u06af\u062c\u062a");
            TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter's name holds its lambda's key, with a leading underscore standing for the minus
     * sign: this one returns the lambda created with key -1083000573.
     */
    public final Function3 getLambda$_1083000573$app_release() {
        return rescanButtonText;
    }

    public final Function3 getLambda$_1660224220$app_release() {
        return deleteButtonText;
    }

    public final Function3 getLambda$_582924623$app_release() {
        return retryButtonText;
    }

    public final Function3 getLambda$1199858106$app_release() {
        return retryButtonTextSecond;
    }

    public final Function2 getLambda$155387056$app_release() {
        return deleteBodyText;
    }

    public final Function3 getLambda$1813405738$app_release() {
        return cancelButtonText;
    }

    public final Function3 getLambda$1979488138$app_release() {
        return connectButtonText;
    }

    public final Function2 getLambda$311120608$app_release() {
        return wifiPasswordLabel;
    }

    public final Function2 getLambda$88615818$app_release() {
        return wifiSsidLabel;
    }

    public final Function2 getLambda$981996067$app_release() {
        return dialogTitleText;
    }

    static {
        // Each field is assigned exactly once here. The anonymous Function3 casts its three Object
        // arguments and unboxes the Integer before calling the private body, so a wrong argument
        // type fails with a ClassCastException.
        rescanButtonText = ComposableLambdaKt.composableLambdaInstance(-1083000573, false, new Function3() {
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                return ComposableSingletons$AddGadgetDialogKt.rescanButtonText$lambda$1((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            }
        });
        deleteButtonText = ComposableLambdaKt.composableLambdaInstance(-1660224220, false, new Function3() {
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                return ComposableSingletons$AddGadgetDialogKt.deleteButtonText$lambda$2((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            }
        });
        retryButtonText = ComposableLambdaKt.composableLambdaInstance(-582924623, false, new Function3() {
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                return ComposableSingletons$AddGadgetDialogKt.retryButtonText$lambda$3((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            }
        });
        // A distinct instance with a positive key, even though it calls a body identical to
        // retryButtonText's.
        retryButtonTextSecond = ComposableLambdaKt.composableLambdaInstance(1199858106, false, new Function3() {
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                return ComposableSingletons$AddGadgetDialogKt.retryButtonTextSecond$lambda$4((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            }
        });
        // The Function2 wrappers take only the composer and the boxed flags, matching the bodies
        // that take no RowScope.
        deleteBodyText = ComposableLambdaKt.composableLambdaInstance(155387056, false, new Function2() {
            public final Object invoke(Object obj, Object obj2) {
                return ComposableSingletons$AddGadgetDialogKt.deleteBodyText$lambda$5((Composer) obj, ((Integer) obj2).intValue());
            }
        });
        cancelButtonText = ComposableLambdaKt.composableLambdaInstance(1813405738, false, new Function3() {
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                return ComposableSingletons$AddGadgetDialogKt.cancelButtonText$lambda$6((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            }
        });
        connectButtonText = ComposableLambdaKt.composableLambdaInstance(1979488138, false, new Function3() {
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                return ComposableSingletons$AddGadgetDialogKt.connectButtonText$lambda$7((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            }
        });
        // Created with key 311120608, returned by getLambda$311120608$app_release.
        wifiPasswordLabel = ComposableLambdaKt.composableLambdaInstance(311120608, false, new Function2() {
            public final Object invoke(Object obj, Object obj2) {
                return ComposableSingletons$AddGadgetDialogKt.wifiPasswordLabel$lambda$8((Composer) obj, ((Integer) obj2).intValue());
            }
        });
        wifiSsidLabel = ComposableLambdaKt.composableLambdaInstance(88615818, false, new Function2() {
            public final Object invoke(Object obj, Object obj2) {
                return ComposableSingletons$AddGadgetDialogKt.wifiSsidLabel$lambda$9((Composer) obj, ((Integer) obj2).intValue());
            }
        });
        // Last of the ten lambdas built here; its key, 981996067, matches
        // getLambda$981996067$app_release.
        dialogTitleText = ComposableLambdaKt.composableLambdaInstance(981996067, false, new Function2() {
            public final Object invoke(Object obj, Object obj2) {
                return ComposableSingletons$AddGadgetDialogKt.dialogTitleText$lambda$10((Composer) obj, ((Integer) obj2).intValue());
            }
        });
    }
}
