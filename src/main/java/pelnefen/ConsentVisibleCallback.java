package pelnefen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

/**
 * Function0 bound to a ConfirmScreen. Invoking it hides that screen's loading bar and returns
 * Unit.INSTANCE.
 */
final class ConsentVisibleCallback extends FunctionReference implements Function0 {
   ConsentVisibleCallback(Object target) {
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
