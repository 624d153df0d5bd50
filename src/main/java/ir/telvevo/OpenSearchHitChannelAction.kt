package ir.telvevo

import android.content.Context

// onClick lambda for a channel search result — opens channel page.
internal class OpenSearchHitChannelAction(private val context: Context, private val hit: SearchHit) : Function0<Unit> {
    override fun invoke() {
        // This is built only in the Channel branch, so the cast holds there.
        openChannel(context, (hit as SearchHit.Channel).info)
    }
}
