/*
 * Adapts a two-argument composable call (composer plus change flags) into a call to one of
 * nineteen screen content functions, passing the single captured callback through unchanged. The
 * byte lambdaKind, fixed at construction, is the only thing that picks the target, so one class
 * serves the navigation icon and action slots of many screens.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

/**
 * Composable lambda capturing a single callback; [lambdaKind] selects which screen's content is invoked.
 */
class SantralAdminsKtCallbackContentLambda(
    @JvmField val callback: Function0<*>?,
    @JvmField val lambdaKind: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Returns whatever the selected content function returns; p1 must be a Composer or null and p2
     * must be a non-null Int, otherwise the cast throws before any content is called.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer?
        val changed = p2 as Int
        // Values 0 to 17 map one-to-one to the branches below; any other byte, including 18 and
        // negative values such as -1, falls through to the wallpaper picker's actions content.
        return when (lambdaKind.toInt()) {
            0 -> SantralAdminsKt.navigationIconContent(callback, composer, changed)
            1 -> MiniAppsExploreKt.navigationIconContent(callback, composer, changed)
            2 -> MyBusinessesActivityKt.navigationIconContent(callback, composer, changed)
            3 -> ReferralStatsActivityKt.navigationIconContent(callback, composer, changed)
            4 -> ReferralStatsActivityKt.actionsContent(callback, composer, changed)
            5 -> SantralAdminsKt.actionsContent(callback, composer, changed)
            6 -> SantralInfoActivityKt.navigationIconContent(callback, composer, changed)
            7 -> SantralSettingsActivityKt.navigationIconContent(callback, composer, changed)
            8 -> SantralSettingsActivityKt.actionsContent(callback, composer, changed)
            9 -> SantralSetupActivityKt.navigationIconContent(callback, composer, changed)
            10 -> SantralSetupActivityKt.actionsContent(callback, composer, changed)
            11 -> SettingsActivityKt.navigationIconContent(callback, composer, changed)
            12 -> SettingsActivityKt.actionsContent(callback, composer, changed)
            13 -> SubscriptionStatusActivityKt.navigationIconContent(callback, composer, changed)
            14 -> TermsActivityKt.navigationIconContent(callback, composer, changed)
            15 -> TermsActivityKt.actionsContent(callback, composer, changed)
            16 -> UserSelectionActivityKt.navigationIconContent(callback, composer, changed)
            17 -> WallpaperPickerActivityKt.navigationIconContent(callback, composer, changed)
            else -> WallpaperPickerActivityKt.actionsContent(callback, composer, changed)
        }
    }
}
