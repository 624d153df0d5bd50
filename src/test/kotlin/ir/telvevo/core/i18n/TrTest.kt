package ir.telvevo.core.i18n

import android.content.Context
import ir.telvevo.AppLang
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** `tr(key, fallback)`: Persian text by default, the downloaded language's text once one is chosen. */
@RunWith(RobolectricTestRunner::class)
class TrTest {
    @get:Rule val stub = StubServerRule()
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun i18nPrefs() = context.getSharedPreferences("app_i18n", Context.MODE_PRIVATE)

    @Test
    fun withoutADownloadedLanguage_persianStaysAndAFailedDownloadChangesNothing() {
        i18nPrefs().edit().putString("code", "fa").putString("dir", "rtl").commit()
        AppLang.init(context)
        assertEquals("انصراف", tr("common.cancel", "انصراف"))

        // English is listed but nothing of it is cached and the server has no strings for it.
        assertFalse(runBlocking { AppLang.select(context, "en") })
        assertEquals("fa", AppLang.code.value)
        assertEquals("انصراف", tr("common.cancel", "انصراف"))
    }

    @Test
    fun withADownloadedLanguage_itsTextIsUsedAndMissingKeysFallBack() {
        // What loadStrings leaves after a download of English, version 3.
        i18nPrefs().edit().putString("code", "en").putString("dir", "ltr")
            .putString("strings_en", """{"common.cancel":"Cancel"}""").putInt("version_en", 3).commit()
        AppLang.init(context)

        assertEquals("Cancel", tr("common.cancel", "انصراف"))
        assertEquals("بله", tr("common.yes", "بله"))
        assertFalse(AppLang.isRtl)

        // Back to Persian: the fallback text again, without any download.
        assertEquals(true, runBlocking { AppLang.select(context, "fa") })
        assertEquals("انصراف", tr("common.cancel", "انصراف"))
    }
}
