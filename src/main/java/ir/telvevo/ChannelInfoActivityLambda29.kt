/*
 * Packs the channel screen's seven captured values into one Function1 object that runs one of two
 * actions chosen at construction. The constructor taking detail first sets kind 1, which builds
 * the search list inside a LazyListScope argument; the one taking scope first sets kind 0, which
 * handles a picked image Uri. The argument given to invoke must match the kind, or its cast fails.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// One class serves two lambdas; [kind] selects which one invoke runs.
class ChannelInfoActivityLambda29 private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val context: Context,
    private val groupId: String,
    private val myMobile: String,
    private val detail: MutableState<*>,
    private val currentAvatar: MutableState<*>,
    private val currentCover: MutableState<*>,
) : Function1<Any?, Unit> {

    /**
     * Kind 1; the two public constructors take the same types and differ only in their order,
     * which is how overload resolution tells them apart.
     */
    constructor(
        detail: MutableState<*>,
        groupId: String,
        context: Context,
        currentAvatar: MutableState<*>,
        scope: CoroutineScope,
        myMobile: String,
        currentCover: MutableState<*>,
    ) : this(1, scope, context, groupId, myMobile, detail, currentAvatar, currentCover)

    constructor(
        scope: CoroutineScope,
        context: Context,
        groupId: String,
        myMobile: String,
        detail: MutableState<*>,
        currentAvatar: MutableState<*>,
        currentCover: MutableState<*>,
    ) : this(0, scope, context, groupId, myMobile, detail, currentAvatar, currentCover)

    override fun invoke(argument: Any?) {
        when (kind) {
            // A null argument passes through as a null Uri, while a non-null argument that isn't a
            // Uri throws ClassCastException.
            0 -> onChannelImagePicked(
                scope,
                context,
                groupId,
                myMobile,
                detail,
                currentAvatar,
                currentCover,
                argument as Uri?,
            )
            else -> channelSearchList(
                detail = detail,
                groupId = groupId,
                context = context,
                currentAvatar = currentAvatar,
                scope = scope,
                myMobile = myMobile,
                currentCover = currentCover,
                listScope = argument as LazyListScope,
            )
        }
    }
}
