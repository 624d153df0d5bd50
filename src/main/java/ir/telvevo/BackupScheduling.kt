package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope

/** The backup frequency the user chose (BackupSchedule) and the periodic job that carries it out. */
private const val BACKUP_SCHEDULE_PREFS = "backup_schedule"
private const val KEY_SCHEDULE = "schedule"
private const val SCHEDULED_BACKUP_WORK = "scheduled_backup"

private const val KEY_ENCRYPTION = "encryption_enabled"

/** Whether backups are encrypted with the password kept in PasswordVault. */
fun isBackupEncryptionEnabled(context: Context): Boolean =
    context.getSharedPreferences(BACKUP_SCHEDULE_PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENCRYPTION, false)

fun setBackupEncryptionEnabled(context: Context, enabled: Boolean) {
    context.getSharedPreferences(BACKUP_SCHEDULE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENCRYPTION, enabled).apply()
}

/** The stored backup frequency; MANUAL until one is chosen. */
fun loadBackupSchedule(context: Context): BackupSchedule {
    val name = context.getSharedPreferences(BACKUP_SCHEDULE_PREFS, Context.MODE_PRIVATE)
        .getString(KEY_SCHEDULE, null)
    return BackupSchedule.values().firstOrNull { it.name == name } ?: BackupSchedule.MANUAL
}

/**
 * Makes the periodic backup job match the stored frequency: daily, weekly or monthly runs
 * (on a network connection) are enqueued or updated; MANUAL and OFF cancel any job.
 */
fun reEnsureBackupSchedule(context: Context) {
    val schedule = loadBackupSchedule(context)
    val workManager = WorkManager.getInstance(context)
    val days = when (schedule) {
        BackupSchedule.DAILY -> 1L
        BackupSchedule.WEEKLY -> 7L
        BackupSchedule.MONTHLY -> 30L
        else -> null
    }
    if (days == null) {
        workManager.cancelUniqueWork(SCHEDULED_BACKUP_WORK)
        return
    }
    val request = PeriodicWorkRequestBuilder<ScheduledBackupWorker>(days, TimeUnit.DAYS)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()
    // UPDATE keeps the running period's timing and takes a changed interval.
    workManager.enqueueUniquePeriodicWork(SCHEDULED_BACKUP_WORK, ExistingPeriodicWorkPolicy.UPDATE, request)
    Log.d("Backup", "💾 پشتیبان‌گیری زمان‌بندی‌شده: $schedule")
}

/** One scheduled backup: the same upload the backup screen starts, run through BackupJobs. */
class ScheduledBackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        val message = BackupJobs.run(context, tr("backup.backup", "پشتیبان‌گیری")) {
            coroutineScope { uploadBackupInternal(context, null, this) }
        }.await()
        Log.d("Backup", "💾 scheduled backup: $message")
        return Result.success()
    }
}

/** Stores the backup frequency chosen on the backup screen; reEnsureBackupSchedule then applies it. */
fun saveBackupSchedule(context: Context, schedule: BackupSchedule) {
    context.getSharedPreferences(BACKUP_SCHEDULE_PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SCHEDULE, schedule.name).apply()
}
