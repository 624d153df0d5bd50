/*
 * Bundles scroll state, several state holders, preferences, a coroutine scope and a context into a
 * Function2<Composer, Int, Unit> object. Its invoke forwards every captured value, plus the
 * Composer and changed bits, to one of two share-receiver scroll-content composables.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ShareReceiverActivityLambda21(private val scrollState: ScrollState, private val firstFlag: MutableState<Boolean>, private val secondFlag: MutableState<Boolean>, private val firstValue: MutableState<Int>, private val secondValue: MutableState<Int>, private val preferences: SharedPreferences, private val scope: CoroutineScope, private val context: Context, private val classId: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Only classId 0 selects shareReceiverScrollContent. Every other value, not just 1,
        // selects the compact variant.
        when (classId) {
            0 -> shareReceiverScrollContent(scrollState, firstFlag, secondFlag, firstValue, secondValue, preferences, scope, context, composer, changed)
            else -> shareReceiverScrollContentCompact(scrollState, firstFlag, secondFlag, firstValue, secondValue, preferences, scope, context, composer, changed)
        }
    }
}
