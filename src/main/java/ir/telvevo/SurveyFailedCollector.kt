/*
 * Shows each survey-failure detail it receives as a short toast, substituting it for %s in the
 * translated message.
 */
package ir.telvevo

import android.content.Context

class SurveyFailedCollector(private val context: Context) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(detail: String) {
        android.widget.Toast.makeText(context, tr("call.survey_failed", "نظرسنجی اجرا نشد: %s").replace("%s", detail), android.widget.Toast.LENGTH_SHORT).show()
    }
}
