/*
 * Wraps one of two composable content functions as a (Composer, Int) callback that captures a
 * context, a scope, an id and five mutable states. The constructor chosen fixes which content
 * runs: scope first sets kind 0, context first sets kind 1. invoke passes every captured value,
 * plus the composer and changed flags, straight to the chosen function.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content callback shared by two screens; the constructor argument order
 * decides which screen's content is rendered.
 */
class SantralAdminsKtExternalSyntheticLambda9 : (Composer, Int) -> Any? {
    /**
     * Kind 0 selects santralAdminsDialogContent, and any other value selects
     * classSettingsActivityContent.
     */
    val kind: Int
    val context: Context
    val scope: CoroutineScope
    val id: String
    /**
     * The states are held as MutableState<*>, so their value types are not checked here; each
     * content function receives them in this same order.
     */
    val state1: MutableState<*>
    val state2: MutableState<*>
    val state3: MutableState<*>
    val state4: MutableState<*>
    val state5: MutableState<*>

    // Scope first: santral admins dialog content.
    constructor(scope: CoroutineScope, context: Context, id: String, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        this.kind = 0
        this.scope = scope
        this.context = context
        this.id = id
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
    }

    // Context first: class settings content.
    constructor(context: Context, scope: CoroutineScope, id: String, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        this.kind = 1
        this.context = context
        this.scope = scope
        this.id = id
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
    }

    /**
     * Returns whatever the selected content function returns.
     */
    override fun invoke(composer: Composer, changed: Int): Any? =
        when (kind) {
            0 -> santralAdminsDialogContent(context, scope, id, state1, state2, state3, state4, state5, composer, changed)
            else -> classSettingsActivityContent(context, scope, id, state1, state2, state3, state4, state5, composer, changed)
        }
}
