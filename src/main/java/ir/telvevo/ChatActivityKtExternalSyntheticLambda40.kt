package ir.telvevo

/** Shared lambda class; [classId] selects which body runs. */
class ChatActivityKtExternalSyntheticLambda40(val list: List<*>, val classId: Byte) : Function0<Any?> {
  /**
   * All branches read the same list; any id above 3 runs imagePageCount.
   */
  public override fun invoke(): Any? = when (this.classId.toInt()) {
    0 -> mediaItems(this.list)
    1 -> pageCount(this.list)
    2 -> mediaPageCount(this.list)
    3 -> sharedItemCount(this.list)
    else -> imagePageCount(this.list)
  }
}
