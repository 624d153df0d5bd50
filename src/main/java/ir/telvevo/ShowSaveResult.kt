package ir.telvevo

/** اعلان سبک درباره‌ی نتیجه‌ی ذخیره در حافظه‌ی عمومی (`شد` / `نشد`). */
internal suspend fun showSaveResult(ok: Boolean, mime: String) {
    ChatStatusBar.showTransient(
        text = if (ok) {
            // A plain replace, not String.format, so translations must keep the literal %s token.
            tr("chat.b_saved_to", "در «%s» ذخیره شد").replace("%s", "${publicFolderLabel(mime)}/TelveVo")
        } else {
            tr("chat.b_save_failed", "ذخیره نشد")
        },
        isError = !ok
    )
}
