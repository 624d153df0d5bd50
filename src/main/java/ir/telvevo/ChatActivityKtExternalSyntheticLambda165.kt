/*
 * Lets one callable class render any of twelve attachment card kinds. The constructor stores the
 * item, a boolean, an Int and a selector byte. invoke casts the item to the type the selected
 * branch needs, then calls that branch's content function with the Composer and Int passed in.
 * Selectors 0 to 10 map to specific content functions, and any other value renders an
 * OrderCardAttachment, so a mismatched byte and item fails with ClassCastException at invoke, not
 * at construction.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import java.io.File

class ChatActivityKtExternalSyntheticLambda165 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val item: Any?
    val flag: Boolean
    val changedFlags: Int

    constructor(o: Any?, z: Boolean, i: Int, b: Byte) {
        this.classId = b
        this.item = o
        this.flag = z
        this.changedFlags = i
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> fileDropCardContent(item as FileDropCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            // Unlike the card branches, 1 expects the item to be a File.
            1 -> previewVideoFileContent(item as File, flag, changedFlags, p1 as Composer, p2 as Int)
            2 -> parkRasanCardContent(item as ParkRasanCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            3 -> appointmentCardContent(item as AppointmentCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            4 -> guardCardContent(item as GuardCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            // Branch 5 expects a List rather than a single attachment object.
            5 -> cardItemsContent(item as List<*>, flag, changedFlags, p1 as Composer, p2 as Int)
            6 -> reportItemCardContent(item as ReportItemCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            7 -> businessCardContent(item as BusinessCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            8 -> brushCardContent(item as BrushCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            9 -> ratesCardContent(item as RatesCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            10 -> smartHomeCardContent(item as SmartHomeCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
            else -> orderCardContent(item as OrderCardAttachment, flag, changedFlags, p1 as Composer, p2 as Int)
        }
    }
}
