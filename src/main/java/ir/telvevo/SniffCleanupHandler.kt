/*
 * Serves as a (Throwable?) -> Unit callback that removes any pending posts of the given poller and
 * driver from the shared main handler.
 */
package ir.telvevo

/** پاکسازی: حذفِ تایمرهای poller و driver. */
internal class SniffCleanupHandler(
    private val poller: SniffPollerRunnable,
    private val driver: SniffDriverRunnable
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        InstagramVideoGrabber.mainHandler.removeCallbacks(poller)
        InstagramVideoGrabber.mainHandler.removeCallbacks(driver)
    }
}
