/*
 * Starts OrderTrackingActivity directly by intent, waits for its title and checks that its back
 * button finishes it.
 */
package ir.telvevo.business

import android.content.Intent
import ir.telvevo.OrderTrackingActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** OrderTrackingActivity: the placeholder page with its title, closed by back. */
@RunWith(RobolectricTestRunner::class)
class OrderTrackingTest {
    @Test
    fun showsTheOrderTrackingPlaceholderAndClosesOnBack() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(OrderTrackingActivity::class.java, Intent(app, OrderTrackingActivity::class.java)).setup().get()
        // tr takes a key and a fallback text, so the expected title comes from the same lookup the
        // screen uses.
        ComposeKit.waitForText(screen, tr("stub.order_tracking", "\u067e\u06cc\u06af\u06cc\u0631\u06cc\u0650 \u0633\u0641\u0627\u0631\u0634"))
        ComposeKit.click(screen, tr("common.back", "بازگشت"))
        // isFinishing turns true as soon as back has called finish, before the activity is
        // destroyed.
        assertTrue(screen.isFinishing)
    }
}
