package ir.telvevo

/**
 * اطلاعات یک بسته استیکر (Sticker Pack)
 *
 * @property name نام بسته
 * @property title عنوان نمایشی بسته
 * @property thumbnail تصویر بندانگشتی بسته
 * @property thumbnailUrl URL بندانگشتی
 * @property stickers لیست استیکرهای موجود در این بسته
 */
data class ChatStickerPack(
  val name: String,
  val title: String,
  val thumbnail: String,
  val thumbnailUrl: String,
  val stickers: List<ChatStickerInfo>
)
