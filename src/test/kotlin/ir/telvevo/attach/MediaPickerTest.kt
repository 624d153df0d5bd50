/*
 * Drives the in-app gallery over a fake media store. The chat's attach button opens
 * MediaPickerActivity, and the test picks 30 photos and checks that a 31st is refused with a
 * toast. It then goes on to MediaPreviewActivity and feeds its result back. Gallery answers image
 * queries with the 31 photos in PHOTOS, or with the single one named by a uri's numeric last
 * segment. pick scrolls the grid to a photo's PHOTOS index before tapping it.
 */
package ir.telvevo.attach

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import ir.telvevo.MediaPickerActivity
import ir.telvevo.MediaPreviewActivity
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The in-app gallery, from the launcher, home, the chat with the peer and its attach button: pick photos up to the
 * limit (30, the chat passes none), go on to the preview (request 1001), and hand its result back.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest : ChatTestBase("0923") {

    /** The device's media store: cat, dog and sea, then 28 older photos; one photo when a uri names it. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // Without a projection, only _ID is returned.
            val cols = projection ?: arrayOf(MediaStore.MediaColumns._ID)
            val c = MatrixCursor(cols)
            // A uri ending in a number asks for that photo alone; for any other uri this is null.
            val one = uri.lastPathSegment?.toLongOrNull()
            // Only image uris get rows; any other media query gets an empty cursor.
            if (uri.path.orEmpty().contains("/images/")) {
                for ((id, name) in PHOTOS) {
                    if (one != null && one != id) continue
                    c.addRow(cols.map { col ->
                        when (col) {
                            MediaStore.MediaColumns._ID -> id
                            MediaStore.MediaColumns.DISPLAY_NAME -> name
                            MediaStore.MediaColumns.SIZE -> 1000L
                            MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                            // DATE_ADDED is the base plus the id, 1000 lower for ids above 3, so
                            // the named photos are newest. Cat is 1,700,000,003, dog …002 and sea
                            // …001, then f37 at 1,699,999,037 down to f10 at 1,699,999,010.
                            MediaStore.MediaColumns.DATE_ADDED -> 1_700_000_000L + id - (if (id > 3) 1000 else 0)
                            else -> 0L
                        }
                    })
                }
            }
            return c
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /** The gallery's photos by id, newest first (as the picker lists them). */
        val PHOTOS = listOf(3L to "cat.jpg", 2L to "dog.jpg", 1L to "sea.jpg") + (10L..37L).reversed().map { it to "f$it.jpg" }

        /** The picker opened as a user opens it: the chat's attach button. */
        fun pickerFromChat(chat: Activity): Activity {
            // Registers Gallery under the media store authority and grants image and video read
            // permission before the attach button is tapped.
            Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            val picker = tapThrough(chat, tr("chat.attach", "پیوست"))
            assertEquals(MediaPickerActivity::class.java, picker.javaClass)
            // cat.jpg is the newest photo, so seeing it means the grid has loaded.
            ComposeKit.waitForText(picker, "cat.jpg") // the gallery has loaded
            return picker
        }

        /** Taps the photo [name] of the gallery's grid, scrolled to it first. */
        fun pick(picker: Activity, name: String) {
            ComposeKit.frame(picker)
            // The first node offering ScrollToIndex is taken as the grid.
            val grid = ComposeKit.nodes(picker).first { SemanticsActions.ScrollToIndex in it.config }
            // A photo's index in PHOTOS is its grid position, since both are newest first.
            // Scrolling there brings the tile on screen so the click can find it.
            grid.config[SemanticsActions.ScrollToIndex].action!!.invoke(PHOTOS.indexOfFirst { it.second == name })
            ComposeKit.frame(picker)
            ComposeKit.click(picker, name)
        }
    }

    @Test
    fun picksPhotosUpToTheLimitAndReturnsThePreviewsResult() {
        // The peer's message puts the chat with Bahar on home.
        startSocketService()
        connectPeer()
        peerSends("سلام علی")
        val picker = pickerFromChat(openFromHome("Bahar"))
        // Dog first, then cat: the picked uris keep this order.
        ComposeKit.click(picker, "dog.jpg")
        ComposeKit.click(picker, "cat.jpg")
        val more = PHOTOS.drop(3).map { it.second }
        // The 28 older photos bring the selection to 30.
        more.forEach { pick(picker, it) }
        // sea.jpg would be the 31st, so a toast with the limit appears.
        pick(picker, "sea.jpg") // past the limit of thirty
        assertEquals(tr("picker.max_selection", "حداکثر %s مورد").replace("%s", "30"), ShadowToast.getTextOfLatestToast())
        ComposeKit.click(picker, tr("picker.continue", "ادامه"))

        val forResult = shadowOf(picker).nextStartedActivityForResult
        // 1001 is the request code the preview is started with.
        assertEquals(1001, forResult.requestCode)
        assertEquals(MediaPreviewActivity::class.java.name, forResult.intent.component?.className)
        val picked = forResult.intent.getStringArrayListExtra("uris")!!
        // The uris come in selection order: dog (2), cat (3), then f37 down to f10, as media store
        // content uris.
        assertEquals(listOf(2L, 3L).plus(PHOTOS.drop(3).map { it.first }).map { "content://media/external/images/media/$it" }, picked)

        val fromPreview = Intent().putStringArrayListExtra("uris", picked).putExtra("caption", "hi")
        // Handing back the preview's result makes the picker finish with RESULT_OK and pass the
        // caption through.
        shadowOf(picker).receiveResult(forResult.intent, Activity.RESULT_OK, fromPreview)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("hi", shadowOf(picker).resultIntent.getStringExtra("caption"))
    }
}
