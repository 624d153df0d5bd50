/*
 * Packs six captured values into one object that acts as a three-argument function, and each of
 * its six constructors fixes a classId from 0 to 5 and stores its arguments in the shared fields.
 * When invoke runs, the branch for that classId casts the fields back to the types its constructor
 * accepted. It also casts the three call arguments to a layout scope, a Composer and an Int, then
 * forwards everything to one function in UpdateActivity or one of several activity files. The
 * fields are never reassigned, so an instance always calls the same target with the same captured
 * values.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// One class shared by several lambdas; classId selects the lambda body to run.
class `UpdateActivity$$ExternalSyntheticLambda21` : (Any?, Any?, Any?) -> Any? {
    /**
     * Set only by the constructors, so it is always one of 0 to 5 and decides which branch of
     * invoke runs.
     */
    val classId: Byte
    /**
     * Like item0 to item3, this slot holds a different type per variant, for example a Context in
     * variants 0, 1, 2 and 5 but a MutableState in variants 3 and 4, so its meaning depends
     * entirely on classId.
     */
    val item4: Any?
    val item0: Any?
    val state: MutableState<*>
    val item1: Any?
    val item2: Any?
    val item3: Any?

    public constructor(context: Context, AppPrefs: String, showChatList: MutableState<*>, showMediaList: MutableState<*>, showAudioList: MutableState<*>, showFileList: MutableState<*>) {
        // Constructors 2 and 5 differ only in their second parameter, a String here and a
        // CoroutineScope below, so that argument's static type alone decides which variant is
        // built.
        this.classId = 2.toByte()
        this.item4 = context
        this.item0 = AppPrefs
        this.state = showChatList
        this.item1 = showMediaList
        this.item2 = showAudioList
        this.item3 = showFileList
    }

    public constructor(context: Context, coroutineScope: CoroutineScope, showChatList: MutableState<*>, showMediaList: MutableState<*>, showAudioList: MutableState<*>, showFileList: MutableState<*>) {
        // Unlike the other variants, this one stores the CoroutineScope in item0 and the Context
        // in item4, and invoke passes item0 first. The target therefore receives the scope before
        // the context, even though the constructor takes them the other way round.
        this.classId = 5.toByte()
        this.item0 = coroutineScope
        this.item4 = context
        this.state = showChatList
        this.item1 = showMediaList
        this.item2 = showAudioList
        this.item3 = showFileList
    }

    public constructor(att: Bitmap, user: UpdateActivity, selected: UpdateReleaseFile, currentInfo: UpdateAppInfo, danger: Context, allowUserProfileEditing: MutableState<*>) {
        this.classId = 0.toByte()
        this.item0 = att
        this.item1 = user
        this.item2 = selected
        this.item3 = currentInfo
        this.item4 = danger
        // The last constructor argument goes into state, which invoke passes sixth, so the target
        // still receives the arguments in constructor order.
        this.state = allowUserProfileEditing
    }

    public constructor(txt: MutableState<*>, user: MutableState<*>, env: MutableState<*>, result: MutableState<*>, isEditing: MutableState<*>, bio: MutableState<*>) {
        this.classId = 3.toByte()
        this.state = txt
        this.item0 = user
        this.item1 = env
        this.item2 = result
        this.item3 = isEditing
        this.item4 = bio
    }

    public constructor(later: List<*>, exc: CoroutineScope, message: Context, versions: MutableState<*>, openContentLauncher: MutableState<*>, sent: MutableState<*>) {
        this.classId = 1.toByte()
        this.item0 = later
        this.item1 = exc
        this.item4 = message
        this.state = versions
        this.item2 = openContentLauncher
        this.item3 = sent
    }

    public constructor(scale: Function4<*, *, *, *, *>, offX: MutableState<*>, offY: MutableState<*>, lastPinchTap: MutableState<*>, allowUserProfileEditing: MutableState<*>, pianaId: MutableState<*>) {
        this.classId = 4.toByte()
        this.item0 = scale
        this.state = offX
        this.item1 = offY
        this.item2 = lastPinchTap
        this.item3 = allowUserProfileEditing
        this.item4 = pianaId
    }

    /**
     * The three parameters are cast before use; a caller that passes anything other than the
     * expected scope, a Composer and an Int gets a ClassCastException rather than a fallback.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val id = this.classId
        when (id) {
            0.toByte() -> {
                val att = this.item0 as Bitmap
                val user = this.item1 as UpdateActivity
                val selected = this.item2 as UpdateReleaseFile
                val currentInfo = this.item3 as UpdateAppInfo
                val danger = this.item4 as Context
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Int).toInt()
                return UpdateActivity.`$r8$lambda$RAP6vniMh0I7OdsDdGPynC_d7sk`(att, user, selected, currentInfo, danger, state, scope, composer, changed)
            }
            // Variants 1 and 2 expect PaddingValues as the first argument, while variants 0, 3, 4
            // and 5 expect a ColumnScope.
            1.toByte() -> {
                val later = this.item0 as List<*>
                val exc = this.item1 as CoroutineScope
                val message = this.item4 as Context
                val openContentLauncher = this.item2 as MutableState<*>
                val sent = this.item3 as MutableState<*>
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Int).toInt()
                // Here state is the fourth argument even though it is stored apart from item0 to
                // item3, matching the position of versions in the constructor.
                return AboutBioActivityKt.`$r8$lambda$Lqo5qlX2zPe5U1xSyyup0GMPZnM`(later, exc, message, state, openContentLauncher, sent, padding, composer, changed)
            }
            2.toByte() -> {
                val context = this.item4 as Context
                val appPrefs = this.item0 as String
                val showMediaList = this.item1 as MutableState<*>
                val showAudioList = this.item2 as MutableState<*>
                val showFileList = this.item3 as MutableState<*>
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Int).toInt()
                return ClassSettingsActivityKt.`$r8$lambda$NX9GrdqNGTduFjNqCWzDoKJr1Fs`(context, appPrefs, state, showMediaList, showAudioList, showFileList, padding, composer, changed)
            }
            3.toByte() -> {
                val txt = this.state
                val user = this.item0 as MutableState<*>
                val env = this.item1 as MutableState<*>
                val result = this.item2 as MutableState<*>
                val isEditing = this.item3 as MutableState<*>
                val bio = this.item4 as MutableState<*>
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Int).toInt()
                return EditProfileActivityKt.`$r8$lambda$z520TJKg6H_Px7IztBchneOjzec`(txt, user, env, result, isEditing, bio, scope, composer, changed)
            }
            4.toByte() -> {
                val scale = this.item0 as Function4<*, *, *, *, *>
                val offX = this.state
                val offY = this.item1 as MutableState<*>
                val lastPinchTap = this.item2 as MutableState<*>
                val allowUserProfileEditing = this.item3 as MutableState<*>
                val pianaId = this.item4 as MutableState<*>
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Int).toInt()
                return InAppCameraActivityKt.`$r8$lambda$1b_UbTRUn6qDwwyjIJlM5o6TjAg`(scale, offX, offY, lastPinchTap, allowUserProfileEditing, pianaId, scope, composer, changed)
            }
            else -> {
                // Only classId 5 reaches this branch, since the constructors set no other value
                // outside 0 to 4.
                val savingScope = this.item0 as CoroutineScope
                val context = this.item4 as Context
                val frozen = this.state
                val lastSeen = this.item1 as MutableState<*>
                val carrier = this.item2 as MutableState<*>
                val upgradeErrorMsg = this.item3 as MutableState<*>
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Int).toInt()
                return PrivacyActivityKt.`$r8$lambda$tyY9hf0vr1WtjTG7Ln95vKH7sGg`(savingScope, context, frozen, lastSeen, carrier, upgradeErrorMsg, scope, composer, changed)
            }
        }
    }
}
