package ir.telvevo.devices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong

@RunWith(RobolectricTestRunner::class)
class ZzProbeTest {
    @Test
    fun probe() {
        val done = AtomicLong(-1L)
        val t0 = System.currentTimeMillis()
        println("PROBE start nano=" + System.nanoTime() + " uptime=" + SystemClock.uptimeMillis())
        CoroutineScope(Dispatchers.IO).launch { delay(12_000); done.set(System.currentTimeMillis() - t0) }
        Thread.sleep(300)
        println("PROBE after300 done=" + done.get() + " nano=" + System.nanoTime())
        ir.telvevo.testutil.ComposeKit.idle(50)
        Thread.sleep(300)
        println("PROBE afterIdle done=" + done.get() + " nano=" + System.nanoTime() + " uptime=" + SystemClock.uptimeMillis())
    }
}
