/*
 * Binds one Context to one of thirty no-argument actions. The constructor stores the Context and a
 * caller-chosen byte, and invoke switches on that byte and calls the matching action with the
 * stored Context, returning its result.
 */
package ir.telvevo

import android.content.Context

class ClassTabLambda4 : Function0<Any?> {
    /**
     * Selects the action: 0 to 28 map to named calls, and every other value, including negative
     * bytes, runs settingsOpen.
     */
    @JvmField val classId: Byte
    @JvmField val context: Context

    /**
     * No check is made on b here, so an out-of-range id is not rejected but silently selects the
     * default action.
     */
    constructor(context: Context, b: Byte) {
        this.classId = b
        this.context = context
    }

    // Dispatches to the lambda body selected by classId.
    override fun invoke(): Any? {
        // Only the stored Context is passed; the action gets no argument from the caller, so each
        // instance always repeats the same call.
        when (this.classId.toInt()) {
            0 -> return ClassTabKt.classTabOpen(this.context)
            1 -> return AboutBioActivityKt.aboutBioOpen(this.context)
            2 -> return BackupRestoreActivityKt.backupRestoreOpen(this.context)
            3 -> return BlockedUsersActivityKt.blockedUsersOpen(this.context)
            4 -> return ChatActivityKt.chatOpen(this.context)
            5 -> return ChatActivityKt.quickReactionOverlayAction(this.context)
            6 -> return ChatActivityKt.forwardDialogAction(this.context)
            7 -> return ChatActivityKt.forwardDialogClose(this.context)
            8 -> return ChatActivityKt.chatRefresh(this.context)
            9 -> return ClassTabKt.classTabRefresh(this.context)
            10 -> return ConversationsActivityKt.conversationsOpen(this.context)
            11 -> return ConversationsActivityKt.conversationsRefresh(this.context)
            12 -> return ConversationsActivityKt.conversationsClose(this.context)
            13 -> return EditProfileActivityKt.editProfileOpen(this.context)
            14 -> return FavMediaLoader.favMediaOpen(this.context)
            15 -> return FavMediaLoader.favMediaRefresh(this.context)
            16 -> return GroupJoinActivityKt.groupJoinOpen(this.context)
            17 -> return GroupTabKt.groupTabOpen(this.context)
            18 -> return GroupTabKt.groupTabRefresh(this.context)
            19 -> return GroupTabKt.groupTabClose(this.context)
            20 -> return GroupTabKt.groupTabReset(this.context)
            21 -> return InAppCameraActivityKt.inAppCameraOpen(this.context)
            22 -> return MyStoriesActivityKt.myStoriesOpen(this.context)
            23 -> return PrivacyActivityKt.privacyOpen(this.context)
            24 -> return PrivacyActivityKt.privacyRefresh(this.context)
            25 -> return QrLoginScanActivityKt.qrLoginScanOpen(this.context)
            26 -> return ReferralStatsActivityKt.referralStatsOpen(this.context)
            27 -> return SantralTabKt.santralTabOpen(this.context)
            28 -> return SantralTabKt.santralTabRefresh(this.context)
            else -> return SettingsActivityKt.settingsOpen(this.context)
        }
    }
}
