/*
 * Packs seven captured values into a no-argument callable whose invoke forwards them to one of
 * four functions. Each of the four constructors fixes classId (2, 0, 3 and 1 in declaration order)
 * and decides which value lands in which untyped field, so one slot carries different types per
 * variant: f0 is a CoroutineScope, a String or a Function1, and f3 is a String or a
 * SnapshotStateList. The branch for that classId casts each field back and reorders the fields
 * into the target's parameter list, so a constructor and its branch must change together.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.CoroutineScope

class ChatActivityKtExternalSyntheticLambda11 : Function0<Any?> {
    val f0: Any?
    val f1: Context?
    val f2: Boolean
    /**
     * These fields are typed Any? because their content depends on the variant; a mismatched cast
     * fails only when invoke runs, as a ClassCastException.
     */
    val f3: Any?
    val f4: Any?
    val f5: Any?
    val f6: MutableState<*>?
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                return `$r8$lambda$rBFQ1Sxe5tCx2hBzv_mHp_5xwhc`(
                    f0 as CoroutineScope?,
                    f1,
                    f2,
                    f3 as String?, f4 as String?, f5 as String?,
                    f6
                )
            }

            // Variant 1 passes the Boolean first and the contact name kept in f0 last, after the
            // default text and snackbar strings.
            1 -> {
                return `$r8$lambda$GSgrd42i0M_2tafl7NFaTgt9aSk`(
                    f2,
                    f3 as String?,
                    f1,
                    f6,
                    f4 as String?, f5 as String?,
                    f0 as String?
                )
            }

            // Variant 2 takes the chat message from f4 and the second MutableState from f5, while
            // f6 keeps the state given to the constructor as callback.
            2 -> {
                return `$r8$lambda$8f4ek5EoqfeAOGxZhhtkztnFJpY`(
                    f0 as Function1<*, *>?,
                    f2,
                    f1,
                    f4 as ChatMessage?,
                    f3 as String?,
                    f6,
                    f5 as MutableState<*>?
                )
            }

            else -> {
                // Any classId other than 0, 1 or 2 lands here; only the fourth constructor sets 3,
                // and in that variant f3 holds a SnapshotStateList and f4 an AppDatabase.
                return `$r8$lambda$5ifuheA4e7eKVPQWuesqDvIJqNg`(
                    f2,
                    f3 as SnapshotStateList<*>?,
                    f0 as CoroutineScope?,
                    f4 as AppDatabase?,
                    f1,
                    f5 as Function0<*>?,
                    f6
                )
            }
        }
    }

    /**
     * Only the constructors assign classId, so each instance always takes the same branch.
     */
    val classId: Byte

    /**
     * The message goes to f3 and the chat message to f4, which matches the casts in branch 2.
     */
    constructor(
        composable: Function1<*, *>?,
        hasPrevious: Boolean,
        context: Context?,
        chatMessage: ChatMessage?,
        message: String?,
        callback: MutableState<*>?,
        onDismiss: MutableState<*>?
    ) : super() {
        this.f0 = composable
        this.f2 = hasPrevious
        this.f1 = context
        this.f4 = chatMessage
        this.f3 = message
        this.f6 = callback
        this.f5 = onDismiss
        this.classId = 2
    }

    constructor(
        scope: CoroutineScope?,
        context: Context?,
        fromCamera: Boolean,
        title: String?,
        snackbar: String?,
        defaultText: String?,
        onUploading: MutableState<*>?
    ) : super() {
        this.f0 = scope
        this.f1 = context
        this.f2 = fromCamera
        this.f3 = title
        this.f4 = snackbar
        this.f5 = defaultText
        this.f6 = onUploading
        this.classId = 0
    }

    constructor(
        fromCamera: Boolean,
        list: SnapshotStateList<*>?,
        scope: CoroutineScope?,
        db: AppDatabase?,
        context: Context?,
        callback: Function0<*>?,
        onUploading: MutableState<*>?
    ) : super() {
        this.f2 = fromCamera
        this.f3 = list
        this.f0 = scope
        this.f4 = db
        this.f1 = context
        this.f5 = callback
        this.f6 = onUploading
        this.classId = 3
    }

    /**
     * f4 gets defaultText and f5 gets snackbar, the reverse of the variant 0 constructor, and
     * branch 1 passes them back in that order.
     */
    constructor(
        fromCamera: Boolean,
        title: String?,
        context: Context?,
        onUploading: MutableState<*>?,
        defaultText: String?,
        snackbar: String?,
        contactName: String?
    ) : super() {
        this.f2 = fromCamera
        this.f3 = title
        this.f1 = context
        this.f6 = onUploading
        this.f4 = defaultText
        this.f5 = snackbar

        this.f0 = contactName
        this.classId = 1
    }
}
