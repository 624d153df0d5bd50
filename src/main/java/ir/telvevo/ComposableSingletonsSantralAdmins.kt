package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.text.font.FontWeight
import androidx.datastore.preferences.protobuf.`Utf8$SafeProcessor`

import kotlin.jdk7.AutoCloseableKt

/**
 * Each val in this object is created once, when the object is first used, so every access hands
 * back the same lambda instance instead of a new allocation.
 */
internal object `ComposableSingletons$SantralAdminsKt` {
    /**
     * The integer key matches the number in the field name, with a leading underscore standing for
     * a minus sign: `lambda$_394828836` carries -394828836. Keep name and key in step when adding
     * a field. The dispatcher id picks the body, and 0 renders the phone-number placeholder.
     */
    internal val `lambda$1993190413`: Function2<Composer, Int, Any?> =
        ComposableLambdaImpl(false, 1993190413, `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(0))

    internal val `lambda$_394828836`: Function2<Composer, Int, Any?> =
        ComposableLambdaImpl(false, -394828836, `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(17))

    internal val `lambda$_485309915`: Function2<Composer, Int, Any?> =
        ComposableLambdaImpl(false, -485309915, `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(19))

    /**
     * These five take a RowScope receiver, so they are three-argument functions. They go through
     * the SantralTabKt dispatcher with ids 3 to 7 rather than the two-argument one used above.
     */
    internal val `lambda$567475405`: Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaImpl(false, 567475405, `ComposableSingletons$SantralTabKt$$ExternalSyntheticLambda0`(3))

    internal val `lambda$_1079887537`: Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaImpl(false, -1079887537, `ComposableSingletons$SantralTabKt$$ExternalSyntheticLambda0`(4))

    internal val `lambda$456099734`: Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaImpl(false, 456099734, `ComposableSingletons$SantralTabKt$$ExternalSyntheticLambda0`(5))

    internal val `lambda$_851042664`: Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaImpl(false, -851042664, `ComposableSingletons$SantralTabKt$$ExternalSyntheticLambda0`(6))

    internal val `lambda$_561749893`: Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaImpl(false, -561749893, `ComposableSingletons$SantralTabKt$$ExternalSyntheticLambda0`(7))

    /**
     * Ids 22, 20, 18 and 21 here must match the branches of the two-argument dispatcher. A
     * mismatched id shows a different label with no error.
     */
    internal val `lambda$_1445608291`: Function2<Composer, Int, Any?> =
        ComposableLambdaImpl(false, -1445608291, `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(22))

    internal val `lambda$_1445864172`: Function2<Composer, Int, Any?> =
        ComposableLambdaImpl(false, -1445864172, `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(20))

    internal val `lambda$_1867813202`: Function2<Composer, Int, Any?> =
        ComposableLambdaImpl(false, -1867813202, `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(18))

