package ir.telvevo

import android.content.Context

// onClick lambda for channel row — opens channel page.
internal class OpenChannelAction(private val context: Context, private val channel: ChannelInfo) : Function0<Unit> {
    /**
     * Captures this row's channel, so each row opens its own page.
     */
    override fun invoke() {
        openChannel(context, channel)
    }
}
