/*
 * Holds the screen's captured context, coroutine scope, mobile, category and list state. When
 * invoked with padding values, a composer and change flags, it passes all of them to
 * channelSearchLambda.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ChannelSearchActivityLambda24(
    private val context: Context,
    private val scope: CoroutineScope,
    private val isLoadingMore: MutableState<Boolean>,
    private val channels: MutableState<List<ChannelInfo>>,
    private val mobile: String,
    private val hasMore: MutableState<Boolean>,
    private val category: String,
    private val isLoading: MutableState<Boolean>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        p1: PaddingValues,
        p2: Composer,
        p3: Int,
    ) {
        // The MutableState holders are passed as the same objects, so changes made through them
        // there are seen by every other holder of that state.
        ChannelSearchActivityKt.channelSearchLambda(
            mobile = mobile,
            context = context,
            scope = scope,
            category = category,
            isLoadingMore = isLoadingMore,
            channels = channels,
            hasMore = hasMore,
            isLoading = isLoading,
            p1 = p1,
            p2 = p2,
            p3 = p3,
        )
    }
}
