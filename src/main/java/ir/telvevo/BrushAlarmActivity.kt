/*
 * Shows a full-screen alarm for four kinds of reminder (brush, daroyar, nobat, guard) and keeps it
 * ringing until the user stops it. Callers start an alarm with fire: it sets the shared
 * alarmActive flag, calls ensureRinging to create the kind's channel, post the ongoing banner,
 * start BrushAlarmSound and arm a 15-second watchdog, and then launches the activity. The
 * activity's onCreate runs ensureRinging again with force, vibrates and draws the card; its single
 * button calls stopAlarm. Swiping the banner fires ACTION_REPOST, which reaches repost and
 * re-enters ensureRinging. All this shares companion state (alarmActive, liveModal, tick,
 * ringingKind, ringingPhoto), and nothing rings unless alarmActive was set first.
 */
package ir.telvevo

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import coil3.compose.AsyncImage
import ir.telvevo.core.network.ServerConfig
import java.lang.ref.WeakReference

// Relative paths are resolved against the server base URL: the base loses trailing slashes and raw
// gains a leading slash if missing.
internal fun alarmPhotoUrl(context: Context, raw: String): String {
    // Absolute http or https addresses are returned as they are, so no base URL is prepended.
    if (raw.startsWith("http://") || raw.startsWith("https://")) return raw
    // Worked example: a base ending in "/api/" is trimmed to "/api", and raw "p.jpg" becomes
    // "/p.jpg", giving ".../api/p.jpg". Raw "/p.jpg" gives the same result, so there is exactly
    // one slash at the join.
    return ServerConfig.getBaseUrl(context).trimEnd('/') + (if (raw.startsWith("/")) raw else "/$raw")
}

/**
 * Full-screen صفحهٔ یادآوری — مثل صفحهٔ تماس، حتی ورودی از نوتیفیکیشن.
 */
class BrushAlarmActivity : ComponentActivity() {
    /**
     * Kept so that dismiss and onDestroy can cancel the repeating waveform. It stays null if
     * startVibration failed before the assignment.
     */
    private var vibrator: Vibrator? = null

    /**
     * stopAlarm clears the global alarm state, the sound, the watchdog, the modal reference and
     * the banner, but it does not touch this instance's vibrator, so that is cancelled here before
     * the screen closes.
     */
    private fun dismiss() {
        stopAlarm(this)
        vibrator?.cancel()
        finish()
    }