    internal val `lambda$_1941248539`: Function2<Composer, Int, Any?> =
        ComposableLambdaImpl(false, -1941248539, `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(21))

    /**
     * Each entry only forwards to the content function named after its key. The dispatchers call
     * these entries by name, so renaming one breaks its branch.
     */
    @JvmStatic
    fun `$r8$lambda$20GPUpYepIgZVynAKBYI5_QHjZc`(composer: Composer, changed: Int) =
        lambdaNeg1445608291Content(composer, changed)

    @JvmStatic
    fun `$r8$lambda$218YmlJbtKAw_4XAgW1rYgufmfY`(composer: Composer, changed: Int) =
        lambdaNeg485309915Content(composer, changed)

    @JvmStatic
    fun `$r8$lambda$Ou9AOeezfY3WpLb3O4un6r56erc`(scope: RowScope, composer: Composer, changed: Int) =
        lambda456099734Content(scope, composer, changed)

    @JvmStatic
    fun `$r8$lambda$SBy6M5p91OOxFBypXoEeNrpNCvw`(scope: RowScope, composer: Composer, changed: Int) =
        lambdaNeg561749893Content(scope, composer, changed)

    @JvmStatic
    fun `$r8$lambda$VIHcIzItHZAisQTvrAbVf9qGqNA`(scope: RowScope, composer: Composer, changed: Int) =
        lambdaNeg1079887537Content(scope, composer, changed)

    @JvmStatic
    fun `$r8$lambda$b4itL1PgP_38NNjpNvIlxRGqQG8`(scope: RowScope, composer: Composer, changed: Int) =
        lambdaNeg851042664Content(scope, composer, changed)

    @JvmStatic
    fun `$r8$lambda$cGiVeQVnjAOBb8mvLS5K0uMKwb0`(composer: Composer, changed: Int) =
        lambda1993190413Content(composer, changed)

    @JvmStatic
    fun `$r8$lambda$dO9NjUB7f2dQeHilAPEoNLixIy4`(composer: Composer, changed: Int) =
        lambdaNeg394828836Content(composer, changed)

    @JvmStatic
    fun `$r8$lambda$hkDogkGD2qhfGMelQs6BXisCziA`(scope: RowScope, composer: Composer, changed: Int) =
        lambda567475405Content(scope, composer, changed)

    @JvmStatic
    fun `$r8$lambda$jzWdXNiPGVZ4_Ra9B70vmLVxUn4`(composer: Composer, changed: Int) =
        lambdaNeg1941248539Content(composer, changed)

    @JvmStatic
    fun `$r8$lambda$vK4IrOehCc7JmgjRGvhryXJz34w`(composer: Composer, changed: Int) =
        lambdaNeg1445864172Content(composer, changed)

    @JvmStatic
    fun `$r8$lambda$xS4xWoBasrhLnUEwrjNBaz7Ju4w`(composer: Composer, changed: Int) =
        lambdaNeg1867813202Content(composer, changed)

    /**
     * Placeholder text for the mobile field. It is a plain literal with no tr call, so it reads
     * the same in every language.
     */
    private fun lambda1993190413Content(
        composer: Composer,
        changed: Int
    ) {
        // The body runs unless changed has its low two bits equal to 2. For example, changed = 2
        // gives 2 and 3 = 2, so the block may skip, while changed = 3 gives 3, so it runs. The low
        // bit is passed separately as the first argument.
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 3 != 2)) {
            TextKt.Text_Nvy7gAk(
                "09xxxxxxxxx",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                262142
            )
        } else {
            // Skipping keeps what is already in the composition and emits nothing new.
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg394828836Content(
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 3 != 2)) {
            // Delete icon with a translated content description and a fixed color literal as its
            // tint rather than a theme color.
            IconKt.Icon_ww6aTOc_2(
                `Utf8$SafeProcessor`.getDelete(),
                tr(
                    "common.delete",
                    "\u062d\u0630\u0641"
                ),
                null,
                BrushKt.Color(4292030255L),
                composer,
                3072,
                4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg485309915Content(
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 3 != 2)) {
            // Every label goes through tr with a dotted key and an escaped literal. Keep the two
            // paired when changing wording.
            TextKt.Text_Nvy7gAk(
                tr(
                    "santral.admins_name_optional",
                    "\u0646\u0627\u0645 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)"
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                262142
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg1445864172Content(
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 3 != 2)) {
            // Titles and confirm-style buttons pass FontWeight.Bold in the sixth argument. These
            // calls use different trailing integers (1572864, 262078) than the plain calls (0,
            // 262142). Change those integers together with the arguments rather than copying them
            // from a plain call.
            TextKt.Text_Nvy7gAk(
                tr(
                    "santral.admins_verify_title",
                    "\ud83d\udd10 \u06a9\u062f\u0650 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0627\u0646\u062a\u0631\u0627\u0644"
                ),
                null,
                0L,
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                1572864,
                0,
                262078
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg1867813202Content(
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 3 != 2)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "santral.admins_mobile",
                    "\u0634\u0645\u0627\u0631\u0647\u0654 \u0645\u0648\u0628\u0627\u06cc\u0644"
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                262142
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg1941248539Content(
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 3 != 2)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "santral.admins_code_6",
                    "\u06a9\u062f\u0650 \u06f6 \u0631\u0642\u0645\u06cc"
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                262142
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg1445608291Content(
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 3 != 2)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "santral.admins_title",
                    "\ud83d\udc65 \u0645\u062f\u06cc\u0631\u0627\u0646\u0650 \u0633\u0627\u0646\u062a\u0631\u0627\u0644"
                ),
                null,
                0L,
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                1572864,
                0,
                262078
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambda567475405Content(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // With a RowScope receiver, the skip test uses mask 17 against 16 instead of 3 against 2.
        // For example, changed = 16 may skip, while changed = 17 or 0 runs the body.
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 17 != 16)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "common.confirm",
                    "\u062a\u0623\u06cc\u06cc\u062f"
                ),
                null,
                0L,
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                1572864,
                0,
                262078
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg1079887537Content(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Cancel keeps normal weight, so its trailing integers match the plain label calls.
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 17 != 16)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "common.cancel",
                    "\u0627\u0646\u0635\u0631\u0627\u0641"
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                262142
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambda456099734Content(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 17 != 16)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "santral.admins_add_update",
                    "\u0627\u0641\u0632\u0648\u062f\u0646 / \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc"
                ),
                null,
                0L,
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                1572864,
                0,
                262078
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg851042664Content(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 17 != 16)) {
            TextKt.Text_Nvy7gAk(
                tr(
                    "common.close",
                    "\u0628\u0633\u062a\u0646"
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                262142
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun lambdaNeg561749893Content(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        if ((composer as GapComposer).shouldExecute(changed and 1, changed and 17 != 16)) {
            // The only label here that sets its own size, AutoCloseableKt.getSp(12) in the fourth
            // argument. Its trailing integers (24576, 262126) differ from both the plain and the
            // bold calls.
            TextKt.Text_Nvy7gAk(
                tr(
                    "common.edit",
                    "\u0648\u06cc\u0631\u0627\u06cc\u0634"
                ),
                null,
                0L,
                AutoCloseableKt.getSp(12),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                24576,
                0,
                262126
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
