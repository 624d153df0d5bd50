/*
 * Connects the app's calls to the Android Telecom framework through a self-managed phone account.
 * startOutgoing and startIncoming record a pending call id and ask TelecomManager to place or add
 * a call. The connection service then calls create, which accepts only a request carrying that id
 * and builds an OnpConnection in the state held by want. Telecom callbacks on that connection
 * reach the Host through relay, while setActive, end and syncRoute push state back in. The public
 * entry points run their work through onMain, so the shared fields conn, pendingCallId, want and
 * wantRoute are changed on the main looper.
 */
package ir.telvevo.call

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import android.util.Log

/** پلِ تماس با Telecom روی ConnectionService.
 *
 *  يک PhoneAccount اختصاصی (خودمدیریت) ثبت مي‌شود و رخدادهای Connection
 *  به Host فرستاده مي‌شوند.
 *
 *  در هر لحظه فقط يک ارتباطِ Telecom: اگر ارتباط يا درخواستِ ديگری در کار باشد،
 *  درخواستِ تازه نادیده گرفته مي‌شود. با تنظيمِ «enabled» قابل خاموش شدن است. */
@SuppressLint("MissingPermission")
object OnpTelecom {

    private const val TAG = "OnpTelecom"
    /**
     * Together with the service component, this id forms the handle returned by handle(). A
     * different value yields a different PhoneAccountHandle, so calls would go through another
     * account.
     */
    private const val ACCOUNT_ID = "telvevo_calls"
    private const val PREFS = "onp_telecom"
    private const val KEY_ENABLED = "enabled"

    /**
     * Placed in the request extras and matched in create against pendingCallId, which ties a
     * created connection to the request that caused it.
     */
    const val EXTRA_CALL_ID = "ir.telvevo.telecom.CALL_ID"
    const val EXTRA_NAME = "ir.telvevo.telecom.NAME"

    /** گيرندهٔ رخدادهای Telecom؛ تا وصل نشده null است. */
    interface Host {
        fun telecomAnswer()
        fun telecomHangup()
        fun telecomReject()
        fun telecomDiag(event: String, detail: String)
    }

    /**
     * Volatile so a value set on one thread is seen by the Telecom callbacks that read it in relay
     * and diag.
     */
    @Volatile var host: Host? = null

    private val main = Handler(Looper.getMainLooper())
    /**
     * Kept only in memory, so registration runs once per process.
     */
    private var accountRegistered = false
    /** وضعيتی که Connection پس از ساخته شدن بايد بگيرد. */
    enum class Want { RINGING, DIALING, ACTIVE }
    /**
     * Set to DIALING or RINGING when a request starts, and to ACTIVE by setActive even before the
     * connection exists, so create can start the connection in the right state.
     */
    private var want = Want.RINGING
    private var pendingCallId: String? = null
    private var conn: OnpConnection? = null
    /** مسيرِ صوتي که پیش از ساخته شدنِ Connection خواسته شده. */
    private var wantRoute = -1

