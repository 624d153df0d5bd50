/*
 * Draws the chat message input as a TextFieldDecorator, wrapping the inner text field in a
 * bordered rounded row with one or two toggle buttons to its right. Every visible choice comes
 * from the Compose State objects passed to the constructor. The click handlers also write those
 * states, so the schedule panel, sticker picker and view-once flag are shared with whoever created
 * them. Whether the field has text, and whether an edit or reply is in progress, decides which
 * buttons appear and what the first button does.
 */
package ir.telvevo

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Decoration for the message input: rounded pill with border and placeholder, followed by the
 * schedule/sticker toggle button and, when a schedulable message is typed, the view-once toggle.
 */
private class ChatBottomBarDecorator(
    private val isDarkTheme: Boolean,
    private val isMessageFocused: MutableState<Boolean>,
    private val messageFieldState: TextFieldState,
    private val keyboardController: SoftwareKeyboardController?,
    private val currentEditingMessage: State<Message?>,
    private val currentReplyingTo: State<Message?>,
    private val stickerFocusRequester: FocusRequester,
    private val showSchedulePanel: MutableState<Boolean>,
    private val showStickerPicker: MutableState<Boolean>,
    private val textViewOnce: MutableState<Boolean>,
) : TextFieldDecorator {
    /**
     * The text field calls this with its own editable content, and the decorator places
     * innerTextField once inside the weighted box so typed text sits left of the buttons.
     */
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        val cardBg = LocalChatCardColor.current
        val inputShape = RoundedCornerShape(24.dp)

        // The fill comes from the current chat card color through inputColorFromCard, so the pill
        // follows whatever card color the surrounding composition provides.
        val inputBg = inputColorFromCard(cardBg)
        // Reading isMessageFocused here makes a focus change recompose the border. When focused,
        // the accent color wins in both themes, and only the unfocused color depends on
        // isDarkTheme.
        val borderColor =
            if (isMessageFocused.value) {
                LocalChatAccentColor.current
            } else {
                if (isDarkTheme) {
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                } else {
                    Color(0xFFE0E0E0)
                }
            }
        // Clip comes before background so the fill is cut to the 24 dp corners. The border reuses
        // the same shape, and padding comes last so it insets the content rather than the border;
        // the small end padding keeps the buttons near the right edge.
        val msgModifier =
            Modifier
                .clip(inputShape)
                .background(inputBg)
                .border(1.dp, borderColor, inputShape)
                .padding(start = 16.dp, end = 4.dp)
        Row(
            modifier = msgModifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text area all width left after the 36 dp buttons. The
            // placeholder and the inner field share this box at TopStart, so the placeholder sits
            // where typed text begins.
            Box(modifier = Modifier.weight(1f).padding(vertical = 10.dp), contentAlignment = Alignment.TopStart) {
                // The placeholder is shown only while the text is empty and disappears as soon as
                // one character is typed.
                if (messageFieldState.text.isEmpty()) {
                    Text(
                        tr("chat.d_type_message", "پیام خود را تایپ کنید..."),
                        color =
                            if (isDarkTheme) {
                                MaterialTheme.colorScheme.onSurface.copy(0.6f)
                            } else {
                                Color(0xFF757575)
                            },
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                innerTextField()
            }
            // Scheduling is only offered for a new message (not while editing or replying)
            val showIcon =
                messageFieldState.text.isNotEmpty() &&
                    currentEditingMessage.value == null &&
                    currentReplyingTo.value == null
            // The lambda is remembered with showIcon and keyboardController as keys, so it is
            // rebuilt when the mode flips. Every other state is read through .value at click time.
            // For example, with text typed and the schedule panel closed, a click hides the
            // keyboard, closes the sticker picker and opens the schedule panel. A second click
            // closes the panel, focuses stickerFocusRequester and shows the keyboard again.
            val onIconClick =
                remember(showIcon, keyboardController) {
                    {
                        if (showIcon) {
                            if (showSchedulePanel.value) {
                                showSchedulePanel.value = false
                                // Closing a panel hands focus back through stickerFocusRequester.
                                // If keyboardController is null, only focus and panel state
                                // change.
                                stickerFocusRequester.requestFocus()
                                keyboardController?.show()
                            } else {
                                keyboardController?.hide()
                                // Opening either panel first clears the other, so the schedule
                                // panel and sticker picker are never both true after a click here.
                                showStickerPicker.value = false
                                showSchedulePanel.value = true
                            }
                        } else {
                            // Without schedulable text, the same button toggles the sticker picker
                            // instead, using the same close-and-refocus or hide-and-open pattern.
                            if (showStickerPicker.value) {
                                showStickerPicker.value = false
                                stickerFocusRequester.requestFocus()
                                keyboardController?.show()
                            } else {
                                keyboardController?.hide()
                                showSchedulePanel.value = false
                                showStickerPicker.value = true
                            }
                        }
                    }
                }
            IconButton(
                onClick = onIconClick,
                modifier = Modifier.size(36.dp),
            ) {
                // The icon follows the click branches. The schedule icon is shown in schedule mode
                // and tinted with the accent while the panel is open. The keyboard icon is shown
                // while the sticker picker is open, since a click returns to typing. Otherwise the
                // sticker drawable is shown.
                if (showIcon) {
                    Icon(
                        Icons.Default.Schedule,
                        contentDescription = tr("chat.d_scheduled_message", "پیام زمان\u200cدار"),
                        modifier = Modifier.size(24.dp),
                        tint =
                            if (showSchedulePanel.value) {
                                LocalChatAccentColor.current
                            } else if (isDarkTheme) {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                            } else {
                                Color(0xFF757575)
                            },
                    )
                } else if (showStickerPicker.value) {
                    Icon(
                        Icons.Default.Keyboard,
                        contentDescription = tr("chat.d_keyboard", "کیبرد"),
                        modifier = Modifier.size(24.dp),
                        tint =
                            if (isDarkTheme) {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                            } else {
                                Color(0xFF757575)
                            },
                    )
                } else {
                    Icon(
                        painterResource(R.drawable.ic_emoji_sticker),
                        contentDescription = tr("chat.d_sticker", "استیکر"),
                        modifier = Modifier.size(24.dp),
                        tint =
                            if (isDarkTheme) {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                            } else {
                                Color(0xFF757575)
                            },
                    )
                }
            }
            // This is the same condition as showIcon, so the view-once button appears exactly when
            // the schedule icon does.
            if (messageFieldState.text.isNotEmpty() &&
                currentEditingMessage.value == null &&
                currentReplyingTo.value == null
            ) {
                val accent = LocalChatAccentColor.current
                // Each click flips textViewOnce. The value lives in the caller's state, not in the
                // decorator.
                val onViewOnceClick = remember { { textViewOnce.value = !textViewOnce.value } }
                IconButton(
                    onClick = onViewOnceClick,
                    modifier = Modifier.size(36.dp),
                ) {
                    val outlineColor = if (isDarkTheme) Color(0xFF9E9E9E) else Color(0xFF757575)
                    // When on, the circle is filled with the accent and has no border. When off,
                    // it is transparent with a 1.5 dp outline, and then() with a bare Modifier
                    // adds nothing in the on case.
                    Box(
                        modifier =
                            Modifier
                                .size(26.dp)
                                .clip(CircleShape)
                                .background(if (textViewOnce.value) accent else Color.Transparent)
                                .then(
                                    if (!textViewOnce.value) {
                                        Modifier.border(1.5.dp, outlineColor, CircleShape)
                                    } else {
                                        Modifier
                                    },
                                ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Only the language value "fa" gets the Persian digit, and any other value
                        // gets "1". The label is white on the filled circle and matches the
                        // outline color otherwise.
                        Text(
                            if (AppLang.currentLang == "fa") "۱" else "1",
                            color = if (textViewOnce.value) Color.White else outlineColor,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}
