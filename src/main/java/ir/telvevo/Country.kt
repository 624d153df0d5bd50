package ir.telvevo

/**
 * یک کشور برای انتخاب پیش‌شماره:
 *  - iso2      کد دو-حرفیِ ISO
 *  - dialCode  پیش‌شماره‌ی تماس
 *  - name      نام کشور برای نمایش
 */
data class Country(val iso2: String, val dialCode: Int, val name: String)
