/*
 * Wraps a list as an (Int) -> Any? function; classId 0 or 1 picks a fixed callback, any other
 * value uses secondListCallback.
 */
package ir.telvevo

class InstagramVideoGrabberLambda2(private val list: List<*>, val classId: Byte) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return when(classId){
            0.toByte() -> InstagramVideoGrabber.firstListCallback(p1, list)
        	1.toByte() -> channelPreviewListCallback(p1, list)
            else -> InstagramVideoGrabber.secondListCallback(p1, list)
        }
    }
}
