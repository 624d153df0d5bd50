/*
 * Packs a byte tag and five untyped slots into a zero-argument function. Each secondary
 * constructor fixes the tag or takes it last, and it rearranges its typed parameters into slots
 * first to fifth. invoke casts the slots back according to the tag and calls the selected function
 * in that function's own parameter order. Where a value is stored must match what its tag's branch
 * reads, or invoke fails with ClassCastException rather than construction failing.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

// Runs the argumentless lambda body selected by classId with its five captured values.
class ClassTabDispatch2(private val classId: Byte, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val fifth: Any?) : () -> Any? {
    /**
     * With tag 16, scope goes to first, context to second, item to third, state to fourth and s to
     * fifth. Branch 16 casts these back as CoroutineScope, Context, StatusItem, MutableState and
     * String.
     */
    constructor(context: Context, item: StatusItem, s: String, scope: CoroutineScope, state: MutableState<*>) : this(16, scope, context, item, state, s)

    /**
     * Stores state2 in third, ahead of state and state1. Because branch 3 passes third last, the
     * call receives state, state1, state2 in the caller's order after context and activity.
     */
    constructor(context: Context, activity: CallActivity, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) : this(3, activity, context, state2, state, state1)

    /**
     * Stores scope first, context second, o third, state fourth and o1 fifth. This matches
     * branches 0, 2, 15 and 18, which read CoroutineScope, Context and a MutableState from those
     * slots.
     */
    constructor(b: Byte, context: Context, state: MutableState<*>, o: Any?, o1: Any?, scope: CoroutineScope) : this(b, scope, context, o, state, o1)

    /**
     * state3 goes to third while state1 and state2 fill fourth and fifth. Branch 1 passes fourth,
     * fifth, third, which restores state1, state2, state3 after the PagerState and UriInfo.
     */
    constructor(state: PagerState, info: UriInfo, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) : this(1, state, info, state3, state1, state2)

    /**
     * Branch 17 passes fourth and fifth first, so UpdateActivity receives state, state1, file,
     * context, info in this constructor's order.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, file: UpdateReleaseFile, context: Context, info: UpdateAppInfo) : this(17, file, context, info, state, state1)

    /**
     * The values are stored scope-first, but branch 4 hands them back as info, scope, state,
     * state1, context.
     */
    constructor(info: ChannelInfo, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, context: Context) : this(4, scope, context, info, state, state1)

    /**
     * Branch 6 reads first and slots third to fifth as Strings and second as Context, so with tag
     * 6 all of o to o3 must be Strings.
     */
    constructor(o: Any?, context: Context, o1: Any?, o2: Any?, o3: Any?, b: Byte) : this(b, o, context, o1, o2, o3)

    /**
     * Branches 10 to 14 and the else branch read first, fourth, fifth, second, third, which
     * restores o, state, state1, state2, state3. For the else branch, o must be a CoroutineScope.
     */
    constructor(o: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, b: Byte) : this(b, o, state2, state3, state, state1)

    /**
     * Branch 9 reads second as PagerState and third as ArrayList. With tag 9, it passes o, scope,
     * o1, state, state1 in this constructor's order.
     */
    constructor(o: Any?, scope: CoroutineScope, o1: Any?, state: MutableState<*>, state1: MutableState<*>, b: Byte) : this(b, scope, o, o1, state, state1)

    /**
     * Branch 7 passes the slots as third, fourth, fifth, first, second, which returns function,
     * message, attachment, scope, context in parameter order.
     */
    constructor(function: (Any?, Any?) -> Any?, message: ChatMessage, attachment: ChatFileAttachment, scope: CoroutineScope, context: Context) : this(7, scope, context, function, message, attachment)

    /**
     * Branches 5 and 8 read this layout back as scope, state, context, o, function. With tag 5, o
     * must be a String, and with tag 8 it must be a DeniedInvite.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, o: Any?, function: () -> Any?, b: Byte) : this(b, scope, context, o, state, function)

    override fun invoke(): Any? {
        // Tags 0 to 18 have their own branches. Any other byte runs the else branch, which
        // requires a CoroutineScope in first and MutableState values in the other four slots.
        when (classId) {
            0.toByte() -> return `$r8$lambda$1zYAzj6S9LzOTZcRdviM2vCjgB0`(first as CoroutineScope, second as Context, third as ClassInfo, fourth as MutableState<*>, fifth as MutableState<*>)
            1.toByte() -> return `$r8$lambda$PLucWJV3lGU0avmniYQqRPJpWzg`(first as PagerState, second as UriInfo, fourth as MutableState<*>, fifth as MutableState<*>, third as MutableState<*>)
            2.toByte() -> return `$r8$lambda$X9mzqtaN2xD0CRGcCIjA1WLUmqA`(third as MyBusiness, first as CoroutineScope, fourth as MutableState<*>, second as Context, fifth as MutableState<*>)
            3.toByte() -> return `$r8$lambda$BxDukNFzYOvUU08D_JaB0ZS9FrY`(second as Context, first as CallActivity, fourth as MutableState<*>, fifth as MutableState<*>, third as MutableState<*>)
            4.toByte() -> return `$r8$lambda$BMeM2vZwYtbKZt3lE7wCqKbcyRE`(third as ChannelInfo, first as CoroutineScope, fourth as MutableState<*>, fifth as MutableState<*>, second as Context)
            5.toByte() -> return `$r8$lambda$Z_4daazn_mJ2OiKeq1_o3_1tmXo`(first as CoroutineScope, fourth as MutableState<*>, second as Context, third as String, fifth as () -> Any?)
            6.toByte() -> return `$r8$lambda$8_yNtVQYD0gBL_Fpfl8miuENaQs`(first as String, second as Context, third as String, fourth as String, fifth as String)
            7.toByte() -> return `$r8$lambda$QdDwWN9nOmVxC1ITZOlQ_xkYKbQ`(third as (Any?, Any?) -> Any?, fourth as ChatMessage, fifth as ChatFileAttachment, first as CoroutineScope, second as Context)
            8.toByte() -> return `$r8$lambda$bSFle8GJbP9iYNmMOXd6Vgw0iHU`(first as CoroutineScope, fourth as MutableState<*>, second as Context, third as DeniedInvite, fifth as () -> Any?)
            9.toByte() -> return `$r8$lambda$Eo0gcHxbZ2z40I9JMGU_B_R6NWA`(second as PagerState, first as CoroutineScope, third as ArrayList<*>, fourth as MutableState<*>, fifth as MutableState<*>)
            10.toByte() -> return `$r8$lambda$Fp7PkLBkXfKm_myPSqa6Y6I23VA`(first as ExoPlayer, fourth as MutableState<*>, fifth as MutableState<*>, second as MutableState<*>, third as MutableState<*>)
            11.toByte() -> return `$r8$lambda$mxXxpj4z5mZuzRx8UeDOTLIeJq8`(first as (Any?, Any?, Any?, Any?) -> Any?, fourth as MutableState<*>, fifth as MutableState<*>, second as MutableState<*>, third as MutableState<*>)
            12.toByte() -> return `$r8$lambda$u_iFK7cfpFR0v0xZLxDZuE3z9Jg`(first as SantralAdminRow, fourth as MutableState<*>, fifth as MutableState<*>, second as MutableState<*>, third as MutableState<*>)
            13.toByte() -> return `$r8$lambda$NLkQzQ_XcvNP1QbKV2AR184UGe4`(first as () -> Any?, fourth as MutableState<*>, fifth as MutableState<*>, second as MutableState<*>, third as MutableState<*>)
            14.toByte() -> return `$r8$lambda$hwEfwoGtxEHMzVWs5JclFMaFPSk`(first as SantralGreeting, fourth as MutableState<*>, fifth as MutableState<*>, second as MutableState<*>, third as MutableState<*>)
            15.toByte() -> return `$r8$lambda$rWMCQwPKiEJt5EyobekYvGgJLYU`(third as TrunkCardState, first as CoroutineScope, fourth as MutableState<*>, second as Context, fifth as (Any?) -> Any?)
            16.toByte() -> return `$r8$lambda$sEi96V8dmfzxO_xqS8rXOAGF4AI`(second as Context, third as StatusItem, fifth as String, first as CoroutineScope, fourth as MutableState<*>)
            17.toByte() -> return UpdateActivity.`$r8$lambda$L_KHSDgCvObQxXoYRL9Ai4frADY`(fourth as MutableState<*>, fifth as MutableState<*>, first as UpdateReleaseFile, second as Context, third as UpdateAppInfo)
            18.toByte() -> return `$r8$lambda$U0ixfrdXjpHeneyFI46XpvA5CN8`(second as Context, first as CoroutineScope, third as AccountEntry, fourth as MutableState<*>, fifth as MutableState<*>)
            else -> return `$r8$lambda$HlF8nNlwfKHFzcgvDVS_GT85v2Y`(first as CoroutineScope, fourth as MutableState<*>, fifth as MutableState<*>, second as MutableState<*>, third as MutableState<*>)
        }
    }
}
