/*
 * Sends the current message text to NetworkService for refinement and writes the result back; on
 * any exception it shows a short toast instead and leaves the text unchanged.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import ir.telvevo.core.data.NetworkService

suspend fun refineTextWithAi(context: Context, messageText: MutableState<String>, isAiRefining: MutableState<Boolean>) {
    try {
        val refined = NetworkService.refineTextWithAI(messageText.value)
        messageText.value = refined
    } catch (e: Exception) {
        Toast.makeText(context, tr("chat.d_local_model_unavailable", "مدل محلی در دسترس نیست"), Toast.LENGTH_SHORT).show()
    } finally {
        // The finally block clears the refining flag after both success and failure.
        isAiRefining.value = false
    }
}
