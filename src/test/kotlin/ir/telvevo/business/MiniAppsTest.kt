package ir.telvevo.business

import androidx.compose.runtime.mutableStateOf
import ir.telvevo.MiniAppIconCache
import ir.telvevo.MiniAppInfo
import ir.telvevo.MiniAppPinAction
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.MiniAppCacheEntity
import ir.telvevo.pruneMiniAppIcons
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BusinessRoutes

/** The mini-apps' icon cache with its prune, and pinning a mini-app. */
@RunWith(RobolectricTestRunner::class)
class MiniAppsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000071"

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun anIconIsFetchedOnceAndPrunedWhenNoCachedAppNamesItAnyMore() {
        BusinessRoutes.of(stub.server).addListing(stub.server.store.account(me), "app1", "cafe", "Cafe", "published")
        val icon = "/image/app1/logo"
        val file = runBlocking { MiniAppIconCache.fetch(app, stub.server.baseUrl() + icon) }
        assertNotNull("the icon is downloaded from the server", file)
        assertEquals(file, MiniAppIconCache.cached(app, stub.server.baseUrl() + icon))

        // an app's icon given as a path on the server keeps its file
        val cachedApps = mutableStateOf(listOf(MiniAppCacheEntity(url = "https://cafe.example", titleFa = "کافه", icon = icon)))
        pruneMiniAppIcons(app, cachedApps)
        assertTrue(file!!.exists())

        cachedApps.value = emptyList()
        pruneMiniAppIcons(app, cachedApps)
        assertTrue("no cached app names the icon any more", !file.exists())
    }

    @Test
    fun thePinActionPinsAnUnpinnedAppAndUnpinsAPinnedOne() {
        val db = AppDatabase.getInstance(app, me)
        val mini = MiniAppInfo(titleFa = "نوبت", url = "https://nobat.example/app")
        runBlocking { MiniAppPinAction(this, emptySet(), mini, db).invoke() }
        val pinned = runBlocking { db.pinnedMiniAppDao().pinnedUrlsFlow().first() }
        assertEquals(listOf(mini.url), pinned)

        runBlocking { MiniAppPinAction(this, pinned.toSet(), mini, db).invoke() }
        assertEquals(emptyList<String>(), runBlocking { db.pinnedMiniAppDao().pinnedUrlsFlow().first() })
    }
}
