package ir.telvevo

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.network.okhttp.OkHttpNetworkFetcherFactory

import com.airbnb.lottie.model.LottieCompositionCache

import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.data.SplashCacheManager
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TelveVoApplication : Application(), SingletonImageLoader.Factory {
    private val TAG = "TelveVoApplication"

    override fun newImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .components {
                // The client is passed as a function, not a built instance, so it is not requested
                // when the image loader is built.
                add(
                    OkHttpNetworkFetcherFactory(
                        callFactory = { ChatMedia.client(this@TelveVoApplication) }
                    ),
                    Uri::class
                )
            }
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        
        // This is installed before any other setup in this method.
        CrashReporter.install(this)

        AppLang.init(this)
        ChannelNames.init(this)
        // init runs synchronously. Only the refresh is moved off the main thread.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            AppLang.refresh(this@TelveVoApplication)
        }

        // حذف کش‌های اسپلش قدیمی
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            SplashCacheManager.purgeLegacySplashImages(this@TelveVoApplication)
        }
        
        Log.d(TAG, "📱 Application onCreate started")

        // 🆕 هر 30 ثانیه مصرف memory چک می‌کنه
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            // The first memory check happens 30 seconds after startup. The loop never exits, so it
            // runs for the whole process.
            delay(30_000)
            while (true) {
                // وضعیت تماس جاری هم به بررسی حافظه داده می‌شود
                CrashReporter.checkMemHigh(CallService.isCallOngoing())
                delay(30_000)
            }
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0
            override fun onActivityCreated(activity: Activity, b: Bundle?) {
                // قفل حریم خصوصی: فقط وقتی قفل فعال است
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    AppLock.isEnabled(this@TelveVoApplication)) {
                    // This only applies to activities created while the lock is enabled.
                    // Activities that already exist keep their recents screenshots. Failures are
                    // ignored so the activity still opens.
                    try { activity.setRecentsScreenshotEnabled(false) } catch (_: Exception) {}
                }
            }
            override fun onActivityStarted(activity: Activity) {
                // Counts started activities across the app. The step from 0 to 1 marks the app
                // coming to the foreground.
                started++
                if (started == 1 && !WebSocketService.appInForeground) WebSocketService.setAppForeground(true)
                // اپ به جلو می‌آید → اگر قفل لازم است نمایش بده
                if (started == 1) AppLock.onForeground(this@TelveVoApplication)
                // This check runs on every activity start, not just the first, so each screen can
                // decide whether to show the lock.
                if (AppLock.shouldLock(this@TelveVoApplication, activity)) AppLock.show(activity)
            }
            override fun onActivityResumed(activity: Activity) {
                // نام صفحهٔ جاری برای گزارش خطا
                CrashReporter.currentScreen = activity.javaClass.simpleName
            }
            override fun onActivityStopped(activity: Activity) {
                // The guard keeps the count from going negative, for example if a stop arrives
                // without a matching start.
                if (started > 0) started--
                // رد شدن از مرز کانفیگ (چرخش) پس‌زمینه نیست؛ بازسازی activityها پس‌زمینه محسوب نشود
                if (started == 0 && !activity.isChangingConfigurations) {
                    WebSocketService.setAppForeground(false)
                    AppLock.onBackground()
                }
            }
            override fun onActivityPaused(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, o: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })

        // A failure here does not stop the rest of startup.
        try {
            MessageRequests.ensureLoaded(this)
        } catch (_: Exception) {}

        // 🆕 بارگذاری حساب‌های سیستم + به‌روزرسانی در پس‌زمینه
        try {
            SystemAccounts.ensureLoaded(this)
        } catch (_: Exception) {}
        
        // The refresh runs on a separate thread, after the synchronous load above, and startup
        // does not wait for it.
        Thread { SystemAccounts.refresh(this) }.start()

        // Initialize RLottie for animated sticker rendering
        RLottieStickers.init(this)

        // اتصال کانتکست به AudioManager — یک‌بار برای کل برنامه
        AudioManager.attachContext(this)

        // مرحله‌ی راهنمای اول ورود — کانتکست برای خواندن/نوشتن وضعیت
        TutorialState.init(this)
        
        // ✅ مقداردهی ServerConfig (آدرس سرورها)
        ServerConfig.init(this)

        // مقداردهی NetworkService
        NetworkService.init(this)
        
        // ✅ LottieCompositionCache با LRU Cache — به طور خودکار قدیمی‌ها حذف می‌شن
        // 💡 افزایش به 120 فایل (برای جلوگیری از حذف سریع استیکرها)
        LottieCompositionCache.getInstance().resize(120)

        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val contactDao = AppDatabase.getInstance(this@TelveVoApplication).contactDao()
                val deleted = contactDao.deleteContaminatedContacts()
                if (deleted > 0) {
                    Log.d(TAG, "🧹 پاک شد $deleted مخاطب آلوده از contacts")
                }
            } catch (e: Exception) {
                Log.e(TAG, "⚠️ deleteContaminatedContacts failed: ${e.message}")
            }
        }

        // 🆔 chatId:
        // ۱) پرکردن ستون chatId برای پیام‌های قدیمی که خالی مانده‌اند
        //    (پیام‌هایی که adId'شان با «@»، «#» یا «$» شروع نمی‌شود و طرفِ گفتگو معلوم است).
        // ۲) ترمیم convKey های کهنه — فقط یک بار.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val messageDao = AppDatabase.getInstance(this@TelveVoApplication).chatMessageDao()

                // ۱) backfill — فقط پیام‌هایی که طرفِ گفتگوشان معلوم است
                val needBackfill = messageDao.getMessagesWithEmptyChatId()
                if (needBackfill.isNotEmpty()) {
                    // With no stored profile number, an empty self number is passed to
                    // resolveChatId.
                    val selfM = AppDatabase.getInstance(this@TelveVoApplication)
                        .userProfileDao().getMobileNumber() ?: ""
                    var filled = 0
                    for (m in needBackfill) {
                        // Messages whose adId starts with @, # or $ are left with an empty chatId.
                        if (m.adId.startsWith("@") || m.adId.startsWith("#") || m.adId.startsWith("$")) continue
                        // Falls back to the sender when the conversation mobile is empty. If both
                        // are empty, the message is skipped.
                        val conv = m.conversationMobile.ifEmpty { m.senderMobile }
                        if (conv.isEmpty()) continue
                        val cid = resolveChatId(selfM, chatPeerId(m.adId, conv))
                        if (cid.isNotEmpty()) { messageDao.setChatIdById(m.id, cid); filled++ }
                    }
                    if (filled > 0) {
                        Log.d(TAG, "🆔 backfill chatId — $filled پیام پر شد")
                    }
                }

                // ۲) ترمیم convKey های کهنه
                val prefs = getSharedPreferences("user_state", Context.MODE_PRIVATE)
                if (!prefs.getBoolean("convkey_repair_v1", false)) {
                    val fixed = messageDao.repairStaleConvKeys()
                    // The flag is written only after the repair returns. If repairStaleConvKeys
                    // throws, the catch below skips this line and the repair runs again on the
                    // next launch. Renaming the key also makes it run again.
                    prefs.edit().putBoolean("convkey_repair_v1", true).apply()
                    Log.d(TAG, "🆔 repair convKey — $fixed پیام همکلید شد")
                }
            } catch (e: Exception) {
                Log.e(TAG, "⚠️ chatId backfill failed: ${e.message}")
            }
        }

        // 🏷️ همگام‌سازی استیکرها
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val r = StickerSync.sync(this@TelveVoApplication)
                Log.d(TAG, "🏷️ sticker sync — +${r.packsAdded} -${r.packsRemoved} files-failed=${r.filesFailed} err=${r.error}")
            } catch (e: Exception) {
                Log.e(TAG, "⚠️ sticker sync failed: ${e.message}")
            }
        }

        // Setup BootManager to receive BOOT_COMPLETED broadcast
        try {
            val bootManager = BootManager(applicationContext)
            bootManager.setupBootComplete()
            Log.d(TAG, "✅ BootManager setup completed")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error setting up BootManager: ${e.message}")
        }

        // 💾 زمان‌بندی پشتیبان دوباره تضمین می‌شود
        try {
            reEnsureBackupSchedule(applicationContext)
        } catch (e: Exception) {
            Log.e(TAG, "⚠️ reEnsureBackupSchedule failed: ${e.message}")
        }

        Log.d(TAG, "📱 Application onCreate completed")
    }
    
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // ✅ پاک کردن کش‌های چت وقتی حافظه رو به کمبود است
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            try { evictChatCaches() } catch (_: Exception) {}
        }
    }
}
