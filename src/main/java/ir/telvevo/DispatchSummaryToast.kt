package ir.telvevo

/**
 * Toast the IG dispatch summary ("N videos + M photos sent ✅"), then finish
 * the still-open processing activity.
 */
internal fun showDispatchSummary(
    igItems: List<InstagramVideoGrabber.GrabbedItem>,
    appCtx: android.content.Context,
    igActivity: ShareReceiverActivity?,
) {
    val videoCount = igItems.count { it.isVideo }
    val photoCount = igItems.count { !it.isVideo }
    // Mixed media uses the combined string, and a single video or photo gets the count-less
    // wording. An empty list falls through to the singular photo text.
    val parts = when {
        // Placeholders are replaced as plain text. For example, 2 videos and 3 photos turn %1 into
        // 2 and %2 into 3.
        videoCount > 0 && photoCount > 0 -> tr("share.n_videos_n_photos", "%1 ویدیو + %2 عکس").replace("%1", videoCount.toString()).replace("%2", photoCount.toString())
        videoCount > 1 -> tr("share.n_videos", "%s ویدیو").replace("%s", videoCount.toString())
        videoCount == 1 -> tr("share.video", "ویدیو")
        photoCount > 1 -> tr("share.n_photos", "%s عکس").replace("%s", photoCount.toString())
        else -> tr("share.photo", "عکس")
    }
    android.widget.Toast.makeText(
        appCtx,
        tr("share.x_sent", "%s ارسال شد ✅").replace("%s", parts),
        android.widget.Toast.LENGTH_SHORT,
    ).show()
    // Close the still-open processing activity.
    igActivity?.finish()
}
