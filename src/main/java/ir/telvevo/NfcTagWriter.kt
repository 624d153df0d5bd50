/*
 * Writes one URI record as an NDEF message to a tag and returns an error text or null. Tags that
 * already expose NDEF are tried first, with up to three attempts. Unformatted NdefFormatable tags
 * are formatted with the message in a single attempt. Any other tag gets an explanatory text
 * chosen by whether its tech list mentions MIFARE Classic.
 */
package ir.telvevo

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable

/**
 * نوشتن یک URI (لینک) روی تگ NFC نزدیک به گوشی.
 * نتیجه = null یعنی موفق، در غیر این‌صورت متن خطا.
 */
object NfcTagWriter {

    fun writeUri(tag: Tag, uri: String): String? {
        val msg = NdefMessage(arrayOf(NdefRecord.createUri(uri)))
        var lastErr: String? = tr("browser.nfc_write_failed", "نوشتن روی تگ ناموفق بود")

        val ndef: Ndef? = try { Ndef.get(tag) } catch (e: Exception) { null }
        if (ndef != null) {
            // Only an exception sets retry; read-only, too small or success returns at once. If
            // the first connect throws and the second write succeeds, the result is null on
            // attempt two; three exceptions in a row return the third exception's text.
            repeat(3) {
                var err: String? = null
                var retry = false
                try {
                    ndef.connect()
                    if (!ndef.isWritable) {
                        err = tr("browser.nfc_readonly", "این تگ فقط‌خواندنی است")
                    } else if (ndef.maxSize < msg.toByteArray().size) {
                        err = tr("browser.nfc_too_small", "حافظه‌ی تگ کم است (تگِ بزرگ‌تر لازم است)")
                    } else {
                        ndef.writeNdefMessage(msg); err = null // موفق
                    }
                } catch (e: Exception) {
                    lastErr = tr("browser.nfc_error", "خطا: %s").replace("%s", e.message.toString()); retry = true
                    try { Thread.sleep(60) } catch (_: Exception){}
                } finally { try { ndef.close() } catch (_: Exception){} }
                if (!retry) return err              // null یعنی موفق
            }
            return lastErr
        }

        // Reached only when the tag has no Ndef technology.
        val fmt = try { NdefFormatable.get(tag) } catch (e: Exception) { null }
        if (fmt != null) {
            var err: String? = null
            // The message is written as part of formatting, with no retry.
            try { fmt.connect(); fmt.format(msg) }
            catch (e: Exception) { err = tr("browser.nfc_format_error", "خطا در فرمت: %s").replace("%s", e.message.toString()) }
            finally { try { fmt.close() } catch (_: Exception){} }
            return err
        }

        // An unreadable tech list becomes an empty string and falls through to the general
        // not-NDEF text.
        val techList = try { tag.techList.joinToString() } catch (e: Exception) { "" }
        return if (techList.contains("MifareClassic"))
            tr("browser.nfc_mifare",
                "این تگ MIFARE Classicِ خام است. یک‌بار با اپِ «NFC Tools» فرمتش کن، یا از تگِ استانداردِ NTAG213/215/216 استفاده کن (برای کارت ویزیت بهترین‌اند).")
        else
            tr("browser.nfc_not_ndef", "این تگ با NDEF سازگار نیست. تگِ NTAG213/215/216 بگیر.")
    }
}
