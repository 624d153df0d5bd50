/*
 * Stores the given timestamp as the activity's initial unread anchor.
 */
package ir.telvevo

fun applyInitialUnreadAnchor(activity: ChatActivity, anchorTs: Long) {
    activity.initialUnreadAnchorTs = anchorTs
}
