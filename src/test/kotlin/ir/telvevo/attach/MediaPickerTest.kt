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
import ir.telvevo.MediaPickerActivity
import ir.telvevo.MediaPreviewActivity
import ir.telvevo.testutil.ComposeKit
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

/** The in-app gallery: pick photos, go on to the preview (request 1001), and hand its result back. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's media store, with three photos. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cols = projection ?: arrayOf(MediaStore.MediaColumns._ID)
            val c = MatrixCursor(cols)
            if (uri.path.orEmpty().contains("/images/")) {
                for ((id, name) in listOf(3L to "cat.jpg", 2L to "dog.jpg", 1L to "sea.jpg")) {
                    c.addRow(cols.map { col ->
                        when (col) {
                            MediaStore.MediaColumns._ID -> id
                            MediaStore.MediaColumns.DISPLAY_NAME -> name
                            MediaStore.MediaColumns.SIZE -> 1000L
                            MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                            MediaStore.MediaColumns.DATE_ADDED -> 1_700_000_000L + id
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

    @Test
    fun picksPhotosUpToTheLimitAndReturnsThePreviewsResult() {
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java,
            Intent(app, MediaPickerActivity::class.java).putExtra("allow_multiple", true).putExtra("max_selection", 2))
            .setup().get()
        ComposeKit.waitForText(picker, "cat.jpg")
        ComposeKit.click(picker, "dog.jpg")
        ComposeKit.click(picker, "cat.jpg")
        ComposeKit.click(picker, "sea.jpg") // past the limit of two
        assertEquals(tr("picker.max_selection", "حداکثر %s مورد").replace("%s", "2"), ShadowToast.getTextOfLatestToast())
        ComposeKit.click(picker, tr("picker.continue", "ادامه"))

        val forResult = shadowOf(picker).nextStartedActivityForResult
        assertEquals(1001, forResult.requestCode)
        assertEquals(MediaPreviewActivity::class.java.name, forResult.intent.component?.className)
        val picked = forResult.intent.getStringArrayListExtra("uris")!!
        assertEquals(listOf("content://media/external/images/media/2", "content://media/external/images/media/3"), picked)

        val fromPreview = Intent().putStringArrayListExtra("uris", picked).putExtra("caption", "hi")
        shadowOf(picker).receiveResult(forResult.intent, Activity.RESULT_OK, fromPreview)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("hi", shadowOf(picker).resultIntent.getStringExtra("caption"))
    }
}
