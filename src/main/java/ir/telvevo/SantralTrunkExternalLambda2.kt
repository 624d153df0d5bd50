package ir.telvevo

import kotlin.jvm.functions.Function1

/** Text change callback for a trunk card; [classId] selects which field is updated. */
class SantralTrunkExternalLambda2(
    val cardState: TrunkCardState,
    val classId: Byte
): Function1<String, Any?> {
/**
 * classId 0 updates the title; every other value updates the subtitle.
 */
override fun invoke(p1: String): Any? = when (classId.toInt()) {
    0 -> SantralTrunkKt.onCardTitleChanged(cardState, p1)
    else -> SantralTrunkKt.onCardSubtitleChanged(cardState, p1)
}}
