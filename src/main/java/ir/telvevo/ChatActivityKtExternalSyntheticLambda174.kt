/*
 * Carries twenty captured values: ten Strings, a Long, five Booleans, a ChatFileAttachment and
 * three Int flags. When invoked with a Composer and an Int, it forwards them in the same order to
 * fileMessageContent, fileMessageBodyContent or fileMessageBubbleContent. classId 0 and 1 select
 * the first two, and any other value selects the bubble. Only the callee differs between branches,
 * so all three functions take the same parameter list.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityKtExternalSyntheticLambda174 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val text: String
    val time: Long
    val firstFlag: Boolean
    val secondText: String
    val thirdText: String
    val fourthText: String
    val fifthText: String
    val attachment: ChatFileAttachment
    val secondFlag: Boolean
    val thirdFlag: Boolean
    val fourthFlag: Boolean
    val fifthFlag: Boolean
    val sixthText: String
    val seventhText: String
    val eighthText: String
    val ninthText: String
    val tenthText: String
    /**
     * The three Int fields are handed over after the captured values and before the Composer and
     * Int from invoke.
     */
    val firstFlags: Int
    val secondFlags: Int
    val thirdFlags: Int

    /**
     * Parameters are stored one-to-one by position; neighbouring Strings and Booleans share types,
     * so a swapped argument still compiles but reaches the wrong field.
     */
    constructor(str: String, j: Long, z: Boolean, str2: String, str3: String, str4: String, str5: String, chatFileAttachment: ChatFileAttachment, z2: Boolean, z3: Boolean, z4: Boolean, z5: Boolean, str6: String, str7: String, str8: String, str9: String, str10: String, i: Int, i2: Int, i3: Int, b: Byte) {
        this.classId = b
        this.text = str
        this.time = j
        this.firstFlag = z
        this.secondText = str2
        this.thirdText = str3
        this.fourthText = str4
        this.fifthText = str5
        this.attachment = chatFileAttachment
        this.secondFlag = z2
        this.thirdFlag = z3
        this.fourthFlag = z4
        this.fifthFlag = z5
        this.sixthText = str6
        this.seventhText = str7
        this.eighthText = str8
        this.ninthText = str9
        this.tenthText = str10
        this.firstFlags = i
        this.secondFlags = i2
        this.thirdFlags = i3
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                fileMessageContent(text, time, firstFlag, secondText, thirdText, fourthText, fifthText, attachment, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthText, seventhText, eighthText, ninthText, tenthText, firstFlags, secondFlags, thirdFlags, composer, intValue)
            }
            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                fileMessageBodyContent(text, time, firstFlag, secondText, thirdText, fourthText, fifthText, attachment, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthText, seventhText, eighthText, ninthText, tenthText, firstFlags, secondFlags, thirdFlags, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                fileMessageBubbleContent(text, time, firstFlag, secondText, thirdText, fourthText, fifthText, attachment, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthText, seventhText, eighthText, ninthText, tenthText, firstFlags, secondFlags, thirdFlags, composer, intValue)
            }
        }
    }
}
