/*
 * Shows a menu item as a text button labeled with its name, forwarding taps to onClick.
 */
package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun MenuItemCard(item: MenuItem, onClick: () -> Unit, showLogo: Boolean) {
    TextButton(onClick = onClick) { Text(item.name) }
}
