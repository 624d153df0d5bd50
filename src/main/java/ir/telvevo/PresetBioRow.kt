/*
 * Composable that shows one preset bio as a single horizontal row. The emoji comes first at 19sp,
 * then a fixed 7dp gap, then the bio text in the theme's onSurface colour, all centred vertically
 * inside 10dp side and 11dp top and bottom padding.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PresetBioRow(preset: PresetBio) {
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No colour is set here, so the emoji uses the default text colour; an empty emoji still
        // leaves the 7dp gap.
        Text(
            text = preset.emoji,
            fontSize = 19.sp
        )
        Spacer(modifier = Modifier.width(7.dp))
        // The text is capped at two lines with a 16sp line height, so at most about 32sp tall.
        Text(
            text = preset.text,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            lineHeight = 16.sp,
            maxLines = 2
        )
    }
}
