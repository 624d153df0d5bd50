/*
 * Shows a translated transient status-bar notice refusing self-forwarding.
 */
package ir.telvevo

suspend fun showSelfForwardWarning() {
    ChatStatusBar.showTransient(
        tr(
            "chat.a_cant_forward_self",
            "نمی‌توانید پیام را به خودتان ارسال کنید"
        )
    )
}
