package ir.telvevo

import com.google.gson.annotations.SerializedName

/** App info from the server: name, current version and released files. */
data class UpdateAppInfo(
    @SerializedName("name") val name: String,
    @SerializedName("currentVersion") val currentVersion: String,
    @SerializedName("releasedFiles") val releasedFiles: List<UpdateReleaseFile>,
)
