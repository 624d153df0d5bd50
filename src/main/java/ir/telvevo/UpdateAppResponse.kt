package ir.telvevo

import com.google.gson.annotations.SerializedName

/** Top-level server response: { "appInfo": { ... } }. */
data class UpdateAppResponse(
    @SerializedName("appInfo") val appInfo: UpdateAppInfo,
)
