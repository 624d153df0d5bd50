/*
 * Builds a gzip-compressed JSON backup of the local database, selected SharedPreferences, saved
 * accounts, custom wallpaper files and reminder flags, then uploads it. uploadBackupInternal reads
 * every source first, stops with NEED_PASSWORD when encryption is on but no password was given,
 * and then either reuses a pending file whose fingerprint still matches or writes a new one
 * through writePayload, which uses jw, writeOptionalField and writeBackupPrefs for each field. In
 * encrypted mode the plain JSON goes to a temp file, BackupCrypto turns it into ciphertext, and
 * that ciphertext is streamed as base64 inside a hand-built JSON envelope. The finished gzip is
 * moved into filesDir with a meta line so a later call can resume. The upload goes chunked through
 * UploadGate and NetworkService and falls back to uploadBackupWhole when the server answers
 * NOT_SUPPORTED.
 */
package ir.telvevo

import android.content.Context
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import ir.telvevo.core.database.ChatLockSecretEntity
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ChatNotificationSettings
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.DraftEntity
import ir.telvevo.core.database.FavoriteAdEntity
import ir.telvevo.core.database.PinnedMiniAppEntity
import ir.telvevo.core.database.RecentMediaEntity
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream

/** The backup upload the screens start inside BackupJobs.run; password null = the stored setting decides. */
suspend fun uploadBackup(context: Context, password: String? = null): String =
    kotlinx.coroutines.coroutineScope { uploadBackupInternal(context, password, this) }

