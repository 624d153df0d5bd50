package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase

/** فهرست مخاطبان برای کشوی ارسال به‌عنوان مخاطب. */
private suspend fun loadContactsForPicker(ctx: Context): List<ir.telvevo.core.database.ContactEntity> =
    runCatching { AppDatabase.getInstance(ctx).contactDao().getAllContactsForBackup() }.getOrElse { emptyList() }
