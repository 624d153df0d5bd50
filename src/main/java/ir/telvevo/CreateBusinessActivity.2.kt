/*
 * Holds one color constant, two seven-entry tables of weekday names in Persian and English, and a
 * long run of top-level pass-through functions. Each pass-through calls the function with the same
 * name minus its forward prefix. It passes every argument by position in its declared order and
 * returns that call's result unchanged. The forwarders keep no state of their own. Any
 * MutableState, launcher, Composer or CoroutineScope they receive goes straight to the callee, so
 * all reads and writes on it happen there, and this file imposes no order of calls.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

// String tables for business days, plus forwarding helpers that pass calls on
// to the create-business screen's lambda bodies.

internal val softDeleteRed = Color(0xFFE05B4F)
/**
 * Index order runs from Saturday at 0 to Friday at 6 and matches BIZ_DAYS_EN at every index, so an
 * index chosen in one list names the same day in the other. Reordering or inserting into only one
 * list breaks that pairing. The entry at index 3 contains the Unicode zero-width non-joiner
 * escape, which keeps its two parts visually separate without a space while the name stays a
 * single element.
 */
private val BIZ_DAYS_FA = listOf("شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنجشنبه", "جمعه")
/**
 * Private, so only code in this file can index it. An index outside 0..6 makes get throw
 * IndexOutOfBoundsException.
 */
private val BIZ_DAYS_EN = listOf("Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday")

/**
 * The entry's key and value are star-typed, so an entry from any map fits, and the forwarder adds
 * no check of its own. Its (entry) -> CharSequence shape matches the per-element transform that
 * joinToString accepts.
 */
fun forwardBizDayTimesToRawLambda1(entry: Map.Entry<*, *>): CharSequence = bizDayTimesToRawLambda1(entry)

/**
 * Takes no arguments, so any effect comes only from the callee and whatever it reaches by itself.
 */
fun forwardCreateBusinessScreenLambda133_0(): Unit = createBusinessScreenLambda133_0()

/**
 * The function argument is passed as a reference and not invoked here, so whether and when it runs
 * is up to the callee. The Composer and Int follow it unchanged.
 */
fun forwardCreateBusinessScreenLambda127_1(function: () -> Unit, composer: Composer, i: Int): Unit = createBusinessScreenLambda127_1(function, composer, i)

/**
 * MutableState<*> accepts a state of any element type. The star projection forbids writing a value
 * through it here, so any change to the state must happen in the callee, which receives the same
 * object.
 */
fun forwardCreateBusinessScreenLambda128_0_5_0(state: MutableState<*>): Unit = createBusinessScreenLambda128_0_5_0(state)

/**
 * The caller's RowScope is handed over as an ordinary argument, after the state, so the callee can
 * use row-scoped modifiers through it.
 */
