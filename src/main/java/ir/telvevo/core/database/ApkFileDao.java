package ir.telvevo.core.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

/** DAO for APK file download tracking. */
@Dao
public interface ApkFileDao {

    /**
     * Get a specific APK by URL (primary key).
     */
    @Query("SELECT * FROM apk_files WHERE url = :apkUrl")
    Object getApk(String apkUrl, Continuation<? super ApkFileEntity> cont);

    /**
     * Get all APK files. Ordered by name.
     */
    @Query("SELECT * FROM apk_files ORDER BY name ASC")
    Object getAllApks(Continuation<? super List<ApkFileEntity>> cont);

    /**
     * Insert or replace an APK entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertApk(ApkFileEntity apk, Continuation<? super kotlin.Unit> cont);

    /**
     * Update download progress.
     */
    @Query("UPDATE apk_files SET downloaded = :progress WHERE url = :apkUrl")
    Object updateDownloadProgress(String apkUrl, float progress, Continuation<? super kotlin.Unit> cont);

    /**
     * Update download status after completion or error.
     */
    @Query("" +
            "UPDATE apk_files " +
            "SET isDownloaded = :isDownloaded, " +
            "    localPath = :localPath, " +
            "    downloadStatus = :status " +
            "WHERE url = :apkUrl")
    Object updateDownloadInfo(
            String apkUrl,
            boolean isDownloaded,
            String localPath,
            String status,
            Continuation<? super kotlin.Unit> cont
    );

    /**
     * Delete an APK entry.
     */
    @Query("DELETE FROM apk_files WHERE url = :apkUrl")
    Object deleteApk(String apkUrl, Continuation<? super kotlin.Unit> cont);
}
