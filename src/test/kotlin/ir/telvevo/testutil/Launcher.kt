package ir.telvevo.testutil

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.SplashActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The way a user starts a job: a tap on the launcher icon (SplashActivity with MAIN/LAUNCHER), then each screen that
 * the app itself starts. For a signed-in user (StubServerRule.signIn) [launchFromIcon] returns the home screen.
 */
fun launchFromIcon(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
    return followTo(Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get())
}

/**
 * Waits for the screen that [from] starts next and opens it with that intent, as the system would. Intents that name
 * no screen of the app (the system's permission dialog) are passed over.
 */
fun followTo(from: Activity, realMs: Long = 20_000): Activity {
    var next: Intent? = null
    waitUntil("a screen started from ${from.javaClass.simpleName}", realMs) {
        next = shadowOf(from).nextStartedActivity
        next != null && next!!.component != null
    }
    val type = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(type, next).setup().get()
}

/** Taps what shows [label] on [from] (a row, a chat's title, a button) and opens the screen that the tap started. */
fun tapThrough(from: Activity, label: String): Activity {
    ComposeKit.waitForText(from, label, 20_000)
    while (shadowOf(from).nextStartedActivity != null) Unit // what the screen started before the tap
    ComposeKit.click(from, label)
    return followTo(from)
}

/** Taps the chat's title [name] (the top bar's, above a group bubble that shows the same sender) and opens its info screen. */
fun titleThrough(chat: Activity, name: String): Activity {
    ComposeKit.waitForText(chat, name, 20_000)
    while (shadowOf(chat).nextStartedActivity != null) Unit
    ComposeKit.tap(chat, ComposeKit.nodes(chat).filter { n ->
        SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { name in it.text }
    }.minBy { it.boundsInWindow.top })
    return followTo(chat)
}

/**
 * The chat of the space [id] (a channel, class or santral) opened from the launcher through its row on the home
 * list, where a post of [sender] in it, stored as the socket stores one, puts it. [name] is the row's and the chat's.
 */
fun spaceChatFromHome(id: String, name: String, sender: String): Activity {
    runBlocking {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).chatMessageDao().insertMessage(ChatMessageEntity(
            adId = id, adTitle = name, adDescription = "", adCoverPath = "", senderName = name, senderMobile = sender,
            conversationMobile = id, message = "...", isFromMe = false))
    }
    return tapThrough(launchFromIcon(), name)
}
