/*
 * Dispatches calls made on one Function2<Composer, Int, Unit> class to one of thirty composable
 * bodies in three singleton objects, picked by the byte stored in classId. Codes 0 to 5 go to the
 * info activity's object, 6 to 11 to the settings activity's object, and 12 upward to the setup
 * activity's object. The Composer and the int are forwarded unchanged, so each target sees exactly
 * what the caller passed. One instance per code is enough, because the code is the only state
 * held.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

// One function object shared by several composable lambdas; classId selects the target.
class SantralComposableLambda(val classId: Byte) : Function2<Composer, Int, Unit> {
    /**
     * This method does no composition work of its own; it only selects and calls the target.
     */
    override fun invoke(composer: Composer, integer: Int) {
        // The byte is widened with toInt, which keeps its sign, so -1 stays -1 and matches no
        // numbered branch.
        when (classId.toInt()) {
            0 -> ComposableSingletonsSantralInfoActivity.lambda0(composer, integer)
            1 -> ComposableSingletonsSantralInfoActivity.lambda1(composer, integer)
            2 -> ComposableSingletonsSantralInfoActivity.lambda2(composer, integer)
            3 -> ComposableSingletonsSantralInfoActivity.lambda3(composer, integer)
            4 -> ComposableSingletonsSantralInfoActivity.lambda4(composer, integer)
            5 -> ComposableSingletonsSantralInfoActivity.lambda5(composer, integer)
            // From code 6 onward, the targets are in the settings activity's object.
            6 -> ComposableSingletonsSantralSettingsActivity.lambda6(composer, integer)
            7 -> ComposableSingletonsSantralSettingsActivity.lambda7(composer, integer)
            8 -> ComposableSingletonsSantralSettingsActivity.lambda8(composer, integer)
            9 -> ComposableSingletonsSantralSettingsActivity.lambda9(composer, integer)
            10 -> ComposableSingletonsSantralSettingsActivity.lambda10(composer, integer)
            11 -> ComposableSingletonsSantralSettingsActivity.lambda11(composer, integer)
            // Codes 12 through 29 all go to the setup activity's object, making it the largest
            // group with eighteen entries.
            12 -> ComposableSingletonsSantralSetupActivity.lambda12(composer, integer)
            13 -> ComposableSingletonsSantralSetupActivity.lambda13(composer, integer)
            14 -> ComposableSingletonsSantralSetupActivity.lambda14(composer, integer)
            15 -> ComposableSingletonsSantralSetupActivity.lambda15(composer, integer)
            16 -> ComposableSingletonsSantralSetupActivity.lambda16(composer, integer)
            17 -> ComposableSingletonsSantralSetupActivity.lambda17(composer, integer)
            18 -> ComposableSingletonsSantralSetupActivity.lambda18(composer, integer)
            19 -> ComposableSingletonsSantralSetupActivity.lambda19(composer, integer)
            20 -> ComposableSingletonsSantralSetupActivity.lambda20(composer, integer)
            21 -> ComposableSingletonsSantralSetupActivity.lambda21(composer, integer)
            22 -> ComposableSingletonsSantralSetupActivity.lambda22(composer, integer)
            23 -> ComposableSingletonsSantralSetupActivity.lambda23(composer, integer)
            24 -> ComposableSingletonsSantralSetupActivity.lambda24(composer, integer)
            25 -> ComposableSingletonsSantralSetupActivity.lambda25(composer, integer)
            26 -> ComposableSingletonsSantralSetupActivity.lambda26(composer, integer)
            27 -> ComposableSingletonsSantralSetupActivity.lambda27(composer, integer)
            // Any code not matched above falls to the else branch and runs lambda29. That covers
            // 29, anything above 29 and any negative byte.
            28 -> ComposableSingletonsSantralSetupActivity.lambda28(composer, integer)
            else -> ComposableSingletonsSantralSetupActivity.lambda29(composer, integer)
        }
    }
}
