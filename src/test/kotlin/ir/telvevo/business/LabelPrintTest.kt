package ir.telvevo.business

import android.content.Context
import ir.telvevo.LabelPrintActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LabelPrinter
import java.io.File

/** LabelPrintActivity as LabelPrintActivity.start() opens it: the labels go to the printer as Brother QL raster. */
@RunWith(RobolectricTestRunner::class)
class LabelPrintTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val printer = LabelPrinter.start()

    @After
    fun stop() = printer.close()

    @Test
    fun printsTheLabelsOnThePrinterAtTheTypedAddress() {
        // A 348x100 label image (as the page's bridge writes it); the 62 mm roll is 696 dots wide, so it prints as 200 rows.
        val png = java.awt.image.BufferedImage(348, 100, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val file = File(app.cacheDir, "label_0.png").apply { javax.imageio.ImageIO.write(png, "png", this) }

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
        assertEquals("127.0.0.1", app.getSharedPreferences("label_printer", Context.MODE_PRIVATE).getString("brother_ip", null))
    }
}
