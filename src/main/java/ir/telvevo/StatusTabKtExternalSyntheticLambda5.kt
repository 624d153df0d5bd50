/*
 * Stores three untyped values and one Int in a two-argument function that takes a Composer and a
 * flag Int, and sends each call to one of 28 composable calls chosen by classId. The constructors
 * differ only in which slot each argument lands in, so a constructor and a classId must agree on
 * slot order. Branches 1 to 13 call library composables, derive their own flags and return Unit.
 * Branches 0 and 14 to 27 hand number and p2 straight to an app function and return its result.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.view.View

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider.SessionImpl
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionState
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope

import java.util.concurrent.ExecutorService

import kotlin.ExceptionsKt
import kotlin.io.TextStreamsKt

/** Dispatches to one of several composable restart lambdas, selected by [classId]. */
public class StatusTabKtExternalSyntheticLambda5 : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke; ids 0 to 26 are matched explicitly and any other value runs the
     * UpdateActivity branch.
     */
    @JvmField
    val classId: Byte
    /**
     * first, second and third are stored untyped and each branch casts them, so a slot holding the
     * wrong type fails with ClassCastException only when invoke runs, not at construction.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val number: Int
    @JvmField
    val third: Any?

    // The last argument only tells this constructor apart from the others.
    public constructor(modifier: Modifier, displayMode: Int, function: Function1<*, *>, colors: DatePickerColors, marker: Int) {
        // Fixes the date picker toggle branch; displayMode goes into number, which branch 9 passes
        // as a plain argument instead of turning it into flags.
        classId = 9
        first = modifier
        number = displayMode
        second = function
        third = colors
    }

    /**
     * p1 is always cast to Composer. Only branches 0 and 14 to 27 read p2, passing it on as an
     * Int; branches 1 to 13 ignore it and build their own changed flags.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch whose callee returns nothing usable yields this shared Unit.
        val unit = Unit
        return when (this.classId.toInt()) {
            0 -> {
                // Passes number and p2 on untouched and returns the callee's own result, the same
                // pattern branches 14 to 27 follow with other slot orders.
                StatusTabKt.recomposeStatusActionItem(this.first as String, this.second as ImageVector, this.third as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            1 -> {
                // Sets the low bit before updateChangedFlags: with number 6 the call receives
                // updateChangedFlags(7), and with number 7 nothing changes. Branches 3 to 8, 10,
                // 12 and 13 use the same expression.
                ContextMenuUiKt.ContextMenuColumn(this.first as ContextMenuColors, this.second as Modifier, this.third as ComposableLambdaImpl, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            2 -> {
                // Uses a constant 1 for the flags because number holds the item index here, as set
                // by the provider constructor.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                LazyLayoutKt.SkippableItem_JVlU9Rs(this.first as LazyLayoutItemProvider, this.second, this.number, this.third, p1 as Composer, updateChangedFlags)
                unit
            }
            3 -> {
                (this.first as LazySaveableStateHolder).SaveableStateProvider(this.second, this.third as ComposableLambdaImpl, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            4 -> {
                (this.first as TextLinkScope).StyleAnnotation(this.second as Array<Any?>, this.third as (Any?) -> Unit, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            5 -> {
                DefaultTextContextMenuDropdownProvider_androidKt.OpenContextMenu(this.first as SessionImpl, this.second as TextContextMenuDataProvider, this.third as () -> Unit, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            6 -> {
                TextStreamsKt.ProvideBasicTextContextMenu(this.first as Modifier, this.second as ProvidableCompositionLocal<TextContextMenuProvider?>, this.third as ComposableLambdaImpl, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            7 -> {
                SimpleLayoutKt.HandlePopup(this.first as OffsetProvider, this.second as Alignment, this.third as ComposableLambdaImpl, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            8 -> {
                SimpleLayoutKt.SelectionContainer(this.first as Modifier, this.second as SelectionState?, this.third as ComposableLambdaImpl, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            9 -> {
                // Uses the constant 7 instead of deriving flags from number, because number
                // carries displayMode in this branch.
                val updateChangedFlags = Updater.updateChangedFlags(7)
                DatePickerKt.DisplayModeToggleButton_iUJLfQg(this.first as Modifier, this.number, this.second as (Any?) -> Unit, this.third as DatePickerColors, p1 as Composer, updateChangedFlags)
                unit
            }
            10 -> {
                CardKt.SoftKeyboardListener(this.first as View, this.second as Density?, this.third as () -> Unit, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            11 -> {
                // Unlike the other library branches, this one ORs the low bit in after conversion:
                // with number 6 it passes updateChangedFlags(6) or 1, not updateChangedFlags(7).
                // second and third become the lambda's two arguments.
                val current: Composer = p1 as Composer
                (this.first as ComposableLambdaImpl).invoke(this.second, this.third, current, Updater.updateChangedFlags(this.number) or 1)
                unit
            }
            12 -> {
                (this.first as SaveableStateHolderImpl).SaveableStateProvider(this.second, this.third as ComposableLambdaImpl, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            13 -> {
                ExceptionsKt.LifecycleStartEffectImpl(this.first as LifecycleOwner, this.second as LifecycleStartStopEffectScope, this.third as (Any?) -> Unit, p1 as Composer, Updater.updateChangedFlags(this.number or 1))
                unit
            }
            14 -> {
                // Reads third before second, matching the constructor that stores its Function0 in
                // third and its other function in second. Branches 15, 19, 20, 23, 25 and 26 read
                // the slots the same way.
                CallLogTabKt.recomposeCallLogItem(this.first as String, this.third as () -> Unit, this.second as (Any?) -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            15 -> {
                ChannelInfoActivityKt.recomposeChannelInfoContent(this.first as ChannelDetailInfo, this.third as () -> Unit, this.second as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            16 -> {
                // Reads second before first, matching the constructor that takes the String as its
                // second argument and stores it in first. Branches 17 and 27 do the same.
                ChannelSearchActivityKt.recomposeChannelSearchItem(this.second as ChannelInfo, this.first as String, this.third as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            17 -> {
                ClassInfoActivityKt.recomposeClassMemberItem(this.second as ClassMemberInfo, this.first as String, this.third as Context, this.number, p1 as Composer, p2 as Int)
            }
            18 -> {
                ContactsActivity.recomposeContactItem(this.first as ContactsActivity, this.second as Contact, this.third as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            19 -> {
                CountryCodeFieldKt.recomposeCountryCodePicker(this.first as List<*>, this.third as () -> Unit, this.second as (Any?) -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            20 -> {
                GroupInfoActivityKt.recomposeGroupInfoContent(this.first as GroupDetailInfo, this.third as () -> Unit, this.second as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            21 -> {
                PhotoEditorScreenKt.recomposePhotoEditorScreen(this.first as Uri, this.second as (Any?) -> Unit, this.third as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            22 -> {
                QrLoginScanActivityKt.recomposeQrCameraPreview(this.first as LifecycleOwner, this.second as ExecutorService, this.third as (Any?) -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            23 -> {
                SantralAdminsKt.recomposeSantralAdminItem(this.first as String, this.third as () -> Unit, this.second as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            24 -> {
                SantralInfoActivityKt.recomposeSantralInfoRow(this.first as String, this.second as String, this.third as Context, this.number, p1 as Composer, p2 as Int)
            }
            25 -> {
                SantralInfoActivityKt.recomposeSantralInfoContent(this.first as SantralDetailInfo, this.third as () -> Unit, this.second as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            26 -> {
                SantralSetupActivityKt.recomposeSetupRoomItem(this.first as SetupRoom, this.third as () -> Unit, this.second as () -> Unit, this.number, p1 as Composer, p2 as Int)
            }
            else -> {
                // Any classId outside 0 to 26 ends here, so an unmatched id casts its slots as
                // UpdateActivity, String and UpdateAppInfo.
                UpdateActivity.recomposeUpdateContent(this.second as UpdateActivity, this.first as String, this.third as UpdateAppInfo, this.number, p1 as Composer, p2 as Int)
            }
        }
    }

    // The last argument only tells this constructor apart from the others.
    public constructor(provider: LazyLayoutItemProvider, item: Any?, index: Int, key: Any?, marker: Int) {
        // Fixes branch 2: the provider, item and key take the object slots and the index takes
        // number, which that branch forwards as an argument.
        classId = 2
        first = provider
        second = item
        number = index
        third = key
    }

    /**
     * Sends each argument to the slot of the same name, the order read by branches such as 0 to 8
     * and 22.
     */
    public constructor(first: Any?, second: Any?, third: Any?, number: Int, classId: Byte) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.number = number
    }

    /**
     * Puts the String into first and the leading value into second, the layout that branches 16,
     * 17 and 27 expect.
     */
    public constructor(second: Any?, text: String, third: Any?, number: Int, classId: Byte) {
        this.classId = classId
        this.second = second
        this.first = text
        this.third = third
        this.number = number
    }

    /**
     * Puts the Function0 into third and the other function into second, the layout that branches
     * such as 14 and 15 expect.
     */
    public constructor(first: Any?, function: Function0<*>, function1: Function<*>, number: Int, classId: Byte) {
        this.classId = classId
        this.first = first
        this.third = function
        this.second = function1
        this.number = number
    }
}
