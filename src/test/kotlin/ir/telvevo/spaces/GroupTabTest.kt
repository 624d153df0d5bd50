package ir.telvevo.spaces

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import ir.telvevo.ChatActivity
import ir.telvevo.GroupTab
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.SpacesRoutes

/** The spaces tab of the home screen: the groups and classes the user was added to, each opening its chat. */
@RunWith(RobolectricTestRunner::class)
class GroupTabTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000051"
    private val owner = "09120000052"

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    // The home screen's spaces tab (ConversationsScreen, tab 3) shows GroupTab.
    private fun open() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        .apply { setContent { GroupTab(me) } }

    @Test
    fun aGroupAnotherUserAddedMeToOpensItsChat() {
        val group = SpacesRoutes.state(stub.server).create("group", owner, "Koohnavardi")
        group.members[me] = "member"
        val screen = open()
        ComposeKit.waitForText(screen, "Koohnavardi")
        ComposeKit.click(screen, "Koohnavardi")
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals(group.id, chat.getStringExtra("groupId"))
        assertTrue(chat.getBooleanExtra("isGroup", false))
    }

    @Test
    fun theClassesPageListsAClassAndOpensItAsAClass() {
        val cls = SpacesRoutes.state(stub.server).create("class", owner, "Riazi 1")
        cls.members[me] = "member"
        val screen = open()
        ComposeKit.waitForText(screen, tr("space.tab_classes", "کلاس‌ها"))
        ComposeKit.click(screen, tr("space.tab_classes", "کلاس‌ها"))
        ComposeKit.waitForText(screen, "Riazi 1")
        ComposeKit.click(screen, "Riazi 1")
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(cls.id, chat.getStringExtra("classId"))
        assertTrue(chat.getBooleanExtra("isClass", false))
    }
}
