package ir.telvevo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring

// Springs the swipe offset back to zero.
private suspend fun chatMessageItemSwipeReset1(swipeOffset: Animatable<Float, *>) { swipeOffset.animateTo(0f, spring()) }
