/*
 * Adapts a Kotlin one-argument function to the Play services OnSuccessListener interface, handing
 * each success result straight to that function.
 */
package ir.telvevo;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

final class SuccessListenerAdapter implements OnSuccessListener {
   private final Function1 function;

   public SuccessListenerAdapter(Function1 function) {
      this.function = function;
   }

   @Override
   public final void onSuccess(Object result) {
      this.function.invoke(result);
   }
}
