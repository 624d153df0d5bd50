/*
 * Gives BrushAlarmActivity and CallActivity one static entry point each for turning the screen on
 * and for showing over the lock screen, always passing true.
 */
package ir.telvevo

object Api27Helper {
    @JvmStatic
    fun turnScreenOn(activity: BrushAlarmActivity): Unit = activity.setTurnScreenOn(true)
    @JvmStatic
    fun turnScreenOn(activity: CallActivity): Unit = activity.setTurnScreenOn(true)
    @JvmStatic
    fun showWhenLocked(activity: BrushAlarmActivity): Unit = activity.setShowWhenLocked(true)
    @JvmStatic
    fun showWhenLocked(activity: CallActivity): Unit = activity.setShowWhenLocked(true)
}