fun forwardCreateBusinessScreenLambda128_0_6(state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_6(state, scope, composer, i)

fun forwardCreateBusinessScreenLambda128_0_20_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_20_0(state, s)

fun forwardCreateBusinessScreenLambda129_0_0(state: MutableState<*>): Unit = createBusinessScreenLambda129_0_0(state)

fun forwardCreateBusinessScreenLambda128_0_11(state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_11(state, scope, composer, i)

/**
 * Only the launcher object is forwarded, with no input, so the callee decides whether to launch
 * and with what.
 */
fun forwardCreateBusinessScreenLambda128_0_10_0(launcher: ManagedActivityResultLauncher<*, *>): Unit = createBusinessScreenLambda128_0_10_0(launcher)

/**
 * Takes seven arguments in a fixed order. s and s1 are both String, and i, i1 and i2 are all Int,
 * so swapping neighbours at a call site still compiles but delivers the wrong values.
 */
fun forwardCreateBusinessScreenLambda138(function: () -> Unit, s: String, s1: String, i: Int, i1: Int, composer: Composer, i2: Int): Unit = createBusinessScreenLambda138(function, s, s1, i, i1, composer, i2)

/**
 * Maps a single Byte, whose Kotlin range is -128..127, to text. Any handling of its sign is left
 * to the callee.
 */
fun forwardAdFileSha256Lambda1(b: Byte): CharSequence = adFileSha256Lambda1(b)

fun forwardCreateBusinessScreenLambda134_0_0(state: MutableState<*>, state1: MutableState<*>): Unit = createBusinessScreenLambda134_0_0(state, state1)

fun forwardBizDaysToEnLambda1(i: Int): CharSequence = bizDaysToEnLambda1(i)

/**
 * The CoroutineScope comes first so the callee can start work that outlives this call. The Uri
 * comes last, after the context and four state objects.
 */
fun forwardCreateBusinessScreenLambda123_0(scope: CoroutineScope, context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, uri: Uri): Unit = createBusinessScreenLambda123_0(scope, context, state, state1, state2, state3, uri)

/**
 * This signature is identical to the _1_0_0 variant below, so calling the wrong one is not caught
 * at compile time.
 */
fun forwardCreateBusinessScreenLambda128_0_30_1_1_0(i: Int, pair: Pair<*, *>, state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_30_1_1_0(i, pair, state, s)

/**
 * The only forwarder here that returns Any?, so callers get an untyped, possibly null result and
 * must cast it themselves.
 */
fun forwardCreateBusinessScreenLambda128_0_15_0_0(pic: GalleryPic): Any? = createBusinessScreenLambda128_0_15_0_0(pic)

/**
 * The four MutableState parameters share one type and the Boolean comes last, so their order at a
 * call site must match the callee exactly. A swap compiles without error.
 */
fun forwardCreateBusinessScreenLambda128_0_30_0_0_0(i: Int, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, z: Boolean): Unit = createBusinessScreenLambda128_0_30_0_0_0(i, state, state1, state2, state3, z)

fun forwardCreateBusinessScreenLambda135(function: () -> Unit, composer: Composer, i: Int): Unit = createBusinessScreenLambda135(function, composer, i)

fun forwardCreateBusinessScreenLambda128_0_4_2(state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_4_2(state, scope, composer, i)

fun forwardCreateBusinessScreenLambda128_0_26_0_0(state: MutableState<*>, state1: MutableState<*>, z: Boolean): Unit = createBusinessScreenLambda128_0_26_0_0(state, state1, z)

/**
 * o is Any? and comes before the state, so a null o reaches the callee unchanged.
 */
fun forwardCreateBusinessScreenLambda128_0_12_0_0_0(o: Any?, state: MutableState<*>): Unit = createBusinessScreenLambda128_0_12_0_0_0(o, state)

fun forwardCreateBusinessScreenLambda128_0_21_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_21_0(state, s)

fun forwardCreateBusinessScreenLambda132_0_0_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda132_0_0_0(state, s)

fun forwardCreateBusinessScreenLambda135_0_0(function: () -> Unit): Unit = createBusinessScreenLambda135_0_0(function)

/**
 * Takes four same-typed states in a row, the same shape as the _9_0_1_0 forwarder below. The
 * compiler checks neither their order nor which of the two is called.
 */
fun forwardCreateBusinessScreenLambda128_0_12_0_1_0(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>): Unit = createBusinessScreenLambda128_0_12_0_1_0(state, state1, state2, state3)

fun forwardCreateBusinessScreenLambda128_0_9_0_1_0(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>): Unit = createBusinessScreenLambda128_0_9_0_1_0(state, state1, state2, state3)

fun forwardCreateBusinessScreenLambda128_0_28_0(state: MutableState<*>): Unit = createBusinessScreenLambda128_0_28_0(state)

/**
 * The list is read-only and star-projected through this type, so only the callee can give meaning
 * to its elements.
 */
fun forwardCreateBusinessScreenLambda124_0(scope: CoroutineScope, state: MutableState<*>, context: Context, list: List<*>): Unit = createBusinessScreenLambda124_0(scope, state, context, list)

fun forwardCreateBusinessScreenLambda134(state: MutableState<*>, state1: MutableState<*>, composer: Composer, i: Int): Unit = createBusinessScreenLambda134(state, state1, composer, i)

fun forwardCreateBusinessScreenLambda128_0_25_0_1(i: Int, s: String, composer: Composer, i1: Int): Unit = createBusinessScreenLambda128_0_25_0_1(i, s, composer, i1)

fun forwardCreateBusinessScreenLambda128_0_7_0(launcher: ManagedActivityResultLauncher<*, *>): Unit = createBusinessScreenLambda128_0_7_0(launcher)

fun forwardCreateBusinessScreenLambda128_0_14(state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_14(state, scope, composer, i)

fun forwardCreateBusinessScreenLambda128_0_27_1_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_27_1_0(state, s)

fun forwardCreateBusinessScreenLambda129_1(state: MutableState<*>, o: Any?, composer: Composer, i: Int): Unit = createBusinessScreenLambda129_1(state, o, composer, i)

fun forwardCreateBusinessScreenLambda131_0_0(state: MutableState<*>): Unit = createBusinessScreenLambda131_0_0(state)

/**
 * The Context comes before the CoroutineScope here, the reverse of the _123_0 and _125_0
 * forwarders, so argument order differs between otherwise similar calls.
 */
fun forwardCreateBusinessScreenLambda128_0_4_1_0(context: Context, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>): Unit = createBusinessScreenLambda128_0_4_1_0(context, scope, state, state1, state2, state3)

fun forwardCreateBusinessScreenLambda128_0_8(state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_8(state, scope, composer, i)

fun forwardCreateBusinessScreenLambda128_0_23_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_23_0(state, s)

/**
 * The Boolean leads, ahead of the state and RowScope, unlike the other RowScope forwarders, which
 * start with a state.
 */
fun forwardCreateBusinessScreenLambda128_0_32(z: Boolean, state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_32(z, state, scope, composer, i)

fun forwardCreateBusinessScreenLambda131(state: MutableState<*>, composer: Composer, i: Int): Unit = createBusinessScreenLambda131(state, composer, i)

/**
 * The LazyListScope comes last, after the list and four states. Anything the callee adds through
 * it belongs to the lazy list that supplied that scope.
 */
fun forwardCreateBusinessScreenLambda132_0_2_0(list: List<*>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, scope: LazyListScope): Unit = createBusinessScreenLambda132_0_2_0(list, state, state1, state2, state3, scope)

fun forwardCreateBusinessScreenLambda127(z: Boolean, function: () -> Unit, composer: Composer, i: Int): Unit = createBusinessScreenLambda127(z, function, composer, i)

fun forwardCreateBusinessScreenLambda128_0_13_0(launcher: ManagedActivityResultLauncher<*, *>): Unit = createBusinessScreenLambda128_0_13_0(launcher)

fun forwardCreateBusinessScreenLambda134_1_0_0(state: MutableState<*>, state1: MutableState<*>, z: Boolean): Unit = createBusinessScreenLambda134_1_0_0(state, state1, z)

fun forwardCreateBusinessScreenLambda128_0_16_0(state: MutableState<*>): Unit = createBusinessScreenLambda128_0_16_0(state)

fun forwardCreateBusinessScreenLambda128_0_29(state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_29(state, scope, composer, i)

/**
 * Five same-typed states precede the Composer. Keeping their order identical to the callee's is
 * the caller's responsibility.
 */
fun forwardCreateBusinessScreenLambda132(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, composer: Composer, i: Int): Unit = createBusinessScreenLambda132(state, state1, state2, state3, state4, composer, i)

fun forwardCreateBusinessScreenLambda128_0_4_0_0(context: Context, state: MutableState<*>): Unit = createBusinessScreenLambda128_0_4_0_0(context, state)

fun forwardAdChunkSha1Lambda0(b: Byte): CharSequence = adChunkSha1Lambda0(b)

fun forwardCreateBusinessScreenLambda128_0_24_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_24_0(state, s)

/**
 * Like _132_0_2_0, this one ends with a LazyListScope, here after three states and with no list
 * argument.
 */
fun forwardCreateBusinessScreenLambda128_0_15_0(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, scope: LazyListScope): Unit = createBusinessScreenLambda128_0_15_0(state, state1, state2, scope)

fun forwardCreateBusinessScreenLambda128_0_3_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_3_0(state, s)

fun forwardCreateBusinessScreenLambda136_0(state: MutableState<*>): Unit = createBusinessScreenLambda136_0(state)

fun forwardCreateBusinessScreenLambda128_0_2_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_2_0(state, s)

fun forwardCreateBusinessScreenLambda128_0_9_0_0_0(o: Any?, state: MutableState<*>): Unit = createBusinessScreenLambda128_0_9_0_0_0(o, state)

/**
 * Same parameter order as _123_0: scope, context, four states, then the Uri. The two differ only
 * in which callee runs.
 */
fun forwardCreateBusinessScreenLambda125_0(scope: CoroutineScope, context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, uri: Uri): Unit = createBusinessScreenLambda125_0(scope, context, state, state1, state2, state3, uri)

fun forwardCreateBusinessScreenLambda130_0(state: MutableState<*>): Unit = createBusinessScreenLambda130_0(state)

fun forwardCreateBusinessScreenLambda127_0(z: Boolean, composer: Composer, i: Int): Unit = createBusinessScreenLambda127_0(z, composer, i)

fun forwardCreateBusinessScreenLambda128_0_22_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_22_0(state, s)

fun forwardCreateBusinessScreenLambda128_0_19_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_19_0(state, s)

/**
 * The LatLng value comes last, after two state objects, and is passed through as is.
 */
fun forwardCreateBusinessScreenLambda137_0(state: MutableState<*>, state1: MutableState<*>, lng: LatLng): Unit = createBusinessScreenLambda137_0(state, state1, lng)

fun forwardCreateBusinessScreenLambda128_0_17(state: MutableState<*>, scope: RowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_17(state, scope, composer, i)

fun forwardCreateBusinessScreenLambda129_1_0_0(state: MutableState<*>): Unit = createBusinessScreenLambda129_1_0_0(state)

fun forwardCreateBusinessScreenLambda128_0_18_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_18_0(state, s)

fun forwardCreateBusinessScreenLambda128_0_30_1_0_0(i: Int, pair: Pair<*, *>, state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_30_1_0_0(i, pair, state, s)

/**
 * The Boolean and Int come before the two states, the reverse of the state-first forwarders around
 * it.
 */
fun forwardCreateBusinessScreenLambda128_0_25_0_0_0(z: Boolean, i: Int, state: MutableState<*>, state1: MutableState<*>): Unit = createBusinessScreenLambda128_0_25_0_0_0(z, i, state, state1)

fun forwardCreateBusinessScreenLambda128_0_1_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_1_0(state, s)

fun forwardCreateBusinessScreenLambda128_0_27_0_0(state: MutableState<*>, s: String): Unit = createBusinessScreenLambda128_0_27_0_0(state, s)

/**
 * The only forwarder taking a FlowRowScope rather than a RowScope. Its two states are passed ahead
 * of that scope in the callee's declared order.
 */
fun forwardCreateBusinessScreenLambda128_0_25(state: MutableState<*>, state1: MutableState<*>, scope: FlowRowScope, composer: Composer, i: Int): Unit = createBusinessScreenLambda128_0_25(state, state1, scope, composer, i)
