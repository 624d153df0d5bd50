package ir.telvevo.ble

import android.bluetooth.BluetoothDevice

/** A gadget found while scanning, with its advertised name. */
data class FoundGadget(val device: BluetoothDevice, val name: String)
