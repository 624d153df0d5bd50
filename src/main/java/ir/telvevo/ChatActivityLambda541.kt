/*
 * Shares one ExoPlayer among twelve one-argument targets in six activity files, selected by the id
 * given to the constructor. Depending on the id, the argument is treated as a Context, a
 * PlayerView or a DisposableEffectScope, and the player is always passed first.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlin.jvm.functions.Function1

class `ChatActivityKt$$ExternalSyntheticLambda541` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: ExoPlayer?

    constructor(player: ExoPlayer?, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = player
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(value: Any?): Any? {
        val player = `f$0`
        // Each id fixes the expected argument type; for example, id 2 casts to
        // DisposableEffectScope and id 3 to Context. Pairing an id with the wrong kind of non-null
        // argument throws ClassCastException, and ids above 10 or below 0 reach the
        // StoryViewerActivityKt PlayerView target.
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$zoNK9t4iCrb_zbazOgrp_8YbvbM`(player, value as Context?)
            1 -> ChannelInfoActivityKt.`$r8$lambda$j31pSgc_wTe5VEuKjslEltlBnIA`(player, value as PlayerView?)
            2 -> ChannelInfoActivityKt.`$r8$lambda$RkGUHthsc6H0hR2Gzq632VRTkyA`(player, value as DisposableEffectScope?)
            3 -> ChannelInfoActivityKt.`$r8$lambda$ZzBSINRZ4mHFePCDDtCGdX14thg`(player, value as Context?)
            4 -> ChannelPreviewVideoActivityKt.`$r8$lambda$DAzU7MuNzGnhavbAm3SLT8jDjZs`(player, value as DisposableEffectScope?)
            5 -> ChannelPreviewVideoActivityKt.`$r8$lambda$hhPV3ycbqLoDrFKdZ54hsgBhX1A`(player, value as Context?)
            6 -> FullscreenVideoActivityKt.`$r8$lambda$DD9rKR6yiclmMXO_X7yrfADKuK4`(player, value as Context?)
            7 -> MediaPreviewActivityKt.`$r8$lambda$GkS3dwgtXyFsBfpidItn3EjTkC8`(player, value as Context?)
            8 -> StoryViewerActivityKt.`$r8$lambda$i8mCEXU5BBlHJF_ygEZJHIlksA8`(player, value as DisposableEffectScope?)
            9 -> StoryViewerActivityKt.`$r8$lambda$es_PRt5OHyBoQz1f8KwVGuQ1gys`(player, value as DisposableEffectScope?)
            10 -> StoryViewerActivityKt.`$r8$lambda$s67JXGDN6781AVznsVUe49853BA`(player, value as Context?)
            else -> StoryViewerActivityKt.`$r8$lambda$Xp86wjoTqJGKWEpG7mCT2NUt3h4`(player, value as PlayerView?)
        }
    }
}
