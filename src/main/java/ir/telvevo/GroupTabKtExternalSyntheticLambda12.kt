/*
 * Wraps one MutableState in a composable content block. invoke casts its arguments to a Composer
 * and an Int, then switches on kind to pick one of thirty content functions. Each function
 * receives the same state and both arguments.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Shared composable content block over a single state: [kind] selects which screen content is drawn.
 */
class StateComposable(state: MutableState<*>, kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * Values 0 through 28 each select their own function. Any other byte, negative ones included,
     * selects myStoriesStateContent.
     */
    val kind: Byte = kind
    /**
     * The single state every branch receives. It is fixed at construction, so an instance always
     * passes the same state object.
     */
    val state: MutableState<*> = state

    /**
     * A first argument that is not a Composer, or a second that is not an Int, makes the casts
     * throw before any content function runs.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val intValue = o1 as Int
        val state = state
        return when (kind.toInt()) {
            0 -> groupTabStateContent(state, composer, intValue)
            1 -> editProfileStateContent(state, composer, intValue)
            2 -> editProfileStateContent2(state, composer, intValue)
            3 -> editProfileStateContent3(state, composer, intValue)
            4 -> editProfileStateContent4(state, composer, intValue)
            5 -> fullscreenVideoStateContent(state, composer, intValue)
            6 -> fullscreenVideoStateContent2(state, composer, intValue)
            7 -> groupInfoStateContent(state, composer, intValue)
            8 -> groupInfoStateContent2(state, composer, intValue)
            9 -> groupInfoStateContent3(state, composer, intValue)
            10 -> groupInfoStateContent4(state, composer, intValue)
            11 -> groupJoinStateContent(state, composer, intValue)
            12 -> groupSettingsStateContent(state, composer, intValue)
            13 -> groupSettingsStateContent2(state, composer, intValue)
            14 -> groupSettingsStateContent3(state, composer, intValue)
            15 -> groupSettingsStateContent4(state, composer, intValue)
            16 -> groupSettingsStateContent5(state, composer, intValue)
            17 -> groupTabStateContent2(state, composer, intValue)
            18 -> loginStateContent(state, composer, intValue)
            19 -> loginStateContent2(state, composer, intValue)
            20 -> loginStateContent3(state, composer, intValue)
            21 -> loginStateContent4(state, composer, intValue)
            22 -> loginStateContent5(state, composer, intValue)
            23 -> loginStateContent6(state, composer, intValue)
            24 -> loginStateContent7(state, composer, intValue)
            25 -> mediaPickerStateContent(state, composer, intValue)
            26 -> mediaPreviewStateContent(state, composer, intValue)
            27 -> mediaPreviewStateContent2(state, composer, intValue)
            28 -> myBusinessesStateContent(state, composer, intValue)
            else -> myStoriesStateContent(state, composer, intValue)
        }
    }
}
