/*
 * Calls enhanceAndReport directly with Compose state holders for the description, category, busy
 * flag and remaining quota, against a stub whose enhancement quota is 1. The first call uses up
 * the quota: the stub's rewritten text replaces the description, remaining drops to 0 and the busy
 * flag is cleared. The second call is refused, so the description stays as typed and a toast
 * reports that the quota is used up, while the busy flag is still cleared.
 */
package ir.telvevo.business

import androidx.compose.runtime.mutableStateOf
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.enhanceAndReport
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.BusinessRoutes

/** The listing editor's AI enhancement of its description (/api/enhance-description) and its quota. */
@RunWith(RobolectricTestRunner::class)
class EnhanceDescriptionTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000072"

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun theEnhancementIsRefusedPastItsQuota() {
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        val db = AppDatabase.getInstance(app, me)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token)) }
        BusinessRoutes.of(stub.server).enhanceQuota = 1

        val description = mutableStateOf("fresh bread every morning")
        val category = mutableStateOf("cafe")
        // enhancing starts as true, as the editor sets it before calling, and each call has to set
        // it back to false whatever the outcome.
        val enhancing = mutableStateOf(true)
        val remaining = mutableStateOf<Int?>(null)
        runBlocking { enhanceAndReport(app, description, category, enhancing, remaining) }
        // The expected text is the stub's rewrite: the input capitalised, ending with a full stop,
        // followed by the category's display name in brackets.
        assertEquals("Fresh bread every morning. (کافه)", description.value)
        assertEquals(0, remaining.value)
        assertFalse(enhancing.value)

        description.value = "open late"
        enhancing.value = true
        runBlocking { enhanceAndReport(app, description, category, enhancing, remaining) }
        assertEquals("the text stays as it was", "open late", description.value)
        assertEquals("سهمیهٔ بهبود متن شما تمام شده است", ShadowToast.getTextOfLatestToast())
        assertEquals(0, remaining.value)
        assertFalse(enhancing.value)
    }
}
