/*
 * Turns a one-argument call into a call to one of two static functions, passing along two captured
 * strings.
 */
package ir.telvevo

import org.json.JSONObject

class `SantralGreetingRecorderKt$$ExternalSyntheticLambda12`(s: String, s1: String, b: Byte) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = b
    @JvmField val `f$0`: String = s
    @JvmField val `f$1`: String = s1

    override fun invoke(o: Any?): Any? {
        // The value 0 selects the SantralGreetingRecorderKt function, and any other byte value
        // goes to the ChannelSettings one; the cast fails if o is not a JSONObject.
        when (`$r8$classId`.toInt()) {
            0 ->
                return SantralGreetingRecorderKt.`$r8$lambda$bI3RbpHctCoZAqciFA2_AUti8b0`(`f$0`, `f$1`, o as JSONObject)
            else ->
                return `ChannelSettingsActivityKt$ChannelSettingsScreen$2$1$1$1`.`$r8$lambda$2pjd7Epg884j_ioOhU3y0ujfzSQ`(`f$0`, `f$1`, o as JSONObject)
        }
    }
}
