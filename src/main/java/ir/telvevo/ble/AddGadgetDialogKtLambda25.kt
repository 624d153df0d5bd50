/*
 * Acts as a no-argument callback in one of two roles fixed by the constructor. Id 0 runs the
 * device click handler with a scope, a state, a context, a device and two more states. Id 1
 * refreshes a saveable holder with a new registry, saver, key, value and inputs, and registers its
 * entry again when needed.
 */
package ir.telvevo.ble

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import kotlinx.coroutines.CoroutineScope

class AddGadgetDialogKtLambda25 : () -> Any? {
    val classId_: Byte
    /**
     * Slot order differs between constructors: the saveable one stores the registry and key in
     * fifth and sixth and the value and inputs in third and fourth.
     */
    val first: Any?
    val second: Any?
    val fifth: Any?
    val sixth: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        holder: SaveableHolder<*>,
        saver: Saver<*, *>,
        registry: SaveableStateRegistry?,
        key: String,
        value: Any?,
        inputs: Array<out Any?>
    ) {
        classId_ = 1
        first = holder
        second = saver
        fifth = registry
        sixth = key
        third = value
        fourth = inputs
    }

    override fun invoke(): Any? {
        return when (classId_.toInt()) {
            0 -> {
                onDeviceClick(
                    first as CoroutineScope,
                    second as MutableState<*>,
                    third as Context,
                    fourth as BleProvisionManager.MyDevice,
                    fifth as MutableState<*>,
                    sixth as MutableState<*>
                )
            }

            else -> {
                val holder = first as SaveableHolder<Any?>
                val saver = second as Saver<Any?, Any>
                val registry = fifth as SaveableStateRegistry?
                val key = sixth as String
                val inputs = fourth as Array<out Any?>
                // The entry is registered again only when the registry or the key changed.
                var changed = true
                val registryChanged: Boolean
                // The registry is compared by identity and the key by equality. Example: with the
                // same registry, a key changed from one string to another leaves changed true,
                // while an unchanged key makes changed false.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    registryChanged = true
                } else {
                    registryChanged = false
                }
                if (holder.key != key) {
                    holder.key = key
                } else {
                    changed = registryChanged
                }
                // Saver, value and inputs are updated on every call, before any re-registration,
                // so a new entry uses them.
                holder.saver = saver
                holder.value = third
                holder.inputs = inputs
                val entry = holder.entry
                // With no entry yet, nothing is unregistered or registered here; otherwise the old
                // entry is removed before the holder registers again under the new key or
                // registry.
                if (entry != null && changed) {
                    entry.unregister()
                    holder.entry = null
                    holder.register()
                }
                Unit
            }
        }
    }

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context,
        device: BleProvisionManager.MyDevice,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) {
        classId_ = 0
        first = scope
        second = state
        third = context
        fourth = device
        fifth = state1
        sixth = state2
    }
}
