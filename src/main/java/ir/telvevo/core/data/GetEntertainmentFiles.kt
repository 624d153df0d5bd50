/*
 * Collects every download link from the entertainment listing that getData returns, walking each
 * subfolder's files in order. Any failure, whether the request throws or a JSON key is missing, is
 * logged and becomes an empty list.
 */
package ir.telvevo.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun getEntertainmentFiles(): List<String> = withContext(Dispatchers.IO) {
  NetworkService.logDebug("Fetching entertainment files")
  try {
    val response = getData("get_entertainment_files")
    val downloadLinks = mutableListOf<String>()
    val json = JSONObject(response)
    NetworkService.logDebug("Raw JSON response: $response")

    // Get subfolders array
    val subfoldersArray = json.getJSONArray("subfolders")
    NetworkService.logDebug("Found ${subfoldersArray.length()} subfolders")

    // Iterate through each subfolder
    for (i in 0 until subfoldersArray.length()) {
      val subfolder = subfoldersArray.getJSONObject(i)
      val filesArray = subfolder.getJSONArray("files")
      NetworkService.logDebug("Subfolder $i contains ${filesArray.length()} files")

      // Get download links from files in each subfolder
      for (j in 0 until filesArray.length()) {
        val file = filesArray.getJSONObject(j)
        // getString throws if any file lacks download_link. That discards the whole list, not just
        // that entry.
        val downloadLink = file.getString("download_link")
        downloadLinks.add(downloadLink)
        NetworkService.logDebug("Found file: $downloadLink")
      }
    }

    NetworkService.logDebug("Total files found: ${downloadLinks.size}")
    return@withContext downloadLinks
  } catch (e: Exception) {
    NetworkService.logError("Failed to parse entertainment files", e)
    return@withContext emptyList<String>()
  }
}
