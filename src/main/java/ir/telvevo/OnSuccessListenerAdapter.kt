package ir.telvevo

import com.google.android.gms.tasks.OnSuccessListener

// Bridges a Kotlin function to a GMS Task success listener
internal class OnSuccessListenerAdapter(
    private val function: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        // The result is untyped, so the function must cast it itself.
        function(result)
    }
}
