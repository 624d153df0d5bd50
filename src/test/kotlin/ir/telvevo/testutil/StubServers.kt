package ir.telvevo.testutil

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.platform.app.InstrumentationRegistry
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.ProfileResolver
import ir.telvevo.saveToken
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

/**
 * Starts the server stand-in (stubs/server, class stubserver.StubServer) on a free 127.0.0.1 port and points
 * the app at it through its own setting: ServerConfig.setServer(context, "http://127.0.0.1:PORT").
 *
 *     @get:Rule val stub = StubServerRule()
 *     ... stub.server.otp("09121234567")   // the one-time code the server logged for that mobile
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer
        private set
    private val open = LinkedHashSet<Activity>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, b: Bundle?) { open += a }
        override fun onActivityDestroyed(a: Activity) { open -= a }
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
    }

    /**
     * What a finished login leaves behind for [mobile]: a token that the server issued, the account's database with
     * its profile row and [contacts] (mobile to first name), and the token in LoginPref. Returns the token.
     */
    fun signIn(mobile: String, name: String = "Me", contacts: Map<String, String> = emptyMap()): String {
        val app = RuntimeEnvironment.getApplication()
        val token = server.store.issueToken(server.store.account(mobile))
        AppDatabase.closeDatabase(app)
        runBlocking {
            AppDatabase.getInstance(app, mobile).userProfileDao()
                .insertUserProfile(UserProfileEntity(name = name, mobile = mobile, avatarUri = null, token = token))
            contacts.forEach { (m, n) -> AppDatabase.getInstance(app, mobile).contactDao().insertContact(ContactEntity(mobile = m, firstName = n)) }
        }
        saveToken(app, token)
        return token
    }

    override fun before() {
        freshComposeDispatcher()
        server = StubServers.start()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
    }

    /**
     * Destroys the activities that the test left open: their screens' effects would go on into the next test of
     * the class (same JVM, same statics) and switch AppDatabase's one instance back to their own user.
     */
    override fun after() {
        val inst = InstrumentationRegistry.getInstrumentation()
        open.toList().forEach { a ->
            runCatching { inst.callActivityOnPause(a) }
            runCatching { inst.callActivityOnStop(a) }
            runCatching { inst.callActivityOnDestroy(a) }
        }
        // What the closing posted runs now: Compose's main-thread dispatcher is one per thread for the whole JVM,
        // and a post of it that the looper's reset between tests drops leaves it waiting for that post for good.
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        // ProfileResolver's batched lookup runs 120 ms after its callers with this test's context; unfinished, it would
        // switch AppDatabase back to this test's user in the next test.
        runBlocking { ReflectionHelpers.getStaticField<Job?>(ProfileResolver::class.java, "flushJob")?.join() }
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker)
        server.stop()
    }
}

/**
 * Compose runs every window of the main thread on one dispatcher, AndroidUiDispatcher.Main, made once per JVM with
 * the Choreographer of the first test. Robolectric gives each test a new Choreographer and empties the main looper
 * between tests, so a post or a frame request of that dispatcher that was pending at a test's end is lost and the
 * dispatcher waits for it for good (no frame, no snapshot change applied). Before each test it gets this test's
 * Choreographer and what it was waiting for is asked for again.
 */
fun freshComposeDispatcher() {
    val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val choreographer = Choreographer.getInstance()
    ReflectionHelpers.setField(main, "choreographer", choreographer)
    ReflectionHelpers.setField(main.frameClock, "choreographer", choreographer)
    val callback = ReflectionHelpers.getField<Any>(main, "dispatchCallback")
    if (ReflectionHelpers.getField<Boolean>(main, "scheduledTrampolineDispatch")) {
        ReflectionHelpers.getField<Handler>(main, "handler").post(callback as Runnable)
    }
    if (ReflectionHelpers.getField<Boolean>(main, "scheduledFrameDispatch")) {
        choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }
}

object StubServers {
    fun start(context: Context = RuntimeEnvironment.getApplication()): StubServer {
        val server = StubServer.start(0)
        pointAppAt(context, server.baseUrl())
        return server
    }

    /** Writes the setting. ServerConfig keeps the prefs it first opened for the process; a test has a new app. */
    fun pointAppAt(context: Context, base: String) {
        ServerConfig::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        ServerConfig.setServer(context, base)
    }
}
