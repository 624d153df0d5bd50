package ir.telvevo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Renders a single country row
data class CountryRowContent(private val items: List<Country>, private val onPick: (Country) -> Unit) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, i: Int) {
        val c = items[i]
        // clickable comes before padding, so the 10dp vertical padding is part of the tap area.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onPick(c) }.padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(flagEmoji(c.iso2), fontSize = 20.sp)
            // weight(1f) gives the name the leftover width and pushes the dial code to the end.
            Text(c.name, modifier = Modifier.weight(1f))
            // A dialCode of 44 shows as "+44".
            Text("+" + c.dialCode, color = Color.Gray)
        }
    }
}
