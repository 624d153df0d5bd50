package ir.telvevo

import ir.telvevo.core.data.WebSessionInfo

/** Comparator that puts the current device (matched by [myDevice])
 * first; every other pair compares equal.
 */
internal class DeviceMatchDescending(private val myDevice: String) :
    java.util.Comparator<WebSessionInfo> {
    /**
     * false sorts before true, so swapping a and b puts matching rows first.
     */
    override fun compare(a: WebSessionInfo, b: WebSessionInfo): Int =
        compareValues(b.device == myDevice, a.device == myDevice)
}
