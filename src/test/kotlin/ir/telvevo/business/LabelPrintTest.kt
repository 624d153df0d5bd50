package ir.telvevo.business

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import ir.telvevo.LabelPrintActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.LabelPrinter
import java.io.File

/** LabelPrintActivity as LabelPrintActivity.start() opens it: the labels go to the printer as Brother QL raster. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LabelPrintTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val printer = LabelPrinter.start()

    @After
    fun stop() = printer.close()

    @Test
    fun printsTheLabelsOnThePrinterAtTheTypedAddress() {
        // A 348x100 label with a black bar; the 62 mm roll is 696 dots wide, so it prints as 200 rows.
        val bmp = Bitmap.createBitmap(348, 100, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply { drawColor(Color.WHITE); drawRect(20f, 40f, 328f, 60f, Paint().apply { color = Color.BLACK }) }
        val file = File(app.cacheDir, "label_0.png").apply { outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        LabelPrintActivity.start(app, arrayListOf(file.path), "Table cards", 62)
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(LabelPrintActivity::class.java, intent).setup().get()

        ComposeKit.waitForText(screen, "Table cards")
        ComposeKit.type(screen, "127.0.0.1")
        ComposeKit.click(screen, tr("labelprint.print_n", "چاپ %s برچسب").replace("%s", "1"))
        ComposeKit.waitForText(screen, tr("labelprint.sent", "به پرینتر فرستاده شد (%s برچسب)").replace("%s", "1"), 10_000)

        assertEquals(listOf<String>(), printer.errors)
        assertEquals(1, printer.pages.size)
        assertEquals(200, printer.pages[0].rows.size)
        assertTrue("the bar is printed", printer.pages[0].blackDots() > 0)
        assertEquals("127.0.0.1", app.getSharedPreferences("label_printer", Context.MODE_PRIVATE).getString("brother_ip", null))
    }
}
