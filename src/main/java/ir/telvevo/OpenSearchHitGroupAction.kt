package ir.telvevo

import android.content.Context

// onClick lambda for a group search result — opens the group join page.
internal class OpenSearchHitGroupAction(private val context: Context, private val hit: SearchHit) : Function0<Unit> {
    override fun invoke() {
        // This is built only in the Group branch, so the cast holds there.
        openGroupJoin(context, (hit as SearchHit.Group).info)
    }
}
