package ir.telvevo.ble

import android.content.Context

/** Scans for a device. */
suspend fun findDevice(context: Context) = BleProvisionManager.scanForDevice(context)
