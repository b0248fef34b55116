/*
 * Function0 bound to a ConfirmScreen receiver. Invoking it calls ConfirmScreen.onConsentVisible,
 * which hides that screen's loading bar and stops its timer, then returns Unit.INSTANCE.
 */
package pelnefen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

final class ConsentCallback extends FunctionReference implements Function0 {
   ConsentCallback(Object target) {
      super(0, target, ConfirmScreen.class, "consentForVisibleCallback", "consentForVisibleCallback()V", 0);
   }

   public final void invokeCallback() {
      ConfirmScreen.onConsentVisible((ConfirmScreen)this.receiver);
   }

   @Override
   public Object invoke() {
      this.invokeCallback();
      return Unit.INSTANCE;
   }
}
