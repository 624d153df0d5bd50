/*
 * Drives the media preview screen end to end under Robolectric. previewOf starts the socket
 * service, connects the peer, opens the chat from home, picks gallery photos in the picker and
 * taps its continue button to reach MediaPreviewActivity. The tests then work the preview's
 * Compose controls. They read what the finishing activity returns in its result intent: the picked
 * URIs, a name per file, the caption, the HD and view-once flags, and scheduledAt, which the first
 * test expects as 0 when nothing is scheduled.
 */
package ir.telvevo.attach

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.MediaPreviewActivity
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * The preview before sending picked media, from the launcher, home, the chat with the peer, its attach button and the
 * gallery's photos (MediaPickerActivity opens it with request 1001, extra "uris").
 */
@RunWith(RobolectricTestRunner::class)
class MediaPreviewTest : ChatTestBase("0924") {

    /** The preview of the gallery's photos [names], picked in that order. */
    private fun previewOf(vararg names: String): Activity {
        startSocketService()
        connectPeer()
        peerSends("سلام علی")
        val picker = MediaPickerTest.pickerFromChat(openFromHome("Bahar"))
        // Photos are picked in the order of [names]. The first test relies on that order when it
        // compares the uris and filenames lists.
        names.forEach { MediaPickerTest.pick(picker, it) }
        // tapThrough returns the activity that the continue button starts, so the class check
        // confirms that the picker hands over to the preview and not to another screen.
        val screen = tapThrough(picker, tr("picker.continue", "ادامه"))
        assertEquals(MediaPreviewActivity::class.java, screen.javaClass)
        return screen
    }

    /**
     * Builds the URI the picker reports for a gallery photo: PHOTOS pairs an id with a file name,
     * and the id is appended to the media images path. A name missing from PHOTOS makes first
     * throw NoSuchElementException.
     */
    private fun uriOf(name: String) = "content://media/external/images/media/" + MediaPickerTest.PHOTOS.first { it.second == name }.first

    @Test
    fun sendsThePickedFilesWithCaptionHdViewOnceAndANewName() {
        // The expected URIs are built up front in pick order, cat then dog.
        val uris = arrayListOf(uriOf("cat.jpg"), uriOf("dog.jpg"))
        val screen = previewOf("cat.jpg", "dog.jpg")
        ComposeKit.waitForText(screen, tr("mediaprev.send", "ارسال"))

        ComposeKit.click(screen, tr("mediaprev.rename", "ویرایش نام"))
        ComposeKit.waitForText(screen, tr("mediaprev.rename_title", "ویرایش نام فایل"))
        // index = 1 types into another editable node than the caption typing below, which uses the
        // default index.
        ComposeKit.type(screen, "trip.jpg", index = 1)
        ComposeKit.click(screen, tr("common.confirm", "تأیید"))
        // HD and "1" are the only other controls tapped, and the result expects both hd and
        // viewOnce to be true.
        ComposeKit.click(screen, "HD")
        ComposeKit.click(screen, "1")
        ComposeKit.type(screen, "Salam")
        // The schedule button's label holds "send" too; the send button is the one labelled just that.
        val send = ComposeKit.nodes(screen).first {
            SemanticsActions.OnClick in it.config &&
                it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(tr("mediaprev.send", "ارسال"))
        }
        ComposeKit.tap(screen, send)

        // Sending finishes the preview with RESULT_OK. The rename changed only the first file's
        // name, so filenames pairs trip.jpg with the untouched dog.jpg.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(uris, result.getStringArrayListExtra("uris"))
        assertEquals(listOf("trip.jpg", "dog.jpg"), result.getStringArrayListExtra("filenames"))
        assertEquals("Salam", result.getStringExtra("caption"))
        assertTrue(result.getBooleanExtra("hd", false))
        assertTrue(result.getBooleanExtra("viewOnce", false))
        // The default here is -1, so reading 0 shows that the extra was put and holds zero for a
        // send with no schedule.
        assertEquals(0L, result.getLongExtra("scheduledAt", -1))
    }

    @Test
    fun aScheduledSendAtAnHourAlreadyPastGoesToTheSameTimeTomorrow() {
        val screen = previewOf("sea.jpg")
        ComposeKit.waitForText(screen, tr("mediaprev.send", "ارسال"))
        ComposeKit.click(screen, tr("mediaprev.schedule_send", "ارسال زمان\u200cدار"))
        // now is read before the dialog gets its time, so the chosen hour and minute equal the
        // current ones, and that minute has already begun.
        val now = Calendar.getInstance()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // This very minute (seconds cut off) has begun already, so it is the next day's.
        picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        // The positive button confirms the chosen time, and idle drains the pending work before
        // isFinishing is checked.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ComposeKit.idle()

        assertTrue(screen.isFinishing)
        // Takes now, zeroes its seconds and milliseconds, and adds one day. For example, 14:05:37
        // on the 10th gives 14:05:00 on the 11th, and that instant in milliseconds must be
        // scheduledAt.
        val expected = (now.clone() as Calendar).apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(expected.timeInMillis, shadowOf(screen).resultIntent.getLongExtra("scheduledAt", -1))
    }
}
