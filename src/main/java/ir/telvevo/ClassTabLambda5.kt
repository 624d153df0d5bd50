/*
 * Binds one MutableState to one of thirty no-argument actions. The constructor stores the state
 * and a caller-chosen byte, and invoke switches on that byte and calls the matching update,
 * toggle, reset or other function with that same state, returning its result. Several instances
 * built over one MutableState with different ids all act on that shared state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class ClassTabLambda5 : Function0<Any?> {
    /**
     * Selects the action: 0 to 28 map to named calls, and every other value, including negative
     * bytes, runs createBusinessStateShow.
     */
    @JvmField val classId: Byte
    /**
     * Typed as MutableState of unknown element type; each target decides what it reads or writes.
     */
    @JvmField val state: MutableState<*>

    /**
     * b is not range-checked, so an id above 28 does not fail but falls through to the default
     * action.
     */
    constructor(mutableState: MutableState<*>, b: Byte) {
        this.classId = b
        this.state = mutableState
    }

    // Dispatches to the lambda body selected by classId.
    override fun invoke(): Any? {
        // Every branch passes the same stored state and nothing from the caller, so repeated calls
        // on one instance always run the same action on the same state.
        when (this.classId.toInt()) {
            0 -> return ClassTabKt.classTabStateUpdate(this.state)
            1 -> return ClassInfoActivityKt.classInfoStateUpdate(this.state)
            2 -> return ClassSettingsActivityKt.classSettingsStateUpdate(this.state)
            3 -> return ClassSettingsActivityKt.classSettingsStateToggle(this.state)
            4 -> return ClassSettingsActivityKt.classSettingsStateReset(this.state)
            5 -> return ClassTabKt.classTabStateToggle(this.state)
            6 -> return ConversationsActivityKt.conversationsStateUpdate(this.state)
            7 -> return ConversationsActivityKt.conversationsStateToggle(this.state)
            8 -> return ConversationsActivityKt.conversationsStateReset(this.state)
            9 -> return ConversationsActivityKt.conversationsStateShow(this.state)
            10 -> return ConversationsActivityKt.conversationsStateHide(this.state)
            11 -> return ConversationsActivityKt.conversationsStateOpen(this.state)
            12 -> return ConversationsActivityKt.conversationsStateClose(this.state)
            13 -> return ConversationsActivityKt.conversationsStateDismiss(this.state)
            14 -> return ConversationsActivityKt.conversationsStateConfirm(this.state)
            15 -> return ConversationsActivityKt.conversationsStateClear(this.state)
            16 -> return ConversationsActivityKt.conversationsStateSelect(this.state)
            17 -> return ConversationsActivityKt.conversationsStateExpand(this.state)
            18 -> return ConversationsActivityKt.conversationsStateCollapse(this.state)
            19 -> return ConversationsActivityKt.conversationsStateRefresh(this.state)
            20 -> return ConversationsActivityKt.conversationsStateEnable(this.state)
            21 -> return ConversationsActivityKt.conversationsStateDisable(this.state)
            22 -> return ConversationsActivityKt.conversationsStateStart(this.state)
            23 -> return CountryCodeFieldKt.countryCodeStateUpdate(this.state)
            24 -> return CountryCodeFieldKt.countryCodeStateToggle(this.state)
            25 -> return CountryCodeFieldKt.countryCodeStateReset(this.state)
            26 -> return CreateBusinessActivityKt.createBusinessStateUpdate(this.state)
            27 -> return CreateBusinessActivityKt.createBusinessStateToggle(this.state)
            28 -> return CreateBusinessActivityKt.createBusinessStateReset(this.state)
            else -> return CreateBusinessActivityKt.createBusinessStateShow(this.state)
        }
    }
}
