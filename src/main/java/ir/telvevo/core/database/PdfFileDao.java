/*
 * Room access to the pdf_files table, where each row is found by its url. insertPdf stores a whole
 * row, while updateDownloadInfo and updatePdfMetadata each rewrite one group of columns in a row
 * that already exists. getAllPdfs has no ORDER BY, so its rows come back in no set order.
 */
package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface PdfFileDao {
    @Query("SELECT * FROM pdf_files")
    @Nullable
    Object getAllPdfs(@NonNull
    kotlin.coroutines.Continuation<? super java.util.List<ir.telvevo.core.database.PdfFileEntity>> $completion);
    
    /**
     * LIMIT 1 yields at most one row for the url.
     */
    @Query("SELECT * FROM pdf_files WHERE url = :url LIMIT 1")
    @Nullable
    Object getPdf(@NonNull
    java.lang.String url, @NonNull
    kotlin.coroutines.Continuation<? super ir.telvevo.core.database.PdfFileEntity> $completion);
    
    /**
     * REPLACE on conflict, so a row clashing with the given pdf is replaced whole, including its
     * download and metadata columns.
     */
    @Insert(onConflict = 1)
    @Nullable
    Object insertPdf(@NonNull
    ir.telvevo.core.database.PdfFileEntity pdf, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * All three columns are written together. A null localPath or thumbnailPath stores NULL over
     * any earlier value.
     */
    @Query("UPDATE pdf_files SET isDownloaded = :isDownloaded, localPath = :localPath, thumbnailPath = :thumbnailPath WHERE url = :url")
    @Nullable
    Object updateDownloadInfo(@NonNull
    java.lang.String url, boolean isDownloaded, @Nullable
    java.lang.String localPath, @Nullable
    java.lang.String thumbnailPath, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Like updateDownloadInfo, this is an UPDATE only, so a url with no row stores nothing. A null
     * title or author writes NULL over earlier values, and pageCount is written as given, even 0.
     */
    @Query("UPDATE pdf_files SET pageCount = :pageCount, title = :title, author = :author WHERE url = :url")
    @Nullable
    Object updatePdfMetadata(@NonNull
    java.lang.String url, int pageCount, @Nullable
    java.lang.String title, @Nullable
    java.lang.String author, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Deletes only the row; any file at its localPath is not touched here.
     */
    @Query("DELETE FROM pdf_files WHERE url = :url")
    @Nullable
    Object deletePdf(@NonNull
    java.lang.String url, @NonNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
