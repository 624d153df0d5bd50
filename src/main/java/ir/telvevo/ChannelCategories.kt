/*
 * Maps stored channel category keys to the labels shown for them. The all getter builds the full
 * list of 45 (key, label) pairs on each read, calling tr once per entry. labelOf scans that list
 * in order for a key. As a result, every labelOf call rebuilds the whole list and resolves all 45
 * labels again before finding one. A key with no match comes back unchanged as its own label, so
 * callers always get a non-null string.
 */
package ir.telvevo

/**
 * Channel categories as (key, label) pairs. The key is what gets stored for a
 * channel; the label is the localized text shown in the UI.
 */
object ChannelCategories {
    /**
     * This fallback key equals the last entry in all. So labelOf(DEFAULT) resolves to a real label
     * rather than echoing the raw key back.
     */
    const val DEFAULT = "other"

    // Rebuilt on every access so the labels follow the current language.
    val all: List<Pair<String, String>>
        get() = listOf(
            "blogs" to tr("channel.cat_blogs", "بلاگ‌ها"),
            "news_media" to tr("channel.cat_news_media", "اخبار و رسانه"),
            "humor_entertainment" to tr("channel.cat_humor_entertainment", "طنز و سرگرمی"),
            "technologies" to tr("channel.cat_technologies", "فناوری"),
            "economics" to tr("channel.cat_economics", "اقتصاد"),
            "business_startups" to tr("channel.cat_business_startups", "کسب‌وکار و استارتاپ"),
            "crypto" to tr("channel.cat_crypto", "ارز دیجیتال"),
            "travel" to tr("channel.cat_travel", "سفر و گردشگری"),
            "marketing" to tr("channel.cat_marketing", "بازاریابی و تبلیغات"),
            "psychology" to tr("channel.cat_psychology", "روانشناسی"),
            "design" to tr("channel.cat_design", "طراحی"),
            "politics" to tr("channel.cat_politics", "سیاست"),
            "art" to tr("channel.cat_art", "هنر"),
            "law" to tr("channel.cat_law", "حقوق"),
            "education" to tr("channel.cat_education", "آموزش"),
            "books" to tr("channel.cat_books", "کتاب"),
            "linguistics" to tr("channel.cat_linguistics", "زبان‌شناسی"),
            "career" to tr("channel.cat_career", "شغل و حرفه"),
            "edutainment" to tr("channel.cat_edutainment", "آموزش سرگرم‌کننده"),
            "courses_guides" to tr("channel.cat_courses_guides", "دوره‌ها و راهنماها"),
            "sport" to tr("channel.cat_sport", "ورزش"),
            "fashion_beauty" to tr("channel.cat_fashion_beauty", "مد و زیبایی"),
            "medicine" to tr("channel.cat_medicine", "پزشکی"),
            "health_fitness" to tr("channel.cat_health_fitness", "سلامت و تناسب اندام"),
            "pictures_photos" to tr("channel.cat_pictures_photos", "عکس و تصویر"),
            "software_apps" to tr("channel.cat_software_apps", "نرم‌افزار و اپلیکیشن"),
            "video_films" to tr("channel.cat_video_films", "ویدیو و فیلم"),
            "music" to tr("channel.cat_music", "موسیقی"),
            "games" to tr("channel.cat_games", "بازی"),
            "food_cooking" to tr("channel.cat_food_cooking", "غذا و آشپزی"),
            "quotes" to tr("channel.cat_quotes", "جملات و نقل‌قول"),
            "handiwork" to tr("channel.cat_handiwork", "کاردستی"),
            "family_children" to tr("channel.cat_family_children", "خانواده و کودک"),
            "nature" to tr("channel.cat_nature", "طبیعت"),
            "interior_construction" to tr("channel.cat_interior_construction", "دکوراسیون و ساخت‌وساز"),
            "telegram" to tr("channel.cat_telegram", "تلگرام"),
            "instagram" to tr("channel.cat_instagram", "اینستاگرام"),
            "sales" to tr("channel.cat_sales", "فروش و حراج"),
            "transport" to tr("channel.cat_transport", "حمل‌ونقل"),
            "religion" to tr("channel.cat_religion", "مذهب"),
            "esoterics" to tr("channel.cat_esoterics", "متافیزیک"),
            "store" to tr("channel.cat_store", "فروشگاه"),
            "beauty_salon" to tr("channel.cat_beauty_salon", "سالن زیبایی"),
            "services" to tr("channel.cat_services", "خدماتی"),
            "other" to tr("channel.cat_other", "سایر")
        )

    /**
     * Returns the label of the first pair whose key equals the argument exactly, with case
     * mattering. For example, labelOf("crypto") gives the tr result for channel.cat_crypto.
     * labelOf("Crypto") or labelOf("") matches nothing and returns the input string itself.
     */
    fun labelOf(key: String): String = all.firstOrNull { it.first == key }?.second ?: key
}