    private fun startVibration() {
        // Any exception, such as a missing service or a failed cast, is swallowed. The screen then
        // shows without vibration and onCreate does not crash; the looping sound is started
        // separately.
        try {
            // VibratorManager exists from API 31 (S). Older releases get the Vibrator directly
            // from VIBRATOR_SERVICE.
            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                getSystemService(VIBRATOR_SERVICE) as Vibrator
            }
            // The waveform is a 0 ms delay, then 600 ms on and 600 ms off.
            val pattern = longArrayOf(0, 600, 600)
            // Only the names of the launch extras are included, not their values.
            val extraKeys = intent?.extras?.keySet()
            WebSocketService.sendAlertDiag(
                "alarm_vibrate",
                "activity=BrushAlarm extras=$extraKeys",
            )
            // A repeat index of 0 loops the whole pattern from its start until cancel() is called.
            val effect = VibrationEffect.createWaveform(pattern, 0)
            vibrator?.vibrate(effect)
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 27 (O_MR1) the activity methods replace the deprecated window flags. The older
        // branch also sets keep-screen-on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            )
        }
        // A missing extra falls back to a default: blank name, "morning" slot, brush kind, blank
        // photo.
        val name = intent.getStringExtra("name") ?: ""
        val slot = intent.getStringExtra("slot") ?: "morning"
        // kind is matched exactly against the constants. Any unknown string sets none of the three
        // flags and takes every brush branch below.
        val kind = intent.getStringExtra("kind") ?: KIND_BRUSH
        val daroyar = kind == KIND_DAROYAR
        val nobat = kind == KIND_NOBAT
        val guard = kind == KIND_GUARD
        val photo = intent.getStringExtra("photo") ?: ""
        // Only the brush text uses slotLabel. Any slot other than "night", including a missing
        // one, gives the morning label.
        val slotLabel =
            if (slot == "night") tr("brush.slot_night", "شب") else tr("brush.slot_morning", "صبح")
        // Only show the full-screen modal while an alarm is actually active;
        // a relaunched task (e.g. from recents or a leftover banner) must not
        // show an alarm that has already been stopped.
        if (!alarmActive) {
            // This returns before liveModal is set and before ensureRinging runs, so a stale
            // launch starts no sound and does not register itself as the modal.
            finish()
            return
        }
        // A weak reference lets stopAlarm finish this screen from the companion without keeping a
        // destroyed activity alive.
        liveModal = WeakReference(this)
        val emoji = intent.getStringExtra("emoji") ?: ""
        val mobile = intent.getStringExtra("mobile") ?: ""
        // force = true starts the sound even when the banner cannot be shown, because this screen
        // is itself visible. The call also re-posts the banner, re-arms the watchdog and replaces
        // ringingKind and ringingPhoto with this intent's values.
        ensureRinging(this, name, slot, emoji, mobile, force = true, kind = kind, photo = photo)
        startVibration()
        setContent {
            Directional {
                // The two gradient colours follow the system dark setting. In light mode the
                // button text reuses bottom.
                val dark = isSystemInDarkTheme()
                // Note 0x... is ARGB.
                val top = if (dark) Color(0xFF1565C0) else Color(0xFF2196F3)
                val bottom = if (dark) Color(0xFF0A2A4E) else Color(0xFF1565C0)
                // Default subject when no name was sent.
                val heroDefault = tr("alarm.hero", "قهرمان")
                val who = name.ifBlank { heroDefault }

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The card takes 86% of the screen width and is centred by the surrounding
                    // Box.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth(0.86f)
                                .clip(RoundedCornerShape(30.dp))
                                .background(Brush.verticalGradient(listOf(top, bottom)))
                                .padding(horizontal = 26.dp, vertical = 30.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // تصویرِ نوبتی (نه هرکسِ دیگه) — Coil decode
                        Box(
                            modifier = Modifier.size(96.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.15f)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A non-blank photo wins for every kind. Without one, brush shows the
                            // bundled drawable and the other kinds show an emoji.
                            if (photo.isNotBlank()) {
                                AsyncImage(
                                    model = alarmPhotoUrl(this@BrushAlarmActivity, photo),
                                    contentDescription = null,
                                    modifier = Modifier.size(88.dp).clip(CircleShape),
                                    contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                                )
                            } else if (!guard && !nobat && !daroyar) {
                                Image(
                                    painter = painterResource(R.drawable.brush_hero),
                                    contentDescription = null,
                                    modifier = Modifier.size(88.dp).clip(CircleShape),
                                    contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                                )
                            } else {
                                // Only one flag can be true because kind is a single string, so
                                // reaching the last emoji means daroyar.
                                Text(text = if (guard) "🛡️" else if (nobat) "📅" else "💊", fontSize = 52.sp)
                            }
                        }

                        Spacer(Modifier.height(18.dp))
                        // The title, body, slot line and button each pick their text in the same
                        // guard, nobat, daroyar, else order.
                        Text(
                            text = when {
                                guard -> tr("alarm.guard_title", "وقتِ گشت") + " 🛡️"
                                nobat -> tr("alarm.nobat_title", "یادآورِ نوبت") + " 📅"
                                daroyar -> tr("alarm.med_title", "وقتِ داروئه!") + " 💊"
                                else -> tr("alarm.brush_title", "وقتِ مسواکه! ✨")
                            },
                            color = Color.White,
                            fontSize = 23.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = when {
                                guard -> tr(
                                    "alarm.guard_body",
                                    "وقتِ راندِ بعدیه — یادت نره QR رو اسکن کنی.",
                                )

                                // A blank name makes who equal heroDefault, so the self text is
                                // used. A name equal to the heroDefault text takes the same path.
                                // Any other name, for example "Sara", fills the other-person text.
                                nobat -> if (who.isNotBlank() && who != heroDefault) {
                                    // replace is a literal substitution, not format parsing, so
                                    // every "%s" is replaced by the name.
                                    tr("alarm.nobat_body_other", "نوبتِ %s نزدیکه.").replace("%s", who)
                                } else {
                                    tr("alarm.nobat_body_self", "نوبتت نزدیکه — یادت نره!")
                                }

                                daroyar -> tr(
                                    "alarm.med_body",
                                    "%s جان، وقتِ داروت رسیده. یادت نره بخوریش!",
                                ).replace("%s", who)

                                else -> tr(
                                    "alarm.brush_body",
                                    "%s جان، زودتر مسواک بزن تا ⭐ ۳ ستاره بگیری و زودتر به جایزه\u200cات برسی!",
                                ).replace("%s", who)
                            },
                            color = Color.White.copy(alpha = 0.92f),
                            fontSize = 14.5.sp,
                            lineHeight = 24.sp,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = when {
                                // The non-brush kinds show the raw slot string as it was sent.
                                // Brush shows the mapped label instead.
                                guard -> "🛡️ $slot"
                                nobat -> "📅 $slot"
                                daroyar -> "💊 $slot"
                                else -> tr("alarm.brush_slot", "🪥 نوبتِ %s").replace("%s", slotLabel)
                            },
                            color = Color.White.copy(alpha = 0.6f),
                            fontSize = 12.sp,
                        )

                        // There is only one button, and it stops the alarm itself, not just this
                        // screen.
                        Spacer(Modifier.height(24.dp))
                        // تَک دکمه — یه‌بار زدن کافیه.
                        Button(
                            onClick = { dismiss() },
                            modifier = Modifier.fillMaxWidth().height(52.dp),
                            shape = RoundedCornerShape(16.dp),
                            colors =
                                ButtonDefaults.buttonColors(
                                    containerColor = if (dark) Color.White.copy(alpha = 0.16f) else Color.White,
                                ),
                            border =
                                if (dark) BorderStroke(1.dp, Color.White.copy(alpha = 0.55f))
                                else null,
                        ) {
                            Text(
                                text =
                                    when {
                                        guard ->
                                            tr("alarm.guard_ok", "باشه، می\u200cرم گشت") + " 🛡️"

                                        nobat ->
                                            tr("alarm.nobat_ok", "باشه، یادم می\u200cمونه") + " 📅"

                                        daroyar ->
                                            tr("alarm.med_ok", "باشه، دارو رو می\u200cخورم") + " 💊"

                                        else ->
                                            tr("alarm.brush_ok", "باشه، می\u200cرم مسواک بزنم 🪥")
                                    },
                                color =
                                    if (dark) {
                                        Color.White
                                    } else {
                                        // The text takes the gradient's bottom colour so it
                                        // contrasts with the solid white button.
                                        bottom
                                    },
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This also runs when the activity is destroyed and then recreated. While alarmActive is still
     * set, the new instance's onCreate registers itself again and restarts vibration.
     */
    override fun onDestroy() {
        super.onDestroy()
        vibrator?.cancel()
        // The reference is cleared only if it still points here, so a newer instance that has
        // already replaced it stays registered.
        if (liveModal?.get() === this) liveModal = null
        // Closing this screen does not silence the alarm by itself: while the
        // notification is still visible the alarm keeps ringing.
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // This stops only the sound; alarmActive stays set. Because the watchdog and repost both
        // need the sound to be playing, they stop re-posting after this.
        if (!isNotifVisible(nm)) BrushAlarmSound.stop(this)
    }

    companion object {
        /**
         * The action strings identify the broadcasts sent to BrushAlarmStopReceiver from the
         * banner's Stop button and its delete intent.
         */
        const val ACTION_REPOST = "ir.telvevo.BRUSH_ALARM_REPOST"
        const val ACTION_STOP = "ir.telvevo.BRUSH_ALARM_STOP"
        /**
         * The kind values choose the texts, icons and notification channel.
         */
        const val KIND_BRUSH = "brush"
        const val KIND_DAROYAR = "daroyar"
        const val KIND_NOBAT = "nobat"
        const val KIND_GUARD = "guard"

        /**
         * This is the base channel id; channelIdFor adds a suffix for each non-brush kind.
         */
        private const val CHANNEL_ID = "brush_alarm_v1"
        /**
         * One ID is shared by every kind, so an alarm of another kind replaces the current banner.
         * isNotifVisible and every cancel look up this same ID.
         */
        private const val NOTIF_ID = 770001

        // While the alarm is on, the watchdog handler keeps the notification
        // (ringing banner) visible. It does not re-open the full-screen modal.
        @Volatile private var alarmActive = false
        @Volatile private var liveModal: WeakReference<BrushAlarmActivity>? = null
        /**
         * Holds the currently scheduled watchdog runnable so it can be removed before a new one is
         * armed, which keeps at most one chain running.
         */
        private var tick: Runnable? = null
        /**
         * These record the values from the latest ensureRinging call. canPostAlarmNotification
         * checks ringingKind's channel.
         */
        @Volatile private var ringingKind: String = KIND_BRUSH
        /**
         * repost reads this because the repost broadcast carries no photo extra.
         */
        @Volatile private var ringingPhoto: String = ""
        private const val WATCHDOG_MS = 15000L
        /**
         * The handler is bound to the main looper, so watchdog ticks and the cancel queued by
         * stopAlarm run on the main thread.
         */
        val watchdog = Handler(Looper.getMainLooper())

        /**
         * Any earlier chain is removed first. kind and photo are copied when the watchdog is
         * armed, so a later ensureRinging must re-arm it to change them.
         */
        private fun armWatchdog(
            context: Context,
            name: String,
            slot: String,
            emoji: String,
            mobile: String,
        ) {
            tick?.let { watchdog.removeCallbacks(it) }
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val kind = ringingKind
            val photo = ringingPhoto
            val runnable = object : Runnable {
                override fun run() {
                    // Returning without calling postDelayed ends the chain. This happens once the
                    // alarm is stopped or the sound has stopped.
                    if (!alarmActive || !BrushAlarmSound.isPlaying()) return
                    // If notifications are turned off mid-ring, the whole alarm is stopped instead
                    // of ringing on with no banner.
                    if (!canPostAlarmNotification(context, nm)) {
                        stopAlarm(context)
                        return
                    }
                    // Re-post the ringing banner if it has disappeared.
                    if (!isNotifVisible(nm)) {
                        // Posting under the same ID replaces the notification rather than adding a
                        // second one.
                        nm.notify(NOTIF_ID, buildNotif(context, name, slot, emoji, mobile, kind, photo))
                    }
                    // Each tick reschedules itself, so a watchdog armed at t = 0 checks at 15 s,
                    // 30 s, 45 s and so on.
                    watchdog.postDelayed(this, WATCHDOG_MS)
                }
            }
            tick = runnable
            watchdog.postDelayed(runnable, WATCHDOG_MS)
        }

        private fun buildNotif(
            ctx: Context,
            name: String,
            slot: String,
            emoji: String,
            mobile: String,
            kind: String = KIND_BRUSH,
            photo: String = "",
        ): Notification {
            // Opening the activity from the banner carries the same extras that fire uses, so
            // onCreate rebuilds the same card.
            val open =
                Intent(ctx, BrushAlarmActivity::class.java).apply {
                    // NEW_TASK is needed because ctx is an application context, not an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("name", name)
                    putExtra("slot", slot)
                    putExtra("emoji", emoji)
                    putExtra("mobile", mobile)
                    putExtra("kind", kind)
                    putExtra("photo", photo)
                }
            // From API 31 a PendingIntent must declare its mutability. UPDATE_CURRENT replaces the
            // extras of an existing PendingIntent with the current alarm's values on every build.
            val piFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            val piOpen =
                PendingIntent.getActivity(ctx, 7701, open, piFlags)
            val piStop =
                PendingIntent.getBroadcast(
                    ctx,
                    7702,
                    Intent(ctx, BrushAlarmStopReceiver::class.java).setAction(ACTION_STOP),
                    piFlags,
                )
            // Persistent re-armer: fires when the user swipes the banner away.
            val piRepost =
                PendingIntent.getBroadcast(
                    ctx,
                    7703,
                    Intent(ctx, BrushAlarmStopReceiver::class.java).setAction(ACTION_REPOST).apply {
                        // The photo is not included here; repost uses ringingPhoto instead.
                        putExtra("name", name)
                        putExtra("slot", slot)
                        putExtra("emoji", emoji)
                        putExtra("mobile", mobile)
                        putExtra("kind", kind)
                    },
                    piFlags,
                )
            val isDaroyar = kind == KIND_DAROYAR
            val isNobat = kind == KIND_NOBAT
            val isGuard = kind == KIND_GUARD
            // The kind's channel must already exist. ensureRinging creates it before every post,
            // and the watchdog only re-posts after ensureRinging has run.
            return NotificationCompat.Builder(ctx, kind.channelIdFor())
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(
                    when {
                        isGuard -> "🛡️ " + tr("alarm.guard_title", "وقتِ گشت")
                        isNobat -> "📅 " + tr("alarm.nobat_title", "یادآورِ نوبت")
                        isDaroyar -> "💊 " + tr("alarm.med_title", "وقتِ داروئه!")
                        else -> "🦷 " + tr("alarm.brush_title_short", "وقتِ مسواکه!")
                    }
                )
                .setContentText(
                    if (isDaroyar || isNobat || isGuard) slot
                    else if (slot == "night") tr("alarm.slot_night", "نوبتِ شب")
                    else tr("alarm.slot_morning", "نوبتِ صبح")
                )
                // HIGH priority / ALARM category so the alert floats
                // (heads-up pop-down) on top of any other screen.
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                // Ongoing: the 🔕 Stop button (or a full stop) is what removes it.
                .setOngoing(true)
                .setFullScreenIntent(piOpen, true)
                // Tapping the banner re-opens the alarm screen.
                .setContentIntent(piOpen)
                // When the user swipes the banner away, fire ACTION_REPOST so
                // the alert re-arms itself (sound continues + banner reappears)
                // until the Stop button is pressed — a persistent alarm.
                .setDeleteIntent(piRepost)
                .addAction(0, tr("alarm.stop_action", "🔕 خاموش"), piStop)
                .build()
        }

        /** False when notifications are disabled for the app or the alarm
         * channel has NONE importance, i.e. the banner can't be shown. */
        private fun canPostAlarmNotification(
            context: Context,
            nm: NotificationManager,
        ): Boolean {
            // When the app's notifications are turned off, no channel setting matters.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
            // A channel that doesn't exist yet counts as postable; the channel of the ringing
            // kind is checked here.
            val ch = nm.getNotificationChannel(ringingKind.channelIdFor()) ?: return true
            // IMPORTANCE_NONE means the user has blocked this channel.
            return ch.importance != NotificationManager.IMPORTANCE_NONE
        }

        /**
         * For example, "guard" maps to the base id plus "_guard". Any unknown kind shares the
         * brush channel's base id.
         */
        private fun String.channelIdFor(): String =
            when (this) {
                KIND_DAROYAR -> "${CHANNEL_ID}_daroyar"
                KIND_NOBAT -> "${CHANNEL_ID}_nobat"
                KIND_GUARD -> "${CHANNEL_ID}_guard"
                else -> CHANNEL_ID
            }

        /**
         * Creating a channel whose id already exists does not reapply its sound, vibration or
         * importance. Those settings keep their first values, or the user's changes, so the setup
         * below takes full effect only the first time.
         */
        private fun ensureChannel(
            nm: NotificationManager,
            kind: String = KIND_BRUSH,
        ) {
            val name =
                when (kind) {
                    KIND_DAROYAR -> tr("alarm.channel_daroyar", "یادآورِ دارو")
                    KIND_NOBAT -> tr("alarm.channel_nobat", "یادآورِ نوبت")
                    KIND_GUARD -> tr("alarm.channel_guard", "یادآورِ گشت")
                    else -> tr("alarm.channel_brush", "یادآورِ مسواک")
                }
            // High importance so the banner shows on top of any other screen.
            // The channel itself is silent and doesn't vibrate; the looping
            // BrushAlarmSound is the only audio.
            val ch = NotificationChannel(kind.channelIdFor(), name, NotificationManager.IMPORTANCE_HIGH).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setBypassDnd(true)
                setSound(null, null)
                enableVibration(false)
            }
            nm.createNotificationChannel(ch)
        }

        /** While an alarm is active, posts the banner and starts the ringtone.
         * [force] starts the ringtone even when the notification can't be shown. */
        fun ensureRinging(
            context: Context,
            name: String,
            slot: String,
            emoji: String,
            mobile: String,
            force: Boolean = false,
            kind: String = KIND_BRUSH,
            photo: String = "",
        ) {
            val app = context.applicationContext
            // Once stopAlarm has run, this returns before anything else, so late calls from the
            // activity or repost cannot restart ringing.
            if (!alarmActive) return
            // These are set before canPostAlarmNotification, so the channel checked is this
            // kind's.
            ringingKind = kind
            ringingPhoto = photo
            val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            ensureChannel(nm, kind)
            // Always (re-)post the banner. HIGH importance + alarm category = the
            // pop-down floats over other apps.
            nm.notify(NOTIF_ID, buildNotif(app, name, slot, emoji, mobile, kind, photo))
            // The watchdog only runs when the banner can actually be shown.
            val canPost = canPostAlarmNotification(app, nm)
            // canPost true starts the sound and the watchdog. canPost false with force starts only
            // the sound. canPost false without force does neither. So fire with notifications off
            // stays silent until the activity's onCreate forces the sound.
            if (canPost || force) {
                BrushAlarmSound.start(app)
                // armWatchdog removes any existing chain, so repeated calls keep a single
                // watchdog.
                if (canPost) armWatchdog(app, name, slot, emoji, mobile)
            }
        }

        /** Fire a fresh alarm: start ringing and open the full-screen modal. */
        fun fire(
            context: Context,
            name: String,
            slot: String,
            emoji: String,
            mobile: String = "",
            kind: String = KIND_BRUSH,
            photo: String = "",
        ) {
            val ctx = context.applicationContext
            // The flag must be set first, because ensureRinging returns at once while it is false.
            alarmActive = true
            ensureRinging(ctx, name, slot, emoji, mobile, force = false, kind = kind, photo = photo)
            try {
                val open =
                    Intent(ctx, BrushAlarmActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("name", name)
                        putExtra("slot", slot)
                        putExtra("emoji", emoji)
                        putExtra("mobile", mobile)
                        putExtra("kind", kind)
                        putExtra("photo", photo)
                    }
                // Any exception from startActivity is swallowed. The banner's full-screen and
                // content intents remain other routes to the screen.
                ctx.startActivity(open)
            } catch (_: Exception) {
            }
        }

        private fun isNotifVisible(nm: NotificationManager): Boolean {
            return try {
                // activeNotifications lists only this app's posted notifications; a match on
                // NOTIF_ID means the banner is showing.
                nm.activeNotifications.any { it.id == NOTIF_ID }
            } catch (_: Exception) {
                // A failure counts as not visible. onDestroy then stops the sound, and the
                // watchdog re-posts the banner.
                false
            }
        }

        /** Re-posts the ringing banner, only while the alarm is active and
         * the sound is still playing. */
        fun repost(
            context: Context,
            name: String,
            slot: String,
            emoji: String,
            mobile: String,
            kind: String = KIND_BRUSH,
        ) {
            val ctx = context.applicationContext
            // If the sound has already stopped, for example after onDestroy found no banner,
            // swiping does not bring the alarm back.
            if (!alarmActive || !BrushAlarmSound.isPlaying()) return
            // The photo comes from the shared field because the repost intent has no photo extra.
            ensureRinging(ctx, name, slot, emoji, mobile, force = false, kind = kind, photo = ringingPhoto)
        }

        /** Stops the alarm: sound, watchdog, full-screen modal and notification. */
        fun stopAlarm(context: Context) {
            val ctx = context.applicationContext
            // The flag is cleared first, so a watchdog tick or an ensureRinging call that runs
            // afterwards returns early.
            alarmActive = false
            tick?.let { watchdog.removeCallbacks(it) }
            tick = null
            // Stop the looping sound first.
            BrushAlarmSound.stop(ctx)
            // This finishes whichever screen is registered. Its onDestroy then finds the reference
            // already cleared.
            liveModal?.get()?.finish()
            liveModal = null
            // The cancel is queued on the main-looper handler, so it happens after the current
            // main-thread message rather than during this call.
            watchdog.post {
                (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIF_ID)
            }
        }

        /** Cancels a leftover alarm notification when no alarm is active. */
        fun clearStaleNotification(context: Context) {
            // Does nothing while an alarm is ringing, so it never removes a live banner. Failures
            // from the notification service are ignored.
            if (alarmActive) return
            try {
                (context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel(NOTIF_ID)
            } catch (_: Exception) {
            }
        }
    }
}