    /**
     * Defaults to true when never stored; any exception while reading is treated as disabled.
     */
    fun isEnabled(context: Context): Boolean =
        try { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true) } catch (_: Exception) { false }

    fun setRemoteEnabled(context: Context, enabled: Boolean) {
        try { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply() } catch (_: Exception) {}
    }

    fun handle(context: Context): PhoneAccountHandle =
        PhoneAccountHandle(
            ComponentName(context.applicationContext, OnpConnectionService::class.java),
            ACCOUNT_ID
        )

    private fun tm(context: Context): TelecomManager? =
        context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager

    /**
     * Returns false on failure, so the start methods return before setting any pending state.
     */
    private fun ensureAccount(context: Context): Boolean {
        if (accountRegistered) return true
        return try {
            val account = PhoneAccount.builder(handle(context), "TelveVo")
                .setCapabilities(
                    PhoneAccount.CAPABILITY_SELF_MANAGED or
                        PhoneAccount.CAPABILITY_SUPPORTS_VIDEO_CALLING or
                        PhoneAccount.CAPABILITY_VIDEO_CALLING
                )
                .setSupportedUriSchemes(listOf(PhoneAccount.SCHEME_SIP))
                .build()
            // A missing TelecomManager returns false without setting the flag, so the next call
            // tries again.
            val manager = tm(context) ?: return false
            manager.registerPhoneAccount(account)
            accountRegistered = true
            true
        } catch (e: Exception) {
            Log.w(TAG, "ثبتِ حسابِ تماس در اندروید نشد: ${e.message}")
            diag("tc_account_fail", "${e.javaClass.simpleName}: ${e.message}")
            false
        }
    }

    private fun diag(event: String, detail: String) {
        try { host?.telecomDiag(event, detail) } catch (_: Exception) {}
    }

    /**
     * A blank target falls back to a fixed user part, so the SIP Uri always has one.
     */
    private fun address(target: String): Uri =
        Uri.fromParts(PhoneAccount.SCHEME_SIP, if (target.isBlank()) "telvevo" else target, null)

    // مسيرِ خواسته را نگه مي‌دارد و اگر مکالمه فعال است همان‌جا اعمالش مي‌کند.
    fun syncRoute(route: Int) = onMain {
        wantRoute = route
        // Before the connection is active the route is only stored; create applies it later if the
        // connection is built already wanted ACTIVE.
        val c = conn ?: return@onMain
        if (c.state != Connection.STATE_ACTIVE) return@onMain
        applyRoute(c, route)
    }

    private fun applyRoute(c: Connection, route: Int) {
        // -1 means no route has been requested.
        if (route < 0) return
        val st = c.callAudioState ?: return
        // Route values are CallAudioState bit flags, so the mask test checks support. For example,
        // ROUTE_SPEAKER (8) against mask 5 (earpiece plus wired headset) gives 0 and is skipped.
        if (st.route == route) return
        // فقط مسيري که سيستم پشتيباني مي‌کند.
        if ((st.supportedRouteMask and route) == 0) return
        try {
            c.setAudioRoute(route)
            diag("tc_route", "to=$route from=${st.route}")
        } catch (_: Exception) {}
    }

    fun startOutgoing(context: Context, callId: String, address: String, name: String?, video: Boolean) {
        val app = context.applicationContext
        onMain {
            if (!isEnabled(app)) return@onMain
            // Busy covers both a live connection and a request still waiting for create.
            if (conn != null || pendingCallId != null) {
                diag("tc_skip_busy", "callId=$callId")
                return@onMain
            }
            if (!ensureAccount(app)) return@onMain
            val tel = tm(app) ?: return@onMain
            try {
                // An exception from this check is swallowed, and the call goes ahead.
                if (!tel.isOutgoingCallPermitted(handle(app))) {
                    diag("tc_outgoing_not_permitted", "")
                    return@onMain
                }
            } catch (_: Exception) {}
            // Set before placeCall so create finds it. wantRoute is reset so a route from an
            // earlier call is not reused.
            pendingCallId = callId
            want = Want.DIALING
            wantRoute = -1
            try {
                val extras = Bundle().apply {
                    putString(EXTRA_CALL_ID, callId)
                    putString(EXTRA_NAME, name ?: "")
                }
                // The app's own extras are nested under EXTRA_OUTGOING_CALL_EXTRAS, which is why
                // create unwraps that bundle for outgoing requests.
                val outgoing = Bundle().apply {
                    putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle(app))
                    putBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, extras)
                    putInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE,
                        if (video) VideoProfile.STATE_BIDIRECTIONAL else VideoProfile.STATE_AUDIO_ONLY)
                }
                tel.placeCall(address(address), outgoing)
                diag("tc_outgoing_req", "video=$video")
                // Armed only after the request was accepted without an exception.
                armCreateTimeout(callId)
            } catch (e: Exception) {
                // Clearing the id lets the next request through the busy check.
                pendingCallId = null
                Log.w(TAG, "placeCall نشد: ${e.message}")
                diag("tc_outgoing_fail", "${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }

    fun startIncoming(context: Context, callId: String, address: String, name: String?, video: Boolean) {
        val app = context.applicationContext
        onMain {
            if (!isEnabled(app)) return@onMain
            if (conn != null || pendingCallId != null) {
                diag("tc_skip_busy", "callId=$callId")
                return@onMain
            }
            if (!ensureAccount(app)) return@onMain
            pendingCallId = callId
            want = Want.RINGING
            wantRoute = -1
            try {
                val extras = Bundle().apply {
                    putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS, address(address))
                    putString(EXTRA_CALL_ID, callId)
                    putString(EXTRA_NAME, name ?: "")
                    if (video) putInt(TelecomManager.EXTRA_INCOMING_VIDEO_STATE, VideoProfile.STATE_BIDIRECTIONAL)
                }
                // With no TelecomManager nothing is requested, but the pending id stays set until
                // the timeout clears it.
                tm(app)?.addNewIncomingCall(handle(app), extras)
                diag("tc_incoming_req", "video=$video")
                armCreateTimeout(callId)
            } catch (e: Exception) {
                pendingCallId = null
                Log.w(TAG, "addNewIncomingCall نشد: ${e.message}")
                diag("tc_incoming_fail", "${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }

    /** اگر Connection تا ۸ ثانيه ساخته نشد، درخواستِ در انتظار پاک مي‌شود. */
    private fun armCreateTimeout(callId: String) {
        // The id comparison keeps an earlier request's timer from clearing a newer one. For
        // example, a timer for call A fires while B is pending and leaves B alone.
        main.postDelayed({
            if (pendingCallId == callId && conn == null) {
                pendingCallId = null
                diag("tc_create_timeout", "")
            }
        }, 8000L)
    }

    /**
     * This may arrive before create; then only want changes, and create starts the connection
     * active.
     */
    fun setActive() = onMain { setActiveConnection() }

    /**
     * This also drops a pending request, so a create that arrives afterwards is rejected as stale.
     */
    fun end(code: Int) = onMain { endConnection(code) }

    /**
     * Used by the connection service for both directions. It fails with CANCELED when the id is
     * missing, differs from pendingCallId, or a connection already exists.
     */
    internal fun create(request: ConnectionRequest?, incoming: Boolean): Connection {
        val extras = if (incoming) {
            request?.extras
        } else {
            // Falls back to the top-level extras when the nested bundle is absent.
            request?.extras?.getBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS) ?: request?.extras
        }
        val callId = extras?.getString(EXTRA_CALL_ID)
        if (callId == null || callId != pendingCallId || conn != null) {
            diag("tc_create_stale", "incoming=$incoming")
            return Connection.createFailedConnection(DisconnectCause(DisconnectCause.CANCELED))
        }
        val c = OnpConnection()
        c.connectionProperties = Connection.PROPERTY_SELF_MANAGED
        c.audioModeIsVoip = true
        // Only mute is offered, which matches onHold doing nothing.
        c.connectionCapabilities = Connection.CAPABILITY_MUTE
        request?.address?.let { c.setAddress(it, TelecomManager.PRESENTATION_ALLOWED) }
        extras?.getString(EXTRA_NAME)?.takeIf { it.isNotBlank() }?.let {
            c.setCallerDisplayName(it, TelecomManager.PRESENTATION_ALLOWED)
        }
        c.videoState = request?.videoState ?: VideoProfile.STATE_AUDIO_ONLY
        when (want) {
            Want.ACTIVE -> c.setActive()
            Want.DIALING -> c.setDialing()
            // A RINGING want on an outgoing request still dials, since ringing applies only to
            // incoming calls.
            Want.RINGING -> if (incoming) c.setRinging() else c.setDialing()
        }
        conn = c
        // Clearing the id here leaves the create timeout nothing to clear.
        pendingCallId = null
        diag("tc_created", "incoming=$incoming want=$want")
        if (want == Want.ACTIVE && wantRoute >= 0) {
            // The identity check skips a connection that has since been ended or replaced.
            // applyRoute also returns early while callAudioState is still null.
            main.postDelayed({ if (conn === c) applyRoute(c, wantRoute) }, 300L)
        }
        return c
    }

    /**
     * Only the pending id is cleared; an existing connection is left as it is.
     */
    internal fun createFailed(incoming: Boolean) {
        pendingCallId = null
        diag("tc_create_failed", "incoming=$incoming")
    }

    private fun setActiveConnection() {
        want = Want.ACTIVE
        val c = conn ?: return
        // An already active connection is left alone, so no second tc_active event is sent.
        if (c.state == Connection.STATE_ACTIVE) return
        c.setActive()
        diag("tc_active", "")
    }

    private fun endConnection(code: Int) {
        pendingCallId = null
        val c = conn ?: return
        // conn is cleared before disconnecting, so the forget triggered by onStateChanged finds
        // nothing to do.
        conn = null
        try {
            c.setDisconnected(DisconnectCause(code))
            c.destroy()
            diag("tc_end", "code=$code")
        } catch (e: Exception) {
            Log.w(TAG, "بستنِ Connection: ${e.message}")
        }
    }

    /**
     * Runs inline on the main thread and posts otherwise. Exceptions are logged, not rethrown, so
     * a failing block cannot break the caller.
     */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try { block() } catch (e: Exception) { Log.w(TAG, "خطا: ${e.message}") }
        } else main.post {
            try { block() } catch (e: Exception) { Log.w(TAG, "خطا: ${e.message}") }
        }
    }

    class OnpConnection : Connection() {
        override fun onAnswer() = relay("tc_on_answer") { it.telecomAnswer() }
        /**
         * Both answer overloads make the same Host call; the requested video state is not passed
         * on.
         */
        override fun onAnswer(videoState: Int) = relay("tc_on_answer") { it.telecomAnswer() }
        override fun onReject() = relay("tc_on_reject") { it.telecomReject() }
        override fun onDisconnect() = relay("tc_on_disconnect") { it.telecomHangup() }
        override fun onAbort() = relay("tc_on_abort") { it.telecomHangup() }
        override fun onHold() { /* نگه‌داشتنِ تماس پشتيباني نمي‌شود */ }
        override fun onShowIncomingCallUi() {}

        @Deprecated("CallAudioState")
        override fun onCallAudioStateChanged(state: CallAudioState?) {
            diag("tc_audio",
                "route=${state?.route} mask=${state?.supportedRouteMask} muted=${state?.isMuted}")
        }

        override fun onStateChanged(state: Int) {
            // Reached both when Telecom disconnects the call and after endConnection, so a new
            // call can start.
            if (state == STATE_DISCONNECTED) forget(this)
        }

        /**
         * Every callback is logged through diag before the Host is called.
         */
        private fun relay(event: String, act: (Host) -> Unit) {
            diag(event, "state=$state")
            val h = host
            if (h == null) {
                // بدون Host، تماس بسته مي‌شود.
                end(DisconnectCause.LOCAL)
                return
            }
            // Host exceptions are logged so they do not escape into Telecom.
            try { act(h) } catch (e: Exception) { Log.e(TAG, "$event: ${e.message}") }
        }
    }

    private fun forget(c: OnpConnection) {
        // The identity check keeps an old connection's disconnect from clearing a newer one.
        if (conn === c) conn = null
    }
}
