/*
 * One release entry as Gson maps it from the server's JSON. The update screen uses fileName and
 * version for the version check and the download, and releaseDate, releaseTime, fileSize and
 * changeLog for each release card.
 */
package ir.telvevo

import com.google.gson.annotations.SerializedName

data class UpdateReleaseFile(
    @SerializedName("fileName") val fileName: String,
    @SerializedName("version") val version: String,
    @SerializedName("releaseDate") val releaseDate: MultiLangDate,
    @SerializedName("releaseTime") val releaseTime: String,
    @SerializedName("fileSize") val fileSize: String,
    @SerializedName("downloadUrl") val downloadUrl: String,
    @SerializedName("downloadUrlZip") val downloadUrlZip: String? = null,
    @SerializedName("requiredAndroidVersion") val requiredAndroidVersion: String,
    @SerializedName("changeLog") val changeLog: MultiLangChangeLog,
    @SerializedName("isForceUpdate") val isForceUpdate: Boolean,
)
