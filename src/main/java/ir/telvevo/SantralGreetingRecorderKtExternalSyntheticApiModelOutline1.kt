/*
 * Provides static helpers that each perform one side effect and return a new value: one applies a
 * modifier to a UI node through Updater and returns a weight element, and another stores a table
 * column by name and returns an empty set. The suppression lets the code refer to declarations
 * Kotlin would otherwise report as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ir.telvevo

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.room.util.TableInfo

abstract class `SantralGreetingRecorderKt$$ExternalSyntheticApiModelOutline1` {
    companion object {
        @JvmStatic
        fun m(composer: GapComposer, modifier: Modifier, block: ComposeUiNode.(Modifier) -> Unit, f: Float, z: Boolean): LayoutWeightElement {
            Updater<ComposeUiNode>(composer).set(modifier, block)
            return LayoutWeightElement(f, z)
        }

        @JvmStatic
        fun <T> m(map: LinkedHashMap<String, TableInfo.Column>, s: String, column: TableInfo.Column): LinkedHashSet<T> {
            // Any column already stored under the same name s is replaced, and the returned set
            // has no link to the map.
            map[s] = column
            return LinkedHashSet()
        }

        @JvmStatic
        fun m() {
        }
    }
}
