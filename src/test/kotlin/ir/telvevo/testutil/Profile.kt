package ir.telvevo.testutil

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.tr

/** The own profile screen as a signed-in user opens it: launcher icon, home, the home bar's profile button. */
fun profileFromHome(): Activity = tapThrough(launchFromIcon(), tr("chats.profile", "پروفایل"))

/**
 * The screen that the profile's entry [label] (its whole text) opens, from the launcher: home, profile, then the
 * entry, scrolled into view first as a user does for the entries below the fold.
 */
fun profileEntry(label: String): Activity {
    val profile = profileFromHome()
    ComposeKit.waitForText(profile, label)
    val entry = ComposeKit.nodes(profile).last { n ->
        SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    }
    val page = ComposeKit.nodes(profile).first { SemanticsActions.ScrollBy in it.config }
    page.config[SemanticsActions.ScrollBy].action?.invoke(0f, entry.positionInWindow.y + entry.size.height / 2 - page.boundsInWindow.center.y)
    ComposeKit.idle(500)
    ComposeKit.frame(profile)
    ComposeKit.tapExact(profile, label)
    return followTo(profile)
}
