package ir.telvevo

import android.content.Context

import ir.telvevo.SecureChat

/** ابتدا ثبت دستگاه را تضمین می‌کند و سپس همه را تازه‌سازی می‌کند. */

suspend fun ensureRegisteredAndRefresh(context: Context) {
    // Runs in order: the refresh starts only after registration returns.
    SecureChat.ensureDeviceRegistered(context)
    SecureChat.refreshAllOn(context)
}