// ─── آپلوود بکاپ به سرور ──────────────────────────────────────────────────────
// اگر رمز پشتیبان‌گیری فعال باشد، محتوای JSON با AES/GCM رمزنگاری می‌شود.
suspend fun uploadBackupInternal(context: Context, password: String?, scope: CoroutineScope): String {
    // The message returned after the finally block: it is set to the success text before the
    // upload, and it is overwritten when the upload fails or an exception is caught.
    var result = ""
    // These are declared outside try so that finally can delete whichever temp files exist at the
    // moment of failure; each stays null until its file is created.
    var plainInput: File? = null
    var cipherFile: File? = null
    var gzFile: File? = null

    try {
        // All data is read before the password check, so a NEED_PASSWORD return still performs
        // every database and prefs read.
        val db = AppDatabase.getInstance(context)
        // Without a mobile number the function returns before any file is created, so finally has
        // nothing to delete.
        val mobileNumber = db.userProfileDao().getMobileNumber()
            ?: return tr("backup.err_no_mobile", "خطا: شماره موبایل پیدا نشد")
        // A missing profile name is written as an empty username, never as JSON null.
        val username = db.userProfileDao().getName() ?: ""

        val messages = db.chatMessageDao().getAllMessagesForBackup()
        val favorites = db.favoriteAdDao().getAllFavoritesForBackup()
        val contacts = db.contactDao().getAllContactsForBackup()
        // Passing Int.MAX_VALUE as the limit makes the whole call log part of the backup.
        val callLog = db.callLogDao().getRecentCallsSync(Int.MAX_VALUE)
        val drafts = db.draftDao().getAllDraftsForBackup()
        val mediaFavorites = db.recentMediaDao().getAllForBackup()
        val mutes = db.chatNotificationSettingsDao().getAllForBackup()
        // رازِ قفلِ چت (salt و hash).
        val lockSecret = db.chatLockSecretDao().get()
        // chat_display_names is also listed in BACKUP_PREF_FILES, so these names appear both under
        // display_names and under prefs.chat_display_names.
        val displayNamePrefs = context.getSharedPreferences("chat_display_names", Context.MODE_PRIVATE)
        // Only non-blank String values survive; for example "x" -> "  " is dropped, and "y" -> a
        // number value is dropped because it is not a String.
        val displayNames: List<Pair<String, String>> = displayNamePrefs.all.mapNotNull { (k, v) ->
            val s = (v as? String)?.takeIf { it.isNotBlank() }
            if (s != null) k to s else null
        }
        // snapshot تنظیماتِ قابل‌بکاپ.
        val prefsJson = snapshotBackupPrefs(context)
        // حساب‌های ذخیره‌شدهٔ دیگر (حساب فعلی در این لیست نمی‌آید).
        val otherAccounts = AccountsRegistry.list(context).filter { it.mobile != mobileNumber }
        // بکاپ میانبرهای مینی‌اپ‌های پین‌شده.
        val pinnedMiniApps = db.pinnedMiniAppDao().getAllForBackup().orEmpty()
        // فایل‌های والپیپرِ سفارشی (filesDir/wallpapers) با حجم ۱ بایت تا ۵ مگابایت.
        val wallpaperFiles = File(context.filesDir, "wallpapers")
            .listFiles()?.filter { it.isFile && it.length() in 1..(5 * 1024 * 1024L) } ?: emptyList()
        // وضعیت یادآورها و حجم صدای یادآور مسواک.
        val brushEnabled = db.brushScheduleDao().get() != null
        // The volume is stored even when brushEnabled is false.
        val brushVolume = BrushAlarmPrefs.getVolume(context)
        // The count-based flags only record whether any schedule row exists, not the schedules
        // themselves.
        val daroyarEnabled = db.daroyarScheduleDao().count() > 0
        val nobatEnabled = db.nobatScheduleDao().count() > 0
        val guardEnabled = db.guardScheduleDao().count() > 0
        val banooEnabled = db.banooScheduleDao().get() != null
        // The enum constant's name is what gets written as settings.backup_schedule.
        val scheduledBackupValue = loadBackupSchedule(context).name
        val encryptionOn = isBackupEncryptionEnabled(context)

        // اگر رمزنگاری فعال است ولی رمزی داده نشده، لازم است کاربر رمز بدهد.
        if (encryptionOn && password.isNullOrEmpty()) return "NEED_PASSWORD"

        Log.d(
            "Backup",
            "📤 آپلود | encrypted=$encryptionOn | چت: ${messages.size} | فیوریت: ${favorites.size} | استیکر/گیف: ${mediaFavorites.size} | مخاطب: ${contacts.size} | تماس: ${callLog.size} | پیش‌نویس: ${drafts.size} | پین/سکوت: ${mutes.size}"
        )

        // baseUrl is used only by the single-piece fallback; the chunked path receives context and
        // resolves its own target.
        val baseUrl = ServerConfig.getBaseUrl(context)
        // توکن از DB؛ در نبودش از ذخیرهٔ ورود.
        val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: getToken(context)

        // آپلودِ قابل‌ادامه: اگر آپلود قبلی با همین داده‌ها ناقص مانده،
        // همان فایلِ gz دوباره استفاده می‌شود (رمزنگاری تکرار نمی‌شود).
        val pendingFile = File(context.filesDir, "backup_pending.json.gz")
        // The meta file holds one line, "<fingerprint>|<epoch millis>", and is written only after
        // the gzip reaches pendingFile.
        val pendingMetaFile = File(context.filesDir, "backup_pending.meta")
        // رمز فقط به‌صورت هش SHA-256 (hex) در اثرانگشت می‌آید.
        val pendingFingerprint = MessageDigest.getInstance("SHA-256")
            .digest(("${password ?: ""}|$encryptionOn|$mobileNumber|${messages.size}|${favorites.size}|${contacts.size}|" +
                "${callLog.size}|${drafts.size}|${mediaFavorites.size}|${mutes.size}|${messages.maxOfOrNull { it.timestamp }}")
                .toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        // The fingerprint covers the password, the encryption flag, the mobile number, seven list
        // sizes and the newest message timestamp, so changing any of these forces a rebuild. Data
        // outside that string, such as prefs or contact fields, does not change it. Example: meta
        // saved at T and now T+36,000,000 ms (10 h), which is under 43,200,000, means resume; at
        // 13 h the file is rebuilt. A non-numeric time throws inside runCatching and gives false.
        val isResume = runCatching {
            val meta = if (pendingFile.exists() && pendingMetaFile.exists())
                pendingMetaFile.readText().split("|") else emptyList()
            // «نیمه‌کاره» = اثرانگشت یکسان + کمتر از ۱۲ ساعت + حجم فایل > ۰.
            meta.size >= 2 && meta[0] == pendingFingerprint &&
                (System.currentTimeMillis() - meta[1].toLong()) < 12 * 60 * 60 * 1000L &&
                pendingFile.length() > 0L
        }.getOrDefault(false)
        if (isResume)
            Log.d("Backup", "♻️ ادامهٔ همان فایلِ پشتیبانِ نیمه کاره (${pendingFile.length()} بایت)")

        // مرحلهٔ ۱: تولید فایل gzip در دیسک (تکرار هر آپلود) — در حالتِ ادامه، رد می‌شود.
        val gzipInput = if (isResume) {
            // On resume, the previously finished gzip is uploaded as it is, with no new JSON and
            // no new encryption.
            pendingFile
        } else File.createTempFile("bkp_up_", ".json.gz", context.cacheDir)
        // Only a newly created temp gzip is tracked for deletion; pendingFile is never stored
        // here, so finally cannot remove a resumable file.
        gzFile = if (isResume) null else gzipInput

        if (!isResume) {
        // The encrypted branch writes three temp files in order (plain JSON, ciphertext, gzip
        // envelope), and all except the gzip are deleted in finally.
        if (encryptionOn) {
            // استریم‌محور: JSON خام روی دیسک → رمزنگاری فایل‌به‌فایل → gzip stream.
            // هیچ رشتهٔ بزرگی در heap ساخته نمی‌شود.
            val jsonFile = File.createTempFile("bkp_plain_", ".json", context.cacheDir)
            // Recorded at once so that the plaintext JSON is deleted by finally even when writing
            // or encrypting fails.
            plainInput = jsonFile
            jsonFile.outputStream().use { fo ->
                val writer = JsonWriter(fo.writer(Charsets.UTF_8).buffered(65536))
                // Unlike the plain branch, this inner object has no mobile, username or counts;
                // those go only into the unencrypted header below.
                writer.beginObject()
                // The final true becomes settings.encryption_enabled inside the encrypted payload.
                writePayload(messages, favorites, contacts, callLog, drafts, mediaFavorites, mutes,
                    lockSecret, displayNames, encryptionOn, prefsJson, context, otherAccounts, pinnedMiniApps, wallpaperFiles,
                    scheduledBackupValue, brushEnabled, brushVolume, daroyarEnabled, nobatEnabled,
                    guardEnabled, banooEnabled, scope, writer, true)
                writer.endObject()
                // The flush is required because use closes only fo; without it, the last buffered
                // characters of the writer would never reach the file.
                writer.flush()
            }
            val encFile = File.createTempFile("bkp_ct_", ".bin", context.cacheDir)
            cipherFile = encFile
            // password is non-null here because the NEED_PASSWORD check returns earlier whenever
            // encryption is on and the password is null or empty; salt and iv are quoted into the
            // header as strings.
            val (salt, iv) = BackupCrypto.encryptFileToFile(jsonFile, encFile, password!!)

            // هدر JSON تا مقدار ciphertext، سپس ciphertext به‌صورت base64 استریمی و فوتر؛ همه داخل gzip.
            val header = "{\"mobile\":${JSONObject.quote(mobileNumber)}," +
                "\"username\":${JSONObject.quote(username)}," +
                "\"platform\":\"android\"," +
                "\"counts\":{\"chats\":${messages.size},\"favorites\":${favorites.size},\"contacts\":${contacts.size},\"call_log\":${callLog.size},\"drafts\":${drafts.size},\"media_favorites\":${mediaFavorites.size},\"mutes\":${mutes.size}}," +
                "\"encrypted\":true," +
                "\"encryption\":{\"algo\":\"AES/GCM/NoPadding\",\"kdf\":\"PBKDF2WithHmacSHA256\",\"iterations\":100000,\"salt\":${JSONObject.quote(salt)},\"iv\":${JSONObject.quote(iv)},\"ciphertext\":\""
            // The footer closes the ciphertext string, the encryption object and the outer object,
            // so the gzip holds {...,"encryption":{...,"ciphertext":"<base64>"}}.
            val footer = "\"}}"

            // The gzip is written to a fresh file in both branches, so on resume nothing here
            // runs.
            FileOutputStream(gzipInput).use { raw ->
                GZIPOutputStream(raw.buffered(65536)).use { gz ->
                    gz.write(header.toByteArray(Charsets.UTF_8))
                    // بستنِ استریمِ Base64 نباید gz را ببندد.
                    val shielded = object : OutputStream() {
                        // The wrapper forwards every write and flush to gz but ignores close.
                        override fun write(b: Int) = gz.write(b)
                        override fun write(b: ByteArray, off: Int, len: Int) = gz.write(b, off, len)
                        override fun flush() = gz.flush()
                        // Closing the Base64 stream writes its final padded group and then closes
                        // its target; the no-op close keeps gz open for the footer.
                        override fun close() {}
                    }
                    // The basic encoder adds no line breaks, so the ciphertext stays one valid
                    // JSON string; the leftover 1–2 bytes are only emitted, padded with '=', when
                    // this use block closes.
                    java.util.Base64.getEncoder().wrap(shielded).use { b64 ->
                        encFile.inputStream().use { ci -> ci.copyTo(b64) }
                    }
                    gz.write(footer.toByteArray(Charsets.UTF_8))
                    // finish writes the gzip trailer before the buffered raw stream is closed by
                    // the outer use.
                    gz.finish()
                }
            }
        } else {
            // The plain branch writes the same top-level keys as the encrypted header, followed by
            // the payload fields directly at the top level.
            FileOutputStream(gzipInput).use { raw ->
                GZIPOutputStream(raw.buffered(65536)).use { gz ->
                    val writer = JsonWriter(gz.writer(Charsets.UTF_8).buffered(65536))
                    // The key order mobile, username, platform, counts, encrypted matches the
                    // encrypted header string.
                    writer.beginObject()
                    jw(writer, "mobile", mobileNumber)
                    jw(writer, "username", username)
                    jw(writer, "platform", "android")
                    writer.writeCounts(messages, favorites, contacts, callLog, drafts, mediaFavorites, mutes)
                    jw(writer, "encrypted", false)
                    // The final false marks settings.encryption_enabled as false; the secure_chat
                    // prefs are left out because encryptionOn is false here.
                    writePayload(messages, favorites, contacts, callLog, drafts, mediaFavorites, mutes,
                        lockSecret, displayNames, encryptionOn, prefsJson, context, otherAccounts, pinnedMiniApps, wallpaperFiles,
                        scheduledBackupValue, brushEnabled, brushVolume, daroyarEnabled, nobatEnabled,
                        guardEnabled, banooEnabled, scope, writer, false)
                    writer.endObject()
                    // The flush moves the writer's buffered text into gz before finish; after
                    // finish, any further data could no longer be written.
                    writer.flush()
                    gz.finish()
                }
            }
        }
        } // پایانِ if (!isResume) — تولید فایل پشتیبان

        // uploadFile starts as the temp gzip (or the pending file on resume) and switches to
        // pendingFile only when the move succeeds.
        var uploadFile: File = gzipInput
        Log.d("Backup", "🧩 فایلِ آپلود آماده: ${gzipInput.length()} بایت")

        // فایلِ آماده به filesDir منتقل و اثرانگشت + زمان در meta ثبت می‌شود
        // تا آپلود بعدی بتواند از همین فایل ادامه دهد.
        if (!isResume) {
            // The old pending file is deleted first, because renameTo can fail and copyTo throws
            // when the target already exists.
            runCatching { pendingFile.delete() }
            // When rename fails, for example across directories on different storage, it falls
            // back to copy-then-delete; if both fail, the temp file is uploaded and later deleted
            // by finally, so no resume is possible.
            val movedOk = gzipInput.renameTo(pendingFile) || runCatching {
                gzipInput.copyTo(pendingFile); gzipInput.delete()
            }.isSuccess
            if (movedOk) {
                uploadFile = pendingFile
                // A failed meta write is ignored; the next call then finds no matching meta and
                // rebuilds the file.
                runCatching { pendingMetaFile.writeText("$pendingFingerprint|${System.currentTimeMillis()}") }
                gzFile = null // دیگر پاک‌کردنی نیست — بعد از تأیید سرور حذف می‌شود
            }
        }

        // Placeholders are replaced with counts; for example 120 messages and 4 contacts turn %1
        // into 120 and %4 into 4.
        result = tr("backup.upload_success",
            "پشتیبان‌گیری موفق (%1 چت، %2 علاقه‌مندی، %3 استیکر/گیف، %4 مخاطب)")
            .replace("%1", messages.size.toString())
            .replace("%2", favorites.size.toString())
            .replace("%3", mediaFavorites.size.toString())
            .replace("%4", contacts.size.toString())

        // تلمتری آپلود: رویدادها از طریق سوکتِ فعال (call_diag با role=backup) فرستاده می‌شوند.
        // Does nothing when no socket is active. Send errors are swallowed, and detail is cut to
        // 290 characters.
        fun backupDiag(ev: String, detail: String) {
            // The return inside runCatching exits backupDiag itself when no socket is active.
            runCatching {
                val s = WebSocketService.getActiveSocket() ?: return
                s.send(JSONObject().apply {
                    // call_id is left empty because these events belong to no call; the role
                    // backup marks them as backup telemetry.
                    put("type", "call_diag"); put("call_id", ""); put("role", "backup")
                    put("peer", mobileNumber); put("ev", ev); put("detail", detail.take(290))
                }.toString())
            }
        }
        // The start time feeds the sec value in the bkp_result event.
        val backupStartedAt = System.currentTimeMillis()
        // The hook stays assigned on NetworkService after this function returns, still holding
        // this run's mobileNumber.
        NetworkService.backupDiag = { ev, detail ->  backupDiag(ev, detail) }
        // Sizes use integer division by 1024; for example 1,536,000 bytes is reported as 1500KB.
        NetworkService.backupDiag?.invoke("bkp_start", "size=${uploadFile.length() / 1024}KB reuse=$isResume enc=$encryptionOn")

        // مرحلهٔ ۲: آپلود streamed + resumable (chunked). سرورِ قدیمی → fallback تک‌تکه.
        val uploadOutcome = UploadGate.withSlot({
            // This first block passed to withSlot shows a queued status at progress 0; the second
            // block does the chunked upload.
            ChatStatusBar.update(
                0.0f, tr("backup.status_queued",
                    "⬆️ بک‌آپ در صف ارسال…"))
        }) {
            NetworkService.uploadBackupChunked(context, android.net.Uri.fromFile(uploadFile), token ?: "", uploadFile.name, "android")
        }

        // فقط پس از موفقیت، فایلِ نیمه‌کاره و meta پاک می‌شوند.
        NetworkService.backupDiag?.invoke("bkp_result", "$uploadOutcome sec=${(System.currentTimeMillis() - backupStartedAt) / 1000} size=${uploadFile.length() / 1024}KB")
        // SUCCESS clears the pending file here. A successful single-piece fallback clears the file
        // and meta in its branch below.
        if (uploadOutcome == NetworkService.BackupUploadResult.SUCCESS) {
            // The meta file is removed together with the pending file, so a later call cannot
            // resume from a missing file.
            runCatching { pendingFile.delete(); pendingMetaFile.delete() }
        }
        // Any outcome other than SUCCESS or NOT_SUPPORTED leaves the pending file and meta in
        // place, so the next call with the same fingerprint within 12 hours resumes from it.
        when (uploadOutcome) {
            NetworkService.BackupUploadResult.SUCCESS -> Unit
            NetworkService.BackupUploadResult.NOT_SUPPORTED -> {
                // سرور chunk ندارد → بازگشت به آپلودِ یک‌تکه با همین فایلِ آماده.
                Log.w("Backup", "↩️ سرور chunked ندارد — بازگشت به آپلودِ یک‌تکه")
                ChatStatusBar.update(
                    0.0f,
                    tr("backup.status_uploading", "⬆️ در حال آپلود بک‌آپ به سرور...")
                )
                // The same ready file is posted in one request; null means HTTP 200.
                val errMsg = uploadBackupWhole(baseUrl, token ?: "", uploadFile)
                // On failure the pending file is kept for a later resume.
                if (errMsg != null) result = tr("backup.err_with_msg", "خطا: %s").replace("%s", errMsg)
                else runCatching { pendingFile.delete(); pendingMetaFile.delete() }
            }
            else -> result = tr("backup.err_upload_failed", "خطا: آپلود بک‌آپ ناموفق بود")
        }

    } catch (e: Exception) {
        Log.e("Backup", "💥 ${e.message}")
        // A null exception message becomes the text "null" in the result.
        result = tr("backup.err_with_msg", "خطا: %s").replace("%s", e.message.toString())
    } finally {
        // فقط فایل‌های موقت رمزنگاری/gzip پاک می‌شوند؛ فایلِ پشتیبانِ نیمه‌کار با
        // متادیتا در files برای ادامه نگه داشته می‌شود.
        plainInput?.delete()
        cipherFile?.delete()
        gzFile?.delete()
    }
    // On every path that reaches here, the finally block has already run.
    return result
}
/**
 * Writes the counts object with the same seven keys and order as the hand-built header in
 * encrypted mode.
 */
private fun JsonWriter.writeCounts(
    messages: List<ChatMessageEntity>,
    favorites: List<FavoriteAdEntity>,
    contacts: List<ContactEntity>,
    callLog: List<CallLogEntity>,
    drafts: List<DraftEntity>,
    mediaFavorites: List<RecentMediaEntity>,
    mutes: List<ChatNotificationSettings>
) {
    name("counts"); beginObject()
    jw(this, "chats", messages.size)
    jw(this, "favorites", favorites.size)
    jw(this, "contacts", contacts.size)
    jw(this, "call_log", callLog.size)
    jw(this, "drafts", drafts.size)
    jw(this, "media_favorites", mediaFavorites.size)
    jw(this, "mutes", mutes.size)
    endObject()
}

// فیلد اختیاری فقط با مقدارِ غیرخالی (رشتهٔ ناتهی، true، عدد غیرصفر) نوشته می‌شود.
private fun JsonWriter.writeOptionalField(key: String, value: Any?) {
    // Numbers are tested through toLong, so a Double of 0.4 becomes 0 and is left out; any other
    // non-null type is always written through jw's toString branch.
    when (value) {
        null -> Unit
        is String -> if (value.isNotEmpty()) jw(this, key, value)
        is Boolean -> if (value) jw(this, key, true)
        is Number -> if (value.toLong() != 0L) jw(this, key, value)
        else -> jw(this, key, value)
    }
}

// بدنهٔ JSON — هم برای حالت رمزنگاری‌شده (ورودیِ BackupCrypto) و هم آپلود عادی.
private fun writePayload(
    messages: List<ChatMessageEntity>,
    favorites: List<FavoriteAdEntity>,
    contacts: List<ContactEntity>,
    callLog: List<CallLogEntity>,
    drafts: List<DraftEntity>,
    mediaFavorites: List<RecentMediaEntity>,
    mutes: List<ChatNotificationSettings>,
    lockSecret: ChatLockSecretEntity?,
    displayNames: List<Pair<String, String>>,
    encryptionOn: Boolean,
    prefs: Map<String, Map<String, Any?>>,
    context: Context,
    accounts: List<AccountEntry>,
    pinnedMiniApps: List<PinnedMiniAppEntity>,
    wallpaperFiles: List<File>,
    scheduledBackupValue: String,
    brushEnabled: Boolean,
    brushVolume: Int,
    daroyarEnabled: Boolean,
    nobatEnabled: Boolean,
    guardEnabled: Boolean,
    banooEnabled: Boolean,
    scope: CoroutineScope,
    writer: JsonWriter,
    encrypted: Boolean
) {
    // backup_version is always written first, before all arrays.
    writer.name("backup_version").value(1L)
    writer.name("chats"); writer.beginArray()
    for (m in messages) {
        writer.beginObject()
        jw(writer, "messageId", m.messageId)
        jw(writer, "adId", m.adId)
        jw(writer, "adTitle", m.adTitle)
        jw(writer, "adDescription", m.adDescription)
        jw(writer, "adCoverPath", m.adCoverPath)
        jw(writer, "senderName", m.senderName)
        jw(writer, "isRead", m.isRead)
        jw(writer, "senderMobile", m.senderMobile)
        jw(writer, "conversationMobile", m.conversationMobile)
        jw(writer, "message", m.message)
        jw(writer, "isFromMe", m.isFromMe)
        jw(writer, "timestamp", m.timestamp)
        jw(writer, "messageStatus", m.messageStatus)
        // Null paths and reactions are written as "" here, while other nullable fields passed to
        // jw become JSON null.
        jw(writer, "imagePath", m.imagePath ?: "")
        jw(writer, "isEdited", m.isEdited)
        jw(writer, "isDeleted", m.isDeleted)
        jw(writer, "reaction", m.reaction ?: "")
        jw(writer, "otherReaction", m.otherReaction ?: "")
        // فیلدهای اختیاری فقط با مقدارِ غیرخالی/غیرصفر نوشته می‌شوند.
        writer.writeOptionalField("chatId", m.chatId)
        writer.writeOptionalField("seq", m.seq)
        writer.writeOptionalField("scheduledAt", m.scheduledAt)
        writer.writeOptionalField("deliveryTime", m.deliveryTime)
        writer.writeOptionalField("allReactions", m.allReactions)
        writer.writeOptionalField("imgGroupId", m.imgGroupId)
        writer.writeOptionalField("replyToMessageId", m.replyToMessageId)
        writer.writeOptionalField("replyToSenderName", m.replyToSenderName)
        writer.writeOptionalField("replyToText", m.replyToText)
        writer.writeOptionalField("updateKey", m.updateKey)
        writer.writeOptionalField("liveLocationId", m.liveLocationId)
        writer.writeOptionalField("liveLocationCount", m.liveLocationCount)
        writer.writeOptionalField("fileServerSha256", m.fileServerSha256)
        writer.writeOptionalField("previewTitle", m.previewTitle)
        writer.writeOptionalField("previewDescription", m.previewDescription)
        writer.writeOptionalField("previewImageUrl", m.previewImageUrl)
        writer.writeOptionalField("previewDomain", m.previewDomain)
        writer.writeOptionalField("viewOnce", m.viewOnce)
        writer.writeOptionalField("viewOnceOpened", m.viewOnceOpened)
        writer.writeOptionalField("voicePlayed", m.voicePlayed)
        writer.writeOptionalField("viewCount", m.viewCount)
        writer.endObject()
    }
    writer.endArray()

    writer.name("favorites"); writer.beginArray()
    for (f in favorites) {
        writer.beginObject()
        jw(writer, "fileName", f.fileName)
        jw(writer, "title", f.title)
        jw(writer, "description", f.description)
        jw(writer, "imagePath", f.imagePath)
        jw(writer, "category", f.category)
        jw(writer, "addedDate", f.addedDate)
        writer.endObject()
    }
    writer.endArray()

    writer.name("contacts"); writer.beginArray()
    for (c in contacts) {
        writer.beginObject()
        jw(writer, "mobile", c.mobile)
        jw(writer, "firstName", c.firstName)
        jw(writer, "lastName", c.lastName)
        jw(writer, "countryCode", c.countryCode)
        jw(writer, "avatarUrl", c.avatarUrl)
        jw(writer, "avatarColor", c.avatarColor)
        jw(writer, "addedDate", c.addedDate)
        jw(writer, "isBlocked", c.isBlocked)
        writer.endObject()
    }
    writer.endArray()

    writer.name("call_log"); writer.beginArray()
    for (c in callLog) {
        writer.beginObject()
        jw(writer, "callId", c.callId)
        jw(writer, "remoteMobile", c.remoteMobile)
        jw(writer, "remoteName", c.remoteName)
        jw(writer, "remoteAvatar", c.remoteAvatar)
        jw(writer, "isIncoming", c.isIncoming)
        jw(writer, "isVideo", c.isVideo)
        jw(writer, "callStatus", c.callStatus)
        jw(writer, "startTime", c.startTime)
        jw(writer, "endTime", c.endTime)
        jw(writer, "duration", c.duration)
        // santralId is left out entirely when null, rather than written as null.
        c.santralId?.let { jw(writer, "santralId", it) }
        writer.endObject()
    }
    writer.endArray()

    writer.name("drafts"); writer.beginArray()
    for (d in drafts) {
        writer.beginObject()
        jw(writer, "mobile", d.mobile)
        jw(writer, "text", d.text)
        jw(writer, "updatedAt", d.updatedAt)
        writer.endObject()
    }
    writer.endArray()

    writer.name("media_favorites"); writer.beginArray()
    for (m in mediaFavorites) {
        writer.beginObject()
        jw(writer, "content", m.content)
        jw(writer, "type", m.type)
        jw(writer, "previewUrl", m.previewUrl)
        jw(writer, "lastUsed", m.lastUsed)
        jw(writer, "useCount", m.useCount)
        writer.endObject()
    }
    writer.endArray()

    writer.name("mutes"); writer.beginArray()
    for (n in mutes) {
        writer.beginObject()
        jw(writer, "adId", n.adId)
        jw(writer, "senderMobile", n.senderMobile)
        jw(writer, "isMuted", n.isMuted)
        jw(writer, "mutedUntil", n.mutedUntil)
        jw(writer, "isPinned", n.isPinned)
        jw(writer, "pinnedAt", n.pinnedAt)
        jw(writer, "isLocked", n.isLocked)
        jw(writer, "lockedAt", n.lockedAt)
        jw(writer, "isArchived", n.isArchived)
        jw(writer, "archivedAt", n.archivedAt)
        writer.endObject()
    }
    writer.endArray()

    // salt و hash قفلِ چت.
    if (lockSecret != null) {
        // This object is written only when a lock secret row exists; restores see no lock_secret
        // key otherwise.
        writer.name("lock_secret"); writer.beginObject()
        jw(writer, "salt", lockSecret.salt)
        jw(writer, "hash", lockSecret.hash)
        writer.endObject()
    }

    // نام نمایشیِ دستی کاربر برای گفت‌وگوهای تک‌به‌تک.
    writer.name("display_names"); writer.beginObject()
    // Each mobile key becomes a JSON name inside display_names, with its non-blank name as the
    // value.
    for ((mobile, name) in displayNames) jw(writer, mobile, name)
    writer.endObject()

    // تنظیمات؛ در حالت رمزنگاری، کلیدهای چت امن (secure_chat) هم اضافه می‌شوند.
    val prefsMap = if (encryptionOn) prefs + ("secure_chat" to secureChatKeysSnapshot(context)) else prefs
    // secure_chat is added only when encryption is on, and it replaces any existing prefs entry
    // with that key.
    writeBackupPrefs(writer, prefsMap)

    // حساب‌های ذخیره‌شده (شماره، نام، مسیر عکس پروفایل).
    writer.name("accounts"); writer.beginArray()
    for (a in accounts) {
        writer.beginObject()
        jw(writer, "mobile", a.mobile)
        jw(writer, "name", a.name)
        // A missing avatar is written as "" rather than null.
        jw(writer, "avatarUri", a.avatarUri ?: "")
        writer.endObject()
    }
    writer.endArray()

    // میانبرهای مینی‌اپ‌های پین‌شده.
    writer.name("pinned_mini_apps"); writer.beginArray()
    for (p in pinnedMiniApps) {
        writer.beginObject()
        jw(writer, "url", p.url)
        jw(writer, "pinnedAt", p.pinnedAt)
        writer.endObject()
    }
    writer.endArray()

    // والپیپرهای سفارشی به‌صورت base64 (کلید = نام فایل)؛ فایلی که خوانده نشود رد می‌شود.
    writer.name("wallpaper_files"); writer.beginObject()
    for (f in wallpaperFiles) {
        // Each file is read whole into memory and grows by about 4/3 as base64, so a 3 MB file
        // becomes about 4 MB of text; a file that fails to read is skipped.
        val b64 = runCatching { Base64.encodeToString(f.readBytes(), Base64.NO_WRAP) }.getOrNull() ?: continue
        jw(writer, f.name, b64)
    }
    writer.endObject()

    // تنظیماتِ دیگر: زمان‌بندی بکاپ، رمزنگاری و یادآورها.
    writer.name("settings"); writer.beginObject()
    // The stored schedule setting is carried into settings, next to the encryption flag.
    jw(writer, "backup_schedule", scheduledBackupValue)
    // true = این بکاپ رمزنگاری‌شده است.
    jw(writer, "encryption_enabled", encrypted)
    // The brush reminder alone also carries a volume; the other reminders only carry enabled.
    writer.name("brush_reminder"); writer.beginObject()
    jw(writer, "enabled", brushEnabled)
    jw(writer, "volume", brushVolume)
    writer.endObject()
    writer.name("daroyar_reminder"); writer.beginObject()
    jw(writer, "enabled", daroyarEnabled)
    writer.endObject()
    writer.name("nobat_reminder"); writer.beginObject()
    jw(writer, "enabled", nobatEnabled)
    writer.endObject()
    writer.name("guard_reminder"); writer.beginObject()
    jw(writer, "enabled", guardEnabled)
    writer.endObject()
    writer.name("banoo_reminder"); writer.beginObject()
    jw(writer, "enabled", banooEnabled)
    writer.endObject()
    // This closes settings, the last key of the payload object.
    writer.endObject()
}

// یک کلید JSON با مقدارِ رشته، بولی، عدد یا null.
private fun jw(writer: JsonWriter, key: String, value: Any?) {
    // Double is checked before Number so fractions survive; Float is widened; Int, Long and other
    // Numbers go through toLong, so a BigDecimal 3.7 is written as 3.
    writer.name(key)
    when (value) {
        null -> writer.nullValue()
        is String -> writer.value(value)
        is Boolean -> writer.value(value)
        is Double -> writer.value(value)
        is Float -> writer.value(value.toDouble())
        is Number -> writer.value(value.toLong())
        else -> writer.value(value.toString())
    }
}

// فایل‌های SharedPreferences که در بکاپ می‌آیند (نام فایل → کلید/مقدار).
private val BACKUP_PREF_FILES = listOf("chat_display_names", "server_config", "chat_wallpapers")

/**
 * Each prefs file is copied with toMap at read time, so later prefs changes do not affect this
 * backup.
 */
private fun snapshotBackupPrefs(context: Context): Map<String, Map<String, Any?>> =
    BACKUP_PREF_FILES.associateWith { name ->
        context.getSharedPreferences(name, Context.MODE_PRIVATE).all.toMap()
    }

// کلیدهای چت امن فقط در بکاپِ رمزنگاری‌شده.
private fun secureChatKeysSnapshot(context: Context): Map<String, Any?> =
    SecureChat.prefs(context).all.toMap()

// تنظیمات زیر کلید prefs: هر فایل یک شیء؛ مجموعهٔ رشته‌ها به آرایه تبدیل می‌شود.
private fun writeBackupPrefs(writer: JsonWriter, prefs: Map<String, Map<String, Any?>>) {
    // Each file name becomes an object under prefs, with one entry per key.
    writer.name("prefs"); writer.beginObject()
    for ((file, values) in prefs) {
        writer.name(file); writer.beginObject()
        for ((k, v) in values) {
            // String sets are written as arrays in the set's iteration order, each item converted
            // with toString.
            if (v is Set<*>) {
                writer.name(k); writer.beginArray()
                for (item in v) writer.value(item.toString())
                writer.endArray()
            } else jw(writer, k, v)
        }
        writer.endObject()
    }
    writer.endObject()
}

// آپلودِ یک‌تکه (سرورِ بدونِ مسیرِ چانکی): null یعنی موفق، وگرنه متنِ خطا.
private fun uploadBackupWhole(baseUrl: String, token: String, file: File): String? = try {
    // Sends one POST to /api/backup/upload on the given base URL.
    val conn = java.net.URL("$baseUrl/api/backup/upload").openConnection() as java.net.HttpURLConnection
    try {
        conn.requestMethod = "POST"
        conn.doOutput = true
        // Fixed-length streaming sends the file length as Content-Length and streams the body
        // instead of buffering it.
        conn.setFixedLengthStreamingMode(file.length())
        conn.setRequestProperty("Content-Type", "application/gzip")
        // The same token goes both in the Authorization header and in the auth_token cookie; an
        // empty token still produces both headers.
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Cookie", "auth_token=$token")
        conn.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
        val code = conn.responseCode
        // Only 200 counts as success; for example 201 returns "HTTP 201".
        if (code == java.net.HttpURLConnection.HTTP_OK) null else "HTTP $code"
    } finally {
        // disconnect runs after both success and failure once the connection exists.
        conn.disconnect()
    }
} catch (e: Exception) {
    // Any exception, including one thrown while opening the connection, is turned into its
    // message, which can be the text "null".
    e.message.toString()
}
