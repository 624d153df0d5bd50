/*
 * Maps a one-byte class id to one of the composable content functions and acts as a plain
 * (Composer, Int) -> Unit function. Each instance is fixed to one target when it is built, so a
 * single class can stand in for many composable lambdas. A call forwards the composer and the
 * changed flags unchanged to that target. Ids 0 to 28 each name one target from the login, in-app
 * camera, media picker, media preview or label print content. Any other id, negative bytes
 * included, runs previewContent9.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

// Invokes one of several composable lambdas selected by classId.
internal class ComposableLambdaDispatcher(
    private val classId: Byte,
) : (Composer, Int) -> Unit {
    /**
     * Returns nothing and keeps no state between calls; which content runs depends only on
     * classId, so repeated calls on one instance always reach the same target.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The byte is widened to Int before matching, so a negative byte such as -1 stays -1,
        // matches no numbered branch and falls through to the else branch.
        when (classId.toInt()) {
            // Login content is split: id 0 reaches loginContent1, and ids 7 to 18 reach
            // loginContent2 to loginContent13 in order.
            0 -> ComposableSingletonsLoginActivityKt.loginContent1(
                composer,
                changed,
            )

            // Ids 1 to 4 reach cameraContent1 to cameraContent4 in order.
            1 -> ComposableSingletonsInAppCameraActivityKt.cameraContent1(
                composer,
                changed,
            )

            2 -> ComposableSingletonsInAppCameraActivityKt.cameraContent2(
                composer,
                changed,
            )

            3 -> ComposableSingletonsInAppCameraActivityKt.cameraContent3(
                composer,
                changed,
            )

            4 -> ComposableSingletonsInAppCameraActivityKt.cameraContent4(
                composer,
                changed,
            )

            // At runtime a composable lambda takes the composer and change flags.
            5 -> (backIconContent as (Composer, Int) -> Unit)(
                composer,
                changed,
            )

            // Same cast as id 5, applied to the label print screen's printerIpLabel, which takes
            // no receiver.
            6 -> (printerIpLabel as (Composer, Int) -> Unit)(
                composer,
                changed,
            )

            7 -> ComposableSingletonsLoginActivityKt.loginContent2(
                composer,
                changed,
            )

            8 -> ComposableSingletonsLoginActivityKt.loginContent3(
                composer,
                changed,
            )

            9 -> ComposableSingletonsLoginActivityKt.loginContent4(
                composer,
                changed,
            )

            10 -> ComposableSingletonsLoginActivityKt.loginContent5(
                composer,
                changed,
            )

            11 -> ComposableSingletonsLoginActivityKt.loginContent6(
                composer,
                changed,
            )

            12 -> ComposableSingletonsLoginActivityKt.loginContent7(
                composer,
                changed,
            )

            13 -> ComposableSingletonsLoginActivityKt.loginContent8(
                composer,
                changed,
            )

            14 -> ComposableSingletonsLoginActivityKt.loginContent9(
                composer,
                changed,
            )

            15 -> ComposableSingletonsLoginActivityKt.loginContent10(
                composer,
                changed,
            )

            16 -> ComposableSingletonsLoginActivityKt.loginContent11(
                composer,
                changed,
            )

            17 -> ComposableSingletonsLoginActivityKt.loginContent12(
                composer,
                changed,
            )

            18 -> ComposableSingletonsLoginActivityKt.loginContent13(
                composer,
                changed,
            )

            // Ids 19 and 20 reach the media picker's two content functions.
            19 -> ComposableSingletonsMediaPickerActivityKt.pickerContent1(
                composer,
                changed,
            )

            20 -> ComposableSingletonsMediaPickerActivityKt.pickerContent2(
                composer,
                changed,
            )

            // Ids 21 to 28 reach previewContent1 to previewContent8 in order.
            21 -> ComposableSingletonsMediaPreviewActivityKt.previewContent1(
                composer,
                changed,
            )

            22 -> ComposableSingletonsMediaPreviewActivityKt.previewContent2(
                composer,
                changed,
            )

            23 -> ComposableSingletonsMediaPreviewActivityKt.previewContent3(
                composer,
                changed,
            )

            24 -> ComposableSingletonsMediaPreviewActivityKt.previewContent4(
                composer,
                changed,
            )

            25 -> ComposableSingletonsMediaPreviewActivityKt.previewContent5(
                composer,
                changed,
            )

            26 -> ComposableSingletonsMediaPreviewActivityKt.previewContent6(
                composer,
                changed,
            )

            27 -> ComposableSingletonsMediaPreviewActivityKt.previewContent7(
                composer,
                changed,
            )

            // Id 28 is the last numbered branch; previewContent9 has no id of its own and is
            // reached only through the else branch.
            28 -> ComposableSingletonsMediaPreviewActivityKt.previewContent8(
                composer,
                changed,
            )

            else -> ComposableSingletonsMediaPreviewActivityKt.previewContent9(
                composer,
                changed,
            )
        }
    }
}
