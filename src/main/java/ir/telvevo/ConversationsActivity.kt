/*
 * Hosts the conversation list screen and keeps the shared live state it reads up to date. onCreate
 * sets up the Compose UI and starts one-off database repairs in the background. It starts the
 * socket service, sends the user to login when no token is stored, and asks for notification
 * permission. Between onStart and onStop it registers broadcast receivers that write presence,
 * typing, recording and file-upload state into the shared objects OnlineUsersCache and
 * ConversationLiveIndicators. Expiry callbacks posted on one main-thread Handler later clear
 * indicators that were not renewed.
 */
package ir.telvevo

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authTokenBlocking
import ir.telvevo.core.database.generateRandomAvatarColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationsActivity : ComponentActivity() {

    /**
     * Guards initializeApp so the service start and login check run once per activity instance.
     */
    private var appInitialized = false
    /**
     * Set only when the user is sent to system settings; onResume reads it to close the stale
     * reminder dialog.
     */
    private var awaitingNotifPermission = false
    /**
     * Kept so a second reminder replaces the first instead of stacking, and so onResume can
     * dismiss it.
     */
    private var notifDialog: AlertDialog? = null

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires. A grant clears the settings flag; a denial falls through to
     * the rate-limited reminder.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                awaitingNotifPermission = false
            } else {
                maybeShowNotifReminder()
            }
        }

    private val presenceReceiver = PresenceReceiver()
    private val socketConnectedReceiver = SocketConnectedReceiver()
    private val snapshotReceiver = SnapshotReceiver()

    /**
     * Handler مرکزی برای مدیریت همه timeout های typing/recording/announce
     */
    private val indicatorHandler = Handler(Looper.getMainLooper())

    /**
     * Each event either refreshes a sender's typing deadline or clears it; a recording event also
     * marks the sender as recording until a later event ends it.
     */
    private val typingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val senderMobile = intent?.getStringExtra("senderMobile") ?: return
            // A missing action is read as empty, so only an explicit "recording" with isTyping
            // true adds the sender to recordingMobiles.
            val action = intent.getStringExtra("action") ?: ""
            val isTyping = intent.getBooleanExtra("isTyping", false)
            val state = ConversationLiveIndicators

            if (action == "recording" && isTyping) {
                state.recordingMobiles.add(senderMobile)
            } else {
                state.recordingMobiles.remove(senderMobile)
            }

            if (isTyping) {
                // The deadline is stored rather than a flag so overlapping timers can tell whether
                // a newer event extended it.
                val deadline = System.currentTimeMillis() + 5000
                state.typingUntilByMobile[senderMobile] = deadline
                // The check runs 100 ms after the 5000 ms deadline so the stored time has surely
                // passed. Example: events at t=0 and t=3000 store 8000; the first timer fires at
                // 5100, sees 8000 > 5100 and keeps the entry; the second fires at 8100 and removes
                // it.
                indicatorHandler.postDelayed({
                    val still = state.typingUntilByMobile[senderMobile]
                    if (still != null && still <= System.currentTimeMillis()) {
                        state.typingUntilByMobile.remove(senderMobile)
                    }
                }, 5100)
            } else {
                state.typingUntilByMobile.remove(senderMobile)
            }
        }
    }

    /**
     * Shows a pending file upload from a sender for up to five minutes unless a done broadcast
     * clears it sooner.
     */
    private val fileAnnounceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val senderMobile = intent?.getStringExtra("senderMobile") ?: return
            val fileName = intent.getStringExtra("fileName") ?: ""
            // 5 * 60 * 1000 = 300,000 ms; the pair keeps the file name with its expiry so the
            // timer can compare times.
            val expiresAt = System.currentTimeMillis() + 5 * 60 * 1000L
            ConversationLiveIndicators.fileAnnounceUntilByMobile[senderMobile] =
                fileName to expiresAt
            // Fires at 300,100 ms and removes the entry only if it has expired, so a newer
            // announce from the same sender survives an older timer.
            indicatorHandler.postDelayed({
                val cur = ConversationLiveIndicators.fileAnnounceUntilByMobile[senderMobile]
                if (cur != null && cur.second <= System.currentTimeMillis()) {
                    ConversationLiveIndicators.fileAnnounceUntilByMobile.remove(senderMobile)
                }
            }, 5 * 60 * 1000L + 100)
        }
    }

    private val fileDoneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val senderMobile = intent?.getStringExtra("senderMobile") ?: return
            // Removing the entry early leaves the pending timer harmless, because it finds nothing
            // to expire.
            ConversationLiveIndicators.fileAnnounceUntilByMobile.remove(senderMobile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        TutorialState.init(this)

        // An intent queued by AccountsRegistry, if any, is opened on top of this screen before the
        // UI is built.
        AccountsRegistry.consumePendingChat(this)?.let { startActivity(it) }

        // Backfill یک‌باره thumbnail ها.
        lifecycleScope.launch { ThumbBackfill.runOnce(applicationContext) }

        setContent { App() }

        // تأخیر دو ثانیه‌ای برای پاکسازی پیام‌های نامشخص.
        lifecycleScope.launch {
            kotlinx.coroutines.delay(2000)
            cleanupUnknownMessages()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val db = AppDatabase.getInstance(this@ConversationsActivity)
                val contactDao = db.contactDao()
                // Every contact stored with this one fixed color gets a freshly generated color,
                // one upsert per contact; any exception is only logged.
                val wrongColor = 0xFF2196F3.toInt()
                val contactsWithWrongColor = contactDao.getContactsByColor(wrongColor)
                contactsWithWrongColor.forEach { contact ->
                    contactDao.upsertContact(
                        contact.copy(avatarColor = generateRandomAvatarColor())
                    )
                }
                if (contactsWithWrongColor.isNotEmpty()) {
                    Log.d("AvatarFix", "✅ رنگ ${contactsWithWrongColor.size} مخاطب اصلاح شد")
                }
            } catch (e: Exception) {
                Log.e("AvatarFix", "خطا: ${e.message}")
            }
        }

        // مدیریت دسترسی اعلان‌ها.
        ensureNotificationPermissionThenInit()
    }

    /**
     * Gathers matching ids with a read query, then deletes them in one statement; on a database
     * error nothing beyond the log happens.
     */
    private fun cleanupUnknownMessages() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val dbHelper = AppDatabase.getInstance(applicationContext)
                val db = dbHelper.openHelper.readableDatabase
                val writableDb = dbHelper.openHelper.writableDatabase

                // The rows counted as unknown are those whose sender name is the literal
                // "Unknown", NULL or empty.
                val query = "SELECT id FROM chat_messages WHERE senderName = 'Unknown' OR senderName IS NULL OR senderName = ''"
                val cursor = db.query(query)
                val idsToDelete = mutableListOf<Long>()

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    idsToDelete.add(id)
                }
                cursor.close()

                if (idsToDelete.isNotEmpty()) {
                    // The ids are Long values joined with commas, e.g. [4, 9] becomes "4, 9"
                    // inside IN (...).
                    val idsString = idsToDelete.joinToString(", ")
                    writableDb.execSQL("DELETE FROM chat_messages WHERE id IN ($idsString)")
                    Log.d("DB_DEBUG", "🗑️ تعداد ${idsToDelete.size} پیام با نام ناشناخته حذف شدند")
                }
            } catch (e: Exception) {
                Log.e("DB_DEBUG", "خطا در پاکسازی پیام‌های ناشناخته: ${e.message}")
            }
        }
    }

    /**
     * Initialization does not wait for the permission result; the request only follows when the
     * permission is missing.
     */
    private fun ensureNotificationPermissionThenInit() {
        initializeApp()
        if (!hasNotificationPermission()) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun hasNotificationPermission(): Boolean {
        // Before Android 13 notifications need no runtime permission, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun initializeApp() {
        if (appInitialized) return
        appInitialized = true
        // The service starts before the token check, so it is already running when the screen
        // hands over to login.
        WebSocketService.startService(this)
        // اگر هنوز login نشده باشد
        val token = authTokenBlocking(this)
        if (token.isEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * Shows the reminder at most once per three days (259,200,000 ms). A stored time of 0 means it
     * was never shown, so the first denial always shows it.
     */
    private fun maybeShowNotifReminder() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val prefs = getSharedPreferences("notif_perm", MODE_PRIVATE)
        val lastShown = prefs.getLong("reminder_at", 0L)
        val threeDays = 3L * 24 * 60 * 60 * 1000
        if (System.currentTimeMillis() - lastShown < threeDays) return
        // The time is saved before the dialog opens, so the reminder counts as shown even if it is
        // dismissed at once.
        prefs.edit().putLong("reminder_at", System.currentTimeMillis()).apply()
        showNotifPermissionDialog()
    }

    private fun openAppNotificationSettings() {
        try {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val fallback = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName")
                )
                startActivity(fallback)
            } catch (_: Exception) {
                Toast.makeText(
                    this,
                    tr("chats.notif_perm_toast", "لطفاً از تنظیمات گوشی، اعلان‌های برنامه را روشن کنید"),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun showNotifPermissionDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        // When true the system prompt can be raised again, so the positive button re-requests;
        // otherwise it opens app settings.
        val canShowSystemDialog = ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.POST_NOTIFICATIONS
        )
        notifDialog?.dismiss()
        val builder = AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle(tr("chats.notif_perm_title", "اعلان ها خاموش است"))
            .setMessage(
                tr(
                    "chats.notif_perm_body",
                    "برای اینکه پیام و تماس ها را حتی وقتی برنامه بسته است ببینید، اجازه «نمایش اعلان» را روشن کنید.\n\nبدون آن، پیام های تازه را فقط وقتی برنامه باز است می بینید."
                )
            )
            .setNegativeButton(tr("chats.notif_perm_later", "بعدا")) { d, _ -> d.dismiss() }
            .setPositiveButton(
                tr(
                    if (canShowSystemDialog) "chats.notif_perm_allow" else "chats.notif_perm_open_settings",
                    if (canShowSystemDialog) "اجازه می‌دهم" else "باز کردن تنظیمات"
                )
            ) { dialog, _ ->
                dialog.dismiss()
                if (canShowSystemDialog) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    // The flag lets onResume, after the user comes back from settings, close this
                    // dialog.
                    awaitingNotifPermission = true
                    openAppNotificationSettings()
                }
            }
        // applyAppDirection is applied to the shown dialog, and its result is kept for later
        // dismissal.
        notifDialog = builder.show().applyAppDirection()
    }

    override fun onStart() {
        super.onStart()
        val presenceFilter = android.content.IntentFilter("ir.telvevo.PRESENCE_UPDATE")
        val connectedFilter = android.content.IntentFilter("ir.telvevo.SOCKET_CONNECTED")
        val snapshotFilter = android.content.IntentFilter("ir.telvevo.ONLINE_SNAPSHOT")
        val typingFilter = android.content.IntentFilter("ir.telvevo.TYPING_STATUS")
        val fileAnnounceFilter = android.content.IntentFilter("ir.telvevo.FILE_UPLOAD_ANNOUNCE")
        val fileDoneFilter = android.content.IntentFilter("ir.telvevo.FILE_UPLOAD_DONE")
        // From Android 13 the not-exported flag is passed, so these receivers take no broadcasts
        // from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(presenceReceiver, presenceFilter, Context.RECEIVER_NOT_EXPORTED)
            registerReceiver(socketConnectedReceiver, connectedFilter, Context.RECEIVER_NOT_EXPORTED)
            registerReceiver(snapshotReceiver, snapshotFilter, Context.RECEIVER_NOT_EXPORTED)
            registerReceiver(typingReceiver, typingFilter, Context.RECEIVER_NOT_EXPORTED)
            registerReceiver(fileAnnounceReceiver, fileAnnounceFilter, Context.RECEIVER_NOT_EXPORTED)
            registerReceiver(fileDoneReceiver, fileDoneFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("DEPRECATION")
            registerReceiver(presenceReceiver, presenceFilter)
            @Suppress("DEPRECATION")
            registerReceiver(socketConnectedReceiver, connectedFilter)
            @Suppress("DEPRECATION")
            registerReceiver(snapshotReceiver, snapshotFilter)
            @Suppress("DEPRECATION")
            registerReceiver(typingReceiver, typingFilter)
            @Suppress("DEPRECATION")
            registerReceiver(fileAnnounceReceiver, fileAnnounceFilter)
            @Suppress("DEPRECATION")
            registerReceiver(fileDoneReceiver, fileDoneFilter)
        }
        Log.d("Presence", "📡 onStart: receivers ثبت شدند | isAuthenticated=${WebSocketService.isAuthenticated()}")
    }

    /**
     * Runs on every return to the foreground, including the return from the settings screen.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            AppLang.refreshIfStale(applicationContext)
        }
        // مانیتور فریزهای UI.
        ir.telvevo.FrameWatch.start(this)
        if (awaitingNotifPermission) {
            awaitingNotifPermission = false
            notifDialog?.dismiss()
        }
        // درخواست مستقیم آنلاین‌ها به محض resume — نه از طریق broadcast
        val socket = WebSocketService.getActiveSocket()
        if (socket != null) {
            socket.send("""{"type":"get_online_users"}""")
            Log.d("Presence", "📤 get_online_users مستقیم از socket ارسال شد")
        }
    }

    /**
     * Unregisters every receiver registered in onStart; the two methods must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    override fun onStop() {
        super.onStop()
        // جلوگیری از مانیتور فریز وقتی app بک‌گراند است
        ir.telvevo.FrameWatch.stop()
        unregisterReceiver(presenceReceiver)
        unregisterReceiver(socketConnectedReceiver)
        unregisterReceiver(snapshotReceiver)
        unregisterReceiver(typingReceiver)
        unregisterReceiver(fileAnnounceReceiver)
        unregisterReceiver(fileDoneReceiver)
    }

}
