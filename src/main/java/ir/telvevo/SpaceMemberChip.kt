package ir.telvevo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Small rounded chip with the translated "you are a member here" label (the Kotlin form of SpaceMemberChipKt.java). */
@Composable
fun MemberHereChip(modifier: Modifier = Modifier) {
    Text(
        tr("space.you_are_member", "شما اینجا عضو هستید"),
        modifier.background(Color(605725514), RoundedCornerShape(8.dp)).padding(horizontal = 6.dp, vertical = 1.dp),
        color = Color(4279935818L),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
    )
}
