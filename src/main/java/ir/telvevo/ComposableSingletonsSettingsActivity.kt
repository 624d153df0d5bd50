/*
 * Defines the settings screen and the composable lambdas it places into Material 3 slots.
 * SettingsScreen builds a Scaffold whose top bar takes the title and back-icon lambdas, with the
 * gadget-adding action on the trailing side. Below the bar, a column stacks the app lock card
 * above the gadgets list.
 */
package ir.telvevo

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier

import ir.telvevo.ble.MyGadgetsList

// Singleton composable lambdas for SettingsActivity

val settingsTitleText: @Composable () -> Unit = {
    Text(tr("settings.title", "تنظیمات"))
}

/**
 * The auto-mirrored arrow flips by itself in right-to-left layouts, and the translated text serves
 * as its content description.
 */
val settingsBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, tr("common.back", "بازگشت"))
}

val settingsGadgetsList: @Composable () -> Unit = {
    MyGadgetsList()
}

val settingsEmptyContent: @Composable () -> Unit = {
}

/** The settings page: the title bar with back, the app lock card and the user's gadgets. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    // The padding the Scaffold supplies is applied to the column so its content starts below the
    // top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = settingsTitleText,
                navigationIcon = { IconButton(onClick = onBack, content = settingsBackIcon) },
                actions = { ir.telvevo.ble.AddGadgetAction() },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            AppLockCard()
            settingsGadgetsList()
        }
    }
}
