/*
 * Binds one captured object to a two-argument call and, by byte tag, forwards it with the call's
 * arguments to one of twenty-three targets. The object is cast to the type each target needs, and
 * most targets are composables taking a Composer and an Int.
 */
package ir.telvevo

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputChange
import ir.telvevo.core.database.RecentMediaEntity
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * Shared two-argument lambda over one captured value; [classId] selects the target.
 */
class ClassTabLambda8(
    val holder0: Any?,
    val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * Tag 1 is the exception: its arguments are a PointerInputChange and a Float, and the captured
     * value is a Ref.FloatRef. That mutable float box persists across calls on this same object.
     * Tag 8 passes the captured ContactsActivity to a function on that class. Tag 22 and every
     * unlisted tag go to ussdDialogContent, and a holder of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        (0).toByte() -> classItemTitle(holder0 as ClassInfo, p1 as Composer, p2 as Int)
        (1).toByte() -> accumulateMiniAppsDrag(holder0 as Ref.FloatRef, p1 as PointerInputChange, p2 as Float)
        (2).toByte() -> myBusinessItemTitle(holder0 as MyBusiness, p1 as Composer, p2 as Int)
        (3).toByte() -> blockedItemContent(holder0 as BlockedItem, p1 as Composer, p2 as Int)
        (4).toByte() -> channelInfoHeader(holder0 as ChannelDetailInfo, p1 as Composer, p2 as Int)
        (5).toByte() -> chatMessageContent(holder0 as ChatMessage, p1 as Composer, p2 as Int)
        (6).toByte() -> recentMediaItemContent(holder0 as RecentMediaEntity, p1 as Composer, p2 as Int)
        (7).toByte() -> classInfoHeader(holder0 as ClassDetailInfo, p1 as Composer, p2 as Int)
        (8).toByte() -> ContactsActivity.contactsScreenContent(holder0 as ContactsActivity, p1 as Composer, p2 as Int)
        (9).toByte() -> backupInfoContent(holder0 as BackupInfo, p1 as Composer, p2 as Int)
        (10).toByte() -> groupInfoHeader(holder0 as GroupDetailInfo, p1 as Composer, p2 as Int)
        (11).toByte() -> groupItemTitle(holder0 as GroupInfo, p1 as Composer, p2 as Int)
        (12).toByte() -> channelItemTitle(holder0 as ChannelInfo, p1 as Composer, p2 as Int)
        (13).toByte() -> cameraTimerContent(holder0 as MutableIntState, p1 as Composer, p2 as Int)
        (14).toByte() -> loginScreenContent(holder0 as LoginViewModel, p1 as Composer, p2 as Int)
        (15).toByte() -> pickerTabContent(holder0 as PickerTab, p1 as Composer, p2 as Int)
        (16).toByte() -> nowPlayingBarContent(holder0 as ColorScheme, p1 as Composer, p2 as Int)
        (17).toByte() -> greetingTargetContent(holder0 as GreetingTarget, p1 as Composer, p2 as Int)
        (18).toByte() -> santralMemberContent(holder0 as SantralMemberInfo, p1 as Composer, p2 as Int)
        (19).toByte() -> santralGreetingContent(holder0 as SantralGreeting, p1 as Composer, p2 as Int)
        (20).toByte() -> trunkCardHeader(holder0 as TrunkCardState, p1 as Composer, p2 as Int)
        (21).toByte() -> accountEntryContent(holder0 as AccountEntry, p1 as Composer, p2 as Int)
        else -> ussdDialogContent(holder0 as UssdState, p1 as Composer, p2 as Int)
    }
}
