/*
 * Holds shared composables for the label print screen: a back icon, two 12 dp lazy list spacers,
 * the printer IP field label and two NFC button labels. Each lambda sits in a private var and is
 * read through an internal val getter, so callers can read it but cannot reassign it.
 * backIconContent and printerIpLabel take no receiver; the dispatcher runs them for ids 5 and 6.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.HandlerCompat

internal val backIconContent: @Composable () -> Unit
    get() = backIconLambda

/**
 * The icon has a null content description, so accessibility services get no label for it.
 */
private var backIconLambda: @Composable () -> Unit = { Icon(HandlerCompat.arrowBack, null) }

internal val firstSpacerItem: @Composable LazyItemScope.() -> Unit
    get() = firstSpacerItemLambda

private var firstSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(12.dp))
}

internal val secondSpacerItem: @Composable LazyItemScope.() -> Unit
    get() = secondSpacerItemLambda

/**
 * This spacer is identical to the first one but is held as a separate instance.
 */
private var secondSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(12.dp))
}

internal val printerIpLabel: @Composable () -> Unit
    get() = printerIpLabelLambda

/**
 * The default text gives example addresses for a home or shop network and for the printer's own
 * Wi-Fi, shown if tr supplies no other text.
 */
private var printerIpLabelLambda: @Composable () -> Unit = {
    Text(tr("labelprint.printer_ip", "آدرس پرینتر (وای فای خانه/مغازه مثلا 192.168.0.122، وای فای خود پرینتر 192.168.118.1)"))
}

internal val nfcSkipButtonContent: @Composable RowScope.() -> Unit
    get() = nfcSkipButtonLambda

private var nfcSkipButtonLambda: @Composable RowScope.() -> Unit = {
    Text(tr("labelprint.nfc_skip", "رد شدن"))
}

internal val nfcStopButtonContent: @Composable RowScope.() -> Unit
    get() = nfcStopButtonLambda

/**
 * The stop button's label, using the "labelprint.nfc_stop" key.
 */
private var nfcStopButtonLambda: @Composable RowScope.() -> Unit = {
    Text(tr("labelprint.nfc_stop", "تمام"))
}
