/*
 * Lets one Function2 object stand in for four different composable bodies by carrying up to six
 * captured values in generic slots. invoke forwards the slot values first and then the Composer
 * and Int it receives. Which slot holds which value depends on the constructor used, and each
 * branch casts the slots back to the types it expects.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.vector.ImageVector

// Shared lambda dispatcher; $r8$classId selects which target is called.
public final class CreateGroupActivityKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * Read by invoke: 0, 1 and 2 pick the create-group, media-picker and share-receiver targets,
     * and any other value picks the voice-recorder target.
     */
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$1`: Any?
    @JvmField val `f$0`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$2`: Boolean
    @JvmField val `f$5`: Any?
    @JvmField val `f$4`: Int

    constructor(scope: RowScope, text: String, vector: ImageVector, flag: Boolean, function: Function0<*>, value: Int) {
        this.`$r8$classId` = 2
        this.`f$1` = scope
        this.`f$0` = text
        this.`f$3` = vector
        this.`f$2` = flag
        this.`f$5` = function
        this.`f$4` = value
    }

    /**
     * The tag comes from the caller. With 1, `f$0` must be a MediaItem and `f$1` an Int?; with any
     * other value they must be an AudioFile and a Function1, or the cast in invoke throws.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, function: Function<*>, function0: Function0<*>, value: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$2` = flag
        this.`f$1` = second
        this.`f$3` = function
        this.`f$5` = function0
        this.`f$4` = value
    }

    /**
     * This is the only constructor that stores a Context, in `f$5`, where branch 0 casts it back.
     */
    constructor(text: String, state: MutableState<*>, flag: Boolean, list: SnapshotStateList<*>, value: Int, context: Context) {
        this.`$r8$classId` = 0
        this.`f$0` = text
        this.`f$1` = state
        this.`f$2` = flag
        this.`f$3` = list
        this.`f$4` = value
        this.`f$5` = context
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> CreateGroupActivityKt.`$r8$lambda$GXNuJV4uzCkt5P3saIsIp_KNAgM`(`f$0` as String, `f$1` as MutableState<*>, `f$2`, `f$3` as SnapshotStateList<*>, `f$4`, `f$5` as Context, p1 as Composer, p2 as Int)
            1 -> MediaPickerActivityKt.`$r8$lambda$FKjX1Jb0ANRkmxP9kWGZrao2Xew`(`f$0` as MediaItem, `f$2`, `f$1` as Int?, `f$3` as Function0<*>, `f$5` as Function0<*>, `f$4`, p1 as Composer, p2 as Int)
            2 -> ShareReceiverActivityKt.`$r8$lambda$2Ekl7fOUpd10BUMweCwvtkH2T5U`(`f$1` as RowScope, `f$0` as String, `f$3` as ImageVector, `f$2`, `f$5` as Function0<*>, `f$4`, p1 as Composer, p2 as Int)
            else -> VoiceRecorderActivityKt.`$r8$lambda$IJ9YX8VspgxtZqWY2_COMma_QLk`(`f$0` as AudioFile, `f$2`, `f$1` as Function1<*, *>, `f$3` as Function1<*, *>, `f$5` as Function0<*>, `f$4`, p1 as Composer, p2 as Int)
        }
    }
}
