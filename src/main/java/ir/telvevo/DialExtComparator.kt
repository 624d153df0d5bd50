package ir.telvevo

// مرتب‌سازی بر اساس داخلی (ext).
object DialExtComparator : Comparator<DialEntry> {
    /**
     * compareValues orders a null ext before any non-null ext.
     */
    override fun compare(a: DialEntry, b: DialEntry): Int = compareValues(a.ext, b.ext)
}
