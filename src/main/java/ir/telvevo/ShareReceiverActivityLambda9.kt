/*
 * Captures a link preview, two texts and the caller's changed flags as a composable function
 * object that renders one of two preview layouts.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

internal class ShareReceiverActivityLambda9(private val preview: ExtractedLinkPreview, private val firstText: String, private val secondText: String, private val changedFlags: Int, private val classId: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Only classId 0 yields the card, and any other value yields the compact form.
        when (classId) {
            0 -> shareLinkPreviewCard(preview, firstText, secondText, changedFlags, composer, changed)
            else -> shareLinkPreviewCompact(preview, firstText, secondText, changedFlags, composer, changed)
        }
    }
}
