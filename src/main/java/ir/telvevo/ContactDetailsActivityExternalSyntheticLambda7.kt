/*
 * Stores the arguments for two unrelated single-argument bodies in one function object, with the
 * head, middle and tail slots typed loosely and cast back in invoke. Variant 0 emits contact list
 * items into a LazyListScope, and variant 1 runs a playback history statement on an
 * SQLiteConnection. The argument passed to invoke must match the variant, or its cast throws.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.sqlite.SQLiteConnection
import ir.telvevo.core.database.PlaybackHistoryDao_Impl
import java.io.Serializable

public class ContactDetailsActivityExternalSyntheticLambda7 private constructor(
    // Selects which lambda body this instance runs.
    public val variant: Byte,
    public val head: Serializable,
    public val firstNumber: Long,
    public val middle: Any,
    public val secondNumber: Long,
    public val thirdNumber: Long,
    public val tail: Any,
) : (Any?) -> Any? {

    /**
     * Fixes variant 1 and moves secondText into middle and thirdText into tail, so invoke hands
     * them to the statement in the order firstText, firstNumber, secondNumber, secondText,
     * thirdNumber, thirdText.
     */
    public constructor(firstText: String, secondText: String, thirdText: String, firstNumber: Long, secondNumber: Long, thirdNumber: Long) :
        this(1, firstText, firstNumber, secondText, secondNumber, thirdNumber, thirdText)

    public constructor(items: ArrayList<*>, firstNumber: Long, list: SnapshotStateList<*>, secondNumber: Long, thirdNumber: Long, activity: ContactDetailsActivity) :
        this(0, items, firstNumber, list, secondNumber, thirdNumber, activity)

    override fun invoke(argument: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val items = head as ArrayList<*>
                val list = middle as SnapshotStateList<*>
                val activity = tail as ContactDetailsActivity
                return ContactDetailsActivity.contactListItems(items, firstNumber, list, secondNumber, thirdNumber, activity, argument as LazyListScope)
            }
            else -> {
                val firstText = head as String
                val secondText = middle as String
                val thirdText = tail as String
                return PlaybackHistoryDao_Impl.executePlaybackHistoryStatement(firstText, firstNumber, secondNumber, secondText, thirdNumber, thirdText, argument as SQLiteConnection)
            }
        }
    }
}
