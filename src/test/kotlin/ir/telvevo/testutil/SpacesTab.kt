package ir.telvevo.testutil

import android.Manifest
import android.app.Activity
import ir.telvevo.tr
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowChoreographer

/**
 * A signed-in user's way to a page of the spaces tab: the launcher icon, the home screen's spaces tab, then the
 * page's tab ([page]: its label, or null for the first page, groups). Returns the home screen.
 *
 * The pages' spinners turn while they load, and with vsync running they stall the screen's frames under the host;
 * so vsync stays paused for the rest of the test (Robolectric unpauses it before the next one), and frames run as
 * the test moves the clock (ComposeKit's waits do).
 */
fun openSpacesPage(page: String?): Activity {
    // A user who has allowed notifications: the home screen asks for nothing.
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    ShadowChoreographer.setPaused(true)
    val home = launchFromIcon()
    ComposeKit.waitForText(home, tr("nav.spaces", "فضاها"), 20_000)
    ComposeKit.click(home, tr("nav.spaces", "فضاها"))
    if (page != null) {
        ComposeKit.waitForText(home, page, 20_000)
        ComposeKit.click(home, page)
        ComposeKit.settle(1000)
    }
    return home
}
