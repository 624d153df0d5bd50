/*
 * Downloads a versioned update ZIP into the public Downloads folder and passes it to
 * proceedWithInstallation only after its MD5 matches the one served at a derived hash URL. Partial
 * files are resumed with HTTP Range requests. A large ZIP already on disk is checked first and
 * reused if its MD5 matches. Otherwise a loop downloads, checks the size and MD5, and retries with
 * a growing delay until the coroutine stops being active. Progress is reported to onProgressUpdate
 * on the main dispatcher, and downloadPrefs keeps per-version byte counts that the retry path
 * reads back.
 */
package ir.telvevo

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * OkHttp's blocking execute() is called directly here, so callers run this off the main thread;
 * every progress callback is switched to Dispatchers.Main.
 */
private suspend fun UpdateActivity.downloadZipAndInstallApkWithResume(
    version: String,
    zipUrl: String,
    onProgressUpdate: suspend (Int) -> Unit
) {
    val zipFileName = "dubaiapp_$version.zip"
    val downloadsDir = android.os.Environment.getExternalStoragePublicDirectory(
        android.os.Environment.DIRECTORY_DOWNLOADS
    )
    if (!downloadsDir.exists()) downloadsDir.mkdirs()
    val zipFile = File(downloadsDir, zipFileName)

    // STEP 1: CHECK IF ZIP FILE ALREADY EXISTS (MD5 CHECK)
    if (zipFile.exists() && zipFile.length() > 10_000_000) {  // > 10MB
        // Only files over 10,000,000 bytes get this check. Any failure here, such as a network
        // error or bad JSON, is only logged, and the loop below then resumes from the existing
        // file length.
        try {
            Log.d("UpdateAPK", "Checking MD5 for existing ZIP file...")
            val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build()
            val hashUrl = zipUrl.replace("/apk/", "/apk/hash/")
            val request = Request.Builder().url(hashUrl).build()

            val response = client.newCall(request).execute()
            // A non-2xx reply gives null and skips the check, and a missing body parses as an
            // object with no md5 key. In both cases the file is kept and resumed.
            val responseBody = response.use { if (it.isSuccessful) it.body?.string() ?: "{}" else null }
            if (responseBody != null) {
                val json = JSONObject(responseBody)
                val serverMd5 = json.optString("md5", "")
                response.close()

                if (serverMd5.isNotEmpty()) {
                    val localMd5 = calculateMD5(zipFile)
                    Log.d("UpdateAPK", "Server ZIP MD5: $serverMd5")
                    Log.d("UpdateAPK", "Local ZIP MD5: $localMd5")

                    if (serverMd5.equals(localMd5, ignoreCase = true)) {
                        Log.d("UpdateAPK", "\u2713 MD5 MATCH! Using existing ZIP")
                        withContext(Dispatchers.Main) {
                            onProgressUpdate(100)
                        }
                        proceedWithInstallation(zipFileName, version, onProgressUpdate)
                        return
                    } else {
                        Log.d("UpdateAPK", "\u2717 MD5 MISMATCH! Deleting and re-downloading")
                        // Deleting here makes the loop's first request start at byte 0 without a
                        // Range header.
                        zipFile.delete()
                        clearDownloadState()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("UpdateAPK", "Error checking MD5: ${e.message}")
        }
    }

    // STEP 2: DOWNLOAD ZIP FILE (with resume support)
    var retryCount = 0
    // Each pass re-reads the file length, so a retry continues where the last one stopped. The
    // loop is left only by returning after installation, or once the coroutine is inactive. A
    // cancelled delay throws into the catch block, and the loop condition then ends the loop.
    while (coroutineContext.isActive) {
        try {
            val alreadyDownloaded = if (zipFile.exists()) zipFile.length() else 0L

            Log.d("UpdateAPK", "Starting/Resuming download from byte: $alreadyDownloaded")

            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()

            val requestBuilder = Request.Builder().url(zipUrl)
            if (alreadyDownloaded > 0) {
                // With 5,000,000 bytes on disk this sends "bytes=5000000-", asking only for the
                // rest of the file.
                requestBuilder.addHeader("Range", "bytes=$alreadyDownloaded-")
            }

            val response = client.newCall(requestBuilder.build()).execute()

            val responseCode = response.code

            // Handle 416 Range Not Satisfiable
            if (responseCode == 416) {
                // A 416 reply means the requested range starts at or past the server's file end,
                // so the local file may already be complete. A matching MD5 installs it at once. A
                // mismatch, or any error while checking, deletes the file so the next pass starts
                // from zero.
                Log.d("UpdateAPK", "Got 416 - Checking ZIP file completeness")
                response.close()

                if (zipFile.exists()) {
                    // Check MD5 if file is complete
                    try {
                        val hashUrl = zipUrl.replace("/apk/", "/apk/hash/")
                        val hashRequest = Request.Builder().url(hashUrl).build()
                        val hashResponse = client.newCall(hashRequest).execute()

                        val hashBody = hashResponse.use { if (it.isSuccessful) it.body?.string() ?: "{}" else null }
                        if (hashBody != null) {
                            val json = JSONObject(hashBody)
                            val serverMd5 = json.optString("md5", "")
                            hashResponse.close()

                            if (serverMd5.isNotEmpty()) {
                                val localMd5 = calculateMD5(zipFile)
                                if (serverMd5.equals(localMd5, ignoreCase = true)) {
                                    Log.d("UpdateAPK", "416 - MD5 match! ZIP is complete")
                                    withContext(Dispatchers.Main) {
                                        onProgressUpdate(100)
                                    }
                                    proceedWithInstallation(zipFileName, version, onProgressUpdate)
                                    return
                                } else {
                                    Log.d("UpdateAPK", "416 - MD5 mismatch! Deleting ZIP")
                                    zipFile.delete()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("UpdateAPK", "Error checking MD5 on 416")
                        zipFile.delete()
                    }
                }
                // Throwing sends this case through the shared retry path and its delay.
                throw Exception("Range not satisfiable")
            }

            // 206 is itself a success code, so in practice this rejects every response outside
            // 2xx.
            if (!response.isSuccessful && responseCode != 206) {
                response.close()
                throw Exception("Server error: $responseCode")
            }

            val body = response.body ?: throw Exception("No response body")
            val contentLength = body.contentLength()

            // For a 206 reply the total is the bytes on disk plus the remaining length, so
            // 5,000,000 + 3,000,000 gives 8,000,000. On a plain 200 the server ignored the Range,
            // so the old file is dropped and rewritten from the start.
            val fileLength = if (responseCode == 206) {
                alreadyDownloaded + contentLength
            } else {
                if (zipFile.exists()) zipFile.delete()
                contentLength
            }

            Log.d("UpdateAPK", "Total: $fileLength, Downloaded: $alreadyDownloaded")

            // The stream appends only for a 206 reply; otherwise it truncates the file.
            val output = FileOutputStream(zipFile, responseCode == 206)
            var downloaded = alreadyDownloaded
            val input = body.byteStream()
            val buffer = ByteArray(8192)
            var bytesRead: Int
            var lastUpdateTime = System.currentTimeMillis()
            // When the length is unknown, progress is measured against 80 MiB instead.
            val expectedSize = if (fileLength > 0) fileLength else 80L * 1024 * 1024  // 80MB

            response.use { output.use { out ->
                while (true) {
                    bytesRead = input.read(buffer)
                    if (bytesRead == -1) break
                    // Stopping on cancellation leaves the partial file in place for a later
                    // resume.
                    if (!coroutineContext.isActive) break

                    out.write(buffer, 0, bytesRead)
                    downloaded += bytesRead
                    // Resetting the count whenever bytes arrive means a later failure starts the
                    // backoff again from its shortest delay.
                    retryCount = 0

                    val currentTime = System.currentTimeMillis()
                    // Progress callbacks and prefs writes are throttled to roughly one every 200
                    // ms.
                    if (currentTime - lastUpdateTime > 200) {
                        // For example, 40 MiB of 80 MiB gives 50. The value is capped at 99, so
                        // 100 is only reported after the MD5 check passes.
                        val progress = ((downloaded * 100) / expectedSize).toInt().coerceIn(0, 99)
                        withContext(Dispatchers.Main) {
                            onProgressUpdate(progress)
                        }

                        lastUpdateTime = currentTime

                        // Save progress
                        downloadPrefs.edit()
                            .putLong("downloaded_$version", downloaded)
                            .putLong("total_$version", expectedSize)
                            .apply()
                    }
                }
            } }

            input.close()
            response.close()

            // Check completeness
            val actualSize = zipFile.length()
            Log.d("UpdateAPK", "File size: $actualSize / Expected: $fileLength")

            // A short file is retried and resumed, not deleted. When fileLength is zero or
            // negative this check cannot fail.
            if (actualSize < fileLength) {
                throw Exception("Incomplete: $actualSize/$fileLength")
            }

            // STEP 3: VERIFY DOWNLOADED ZIP MD5
            try {
                val hashUrl = zipUrl.replace("/apk/", "/apk/hash/")
                val hashReq = Request.Builder().url(hashUrl).build()

                val hashResp = client.newCall(hashReq).execute()
                // A failed hash request throws and leads to a retry with the ZIP kept. Only an MD5
                // mismatch deletes the ZIP.
                val expectedMd5 = hashResp.use { resp ->
                    if (!resp.isSuccessful) {
                        throw Exception("Hash request failed: ${resp.code}")
                    }
                    val hashBody = resp.body?.string() ?: "{}"
                    val hashJson = JSONObject(hashBody)
                    hashJson.optString("md5", "")
                }

                if (expectedMd5.isEmpty()) {
                    throw Exception("No MD5 available for verification")
                }

                val actualMd5 = calculateMD5(zipFile)
                if (!expectedMd5.equals(actualMd5, ignoreCase = true)) {
                    Log.e("UpdateAPK", "Final MD5 mismatch! Corrupted ZIP")
                    zipFile.delete()
                    throw Exception("MD5 verification failed")
                }
                Log.d("UpdateAPK", "\u2713 Final MD5 verified successfully")
            } catch (e: Exception) {
                Log.e("UpdateAPK", "Error verifying final MD5: ${e.message}")
                // A ZIP that could not be verified is never installed; retry instead
                throw e
            }

            withContext(Dispatchers.Main) {
                onProgressUpdate(100)
            }

            // The saved counts are cleared only after verification, so an interrupted run still
            // has them for the retry progress estimate.
            downloadPrefs.edit()
                .remove("downloaded_$version")
                .remove("total_$version")
                .apply()

            // STEP 4: PROCEED WITH INSTALLATION
            proceedWithInstallation(zipFileName, version, onProgressUpdate)
            return

        } catch (e: Exception) {
            Log.e("UpdateAPK", "Error: ${e.message}")
            retryCount++

            val currentSize = if (zipFile.exists()) zipFile.length() else 0L
            // The estimate uses the last saved total and is not capped here; for example,
            // 30,000,000 of 60,000,000 reports 50.
            val currentTotal = downloadPrefs.getLong("total_$version", 0L)
            if (currentSize > 0 && currentTotal > 0) {
                val progress = ((currentSize * 100) / currentTotal).toInt()
                withContext(Dispatchers.Main) {
                    onProgressUpdate(progress)
                }
            } else {
                withContext(Dispatchers.Main) {
                    onProgressUpdate(0)
                }
            }

            // The first retry waits 3,000 ms and each later one waits a second longer, up to
            // 10,000 ms from the eighth retry on.
            val delayTime = minOf(2000L + (retryCount * 1000L), 10000L)
            delay(delayTime)
        }
    }
}
