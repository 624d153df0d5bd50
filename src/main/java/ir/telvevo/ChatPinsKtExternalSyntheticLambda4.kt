/*
 * Acts as a single-argument function whose behavior comes only from the selector byte, with no
 * captured values, so instances with the same classId are interchangeable. Invoke casts its one
 * argument to the type the selected target takes and returns whatever that target returns. Those
 * types include PinPreview, ChannelInfo, Compose scope objects and an osmdroid MapView. Each
 * selector must be paired with the matching argument type, or the cast throws before the target
 * runs.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.RecentMediaEntity
import org.osmdroid.views.MapView

/**
 * Carries nothing besides the selector, so all behavior comes from the target functions
 * themselves.
 */
class ChatPinsKtExternalSyntheticLambda4(
    @JvmField val classId: Byte
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (classId.toInt()) {
            // classId 0 is the only case that takes a PinPreview. Passing a String with classId 0
            // throws a ClassCastException here.
            0 -> ChatPinsKt.`$r8$lambda$g5yVE3LheeSmzRkUGZTiWmyjVRA`(value as PinPreview)
            1 -> ChannelInfoActivityKt.`$r8$lambda$9E3Y40TO5hYvVywFWoleOXUAFuw`(value as Int)
            2 -> ChannelSearchActivityKt.`$r8$lambda$DuT3bPQZBz4ANziuJVkCrb3f1Qg`(value as ChannelInfo)
            3 -> ChannelSearchActivityKt.`$r8$lambda$1CIBS3VADEMUWgg5gtsO0xzC1uw`(value as ChannelInfo)
            4 -> ChatActivity.Companion.`$r8$lambda$UErSV7ic92XB8lO8dfvksriEAUQ`(value as String)
            5 -> ChatActivityKt.`$r8$lambda$FcpEZtnvoQ2B170uF7X_7gNEYVU`(value as LazyGridItemSpanScope)
            6 -> ChatActivityKt.`$r8$lambda$rlZZec7gQvNExzPe8HNYXXVDJvk`(value as RecentMediaEntity)
            7 -> ChatActivityKt.`$r8$lambda$y3SqxnCtvRRfPk2WsMFH8oPMvFE`(value as String)
            8 -> ChatActivityKt.`$r8$lambda$WCsTk6Ti5dP1Fnle1bD99qJaJnU`(value as ChatGifInfo)
            // Int arguments are unboxed from Any?, so a null value with an Int selector (1, 9, 14,
            // 15, 16 or 21) throws instead of reaching the target.
            9 -> ChatActivityKt.`$r8$lambda$AB52g0a8rn1uysqvgChJ1PD5iPM`(value as Int)
            10 -> ChatActivityKt.`$r8$lambda$CkKTYAeRj_wFRz696Q8tWhYSCn0`(value as Function0<*>)
            11 -> ChatActivityKt.`$r8$lambda$cSQser_AGPto0h5cze0hmW0ckX8`(value as String)
            12 -> ChatActivityKt.`$r8$lambda$eGQsLYNKog4gQw7GS_Ko7BmrEaM`(value as MapView)
            // Selectors 13, 17 and 18 all take a DisposableEffectScope but route to different
            // targets. Swapping their numbers changes behavior without any cast failure to reveal
            // it.
            13 -> ChatActivityKt.`$r8$lambda$GJoZJtBmispz0NdefKfkrHUXd64`(value as DisposableEffectScope)
            14 -> ChatActivityKt.`$r8$lambda$IFhpEle_OUHV1pliKYtliv8B7G4`(value as Int)
            15 -> ChatActivityKt.`$r8$lambda$VrvucVMKbEb6uSiIT2BIFcOZt04`(value as Int)
            16 -> ChatActivityKt.`$r8$lambda$q_cCAj05ZbiIVDBV5hhwrqNfmUo`(value as Int)
            17 -> ChatActivityKt.`$r8$lambda$HOOHhLwjw_JehL_JBWxlntPOFYY`(value as DisposableEffectScope)
            18 -> ChatActivityKt.`$r8$lambda$OX2K8GKa8u1iJ8YQ8xO04XGlBJI`(value as DisposableEffectScope)
            19 -> ChatActivityKt.`$r8$lambda$K2xIvr4Sp_DvjXlHkUV_EZ9ZBmQ`(value as StackTraceElement)
            20 -> ChatActivityKt.`$r8$lambda$4QmxsrNVNkv8CyM3G6jUD0rMvLQ`(value as ChatMessage)
            21 -> ChatActivityKt.`$r8$lambda$IVsA0mgSLHduK_b3L3jgs55ZUvg`(value as Int)
            22 -> ContactsActivity.`$r8$lambda$xk595UnKcX6EtjzKzi45nfsY3aE`(value as String)
            23 -> ContactsActivity.`$r8$lambda$D1wfjDpKZBWRRSXwXeRKA8rnheY`(value as Boolean)
            24 -> ConversationsActivityKt.`$r8$lambda$zK5GX6N8AEP8jgUmWdF17KObZgU`(value as ChatMessageEntity)
            25 -> ConversationsActivityKt.`$r8$lambda$U7vtsXP3o5AH_Egr5xbf9hayW8g`(value as DrawScope)
            26 -> ConversationsActivityKt.`$r8$lambda$f29Ia8l2HGUcZgTHS_3ejnP_72A`(value as ChatMessageEntity)
            27 -> ConversationsActivityKt.`$r8$lambda$xj_zBO8LX0LaAXSM9py3SRFL68g`(value as DrawScope)
            // Any selector above 28, or a negative one, reaches the DrawScope target below, so
            // such values still need a DrawScope argument.
            28 -> ConversationsActivityKt.`$r8$lambda$xClkUmdDJMKuVTEsIIsVSLY3GdE`(value as GraphicsLayerScope)
            else -> ConversationsActivityKt.`$r8$lambda$27IhzGwBRWxL_peBZrPskmnUqAo`(value as DrawScope)
        }
    }
}
