/*
 * Implements Function2 so that one class can stand for many composable callbacks, chosen by the
 * byte classId. The constructor fixes classId, a Function0 and an int value. invoke passes those
 * two captured values, together with the composer and the unboxed $changed flags, to the static
 * method that matches the tag. TermsActivityKt creates it with tag 0 as the restart block of
 * TermsScreen.
 */
package ir.telvevo;

import androidx.compose.runtime.Composer;

import ir.telvevo.ble.AddGadgetDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The three fields are set only in the constructor and are read on every invoke.
 */
public final class TermsActivityKt$$ExternalSyntheticLambda1 implements Function2 {
    public final byte classId;
    public final Function0 function;
    public final int value;

    /**
     * The byte comes last in the argument list but selects the branch in invoke, so callers must
     * pass the tag that matches their screen.
     */
    public TermsActivityKt$$ExternalSyntheticLambda1(Function0 function0, int i, byte b) {
        classId = b;
        this.function = function0;
        value = i;

    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        byte b = classId;
        int i = value;
        Function0 function0 = function;
        // Tags 0 to 13 each call one screen's helper with the arguments in the same order:
        // function, value, composer, flags.
        switch (b) {
            case 0 -> {
                // Tag 0 reaches recomposeTermsScreen in TermsActivityKt, which calls TermsScreen
                // again.
                return TermsActivityKt.$r8$lambda$nvdCmO3bhGaNjtcll2A2O6sCDJc(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 1 -> {
                return AboutUsActivityKt.$r8$lambda$BBc__ceMp_seVPU434qNljFXl_s(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 2 -> {
                return AppLockActivityKt.$r8$lambda$Ea2nFv663f4WP398JsOLOaeMTsE(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 3 -> {
                return CreateClassActivityKt.$r8$lambda$MFjQIMqixaA0V_VxzeN14M8gwlE(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 4 -> {
                return MyBanooActivityKt.$r8$lambda$4o1apcJ5uI_ezg7L7r_cIDC8mtw(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 5 -> {
                return MyBrushActivityKt.$r8$lambda$xZU09vIM4I14JCSa84AVyffXW_4(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 6 -> {
                return MyDaroyarActivityKt.$r8$lambda$BRVT_baZK0gKU_61hXE07gHQT8c(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 7 -> {
                return MyGuardActivityKt.$r8$lambda$n8OiBwm0OVe75AUQAmoejoKZeYI(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 8 -> {
                return MyNobatActivityKt.$r8$lambda$iDHHkt2uJBuRDyNQJNSbggggpE0(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 9 -> {
                return QrLoginScanActivityKt.$r8$lambda$DuB_O_kK86KZHdxV1wjUBYgxSsw(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 10 -> {
                return ReferralStatsActivityKt.$r8$lambda$0OnSWU0EAPCH_WZK6WaZIDWWAGk(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 11 -> {
                return SettingsActivityKt.$r8$lambda$1zmHRqQ_fYA7fuL9ODZQ0pxlzUw(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            case 12 -> {
                return SubscriptionStatusActivityKt.$r8$lambda$D6Qfdclx_HPI_Am_75Z51VcWhRQ(function0, i,
                        (Composer) $composer, ((Integer) $changed).intValue());
            }
            case 13 -> {
                return WebSessionsActivityKt.$r8$lambda$sqTHmGfTrQ3ph5Uebqo0VmvTnSA(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
            // Every tag not listed above, including negative bytes, goes to the AddGadgetDialogKt
            // helper.
            default -> {
                return AddGadgetDialogKt.$r8$lambda$O2Raf175rRt37tgucP0ssQeAg1k(function0, i, (Composer) $composer,
                        ((Integer) $changed).intValue());
            }
        }
    }
}
