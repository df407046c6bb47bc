/*
 * Stores only a step and a result for IntroLoginViewModel.register and resumes it by calling
 * register again; no other values are saved here.
 */
package app.graphql;

import O7.c_2;

public final class RegisterContinuation extends c_2 {
   public Object result;
   public int label;

   public final IntroLoginViewModel this$0;

   public RegisterContinuation(IntroLoginViewModel introLoginViewModel, c_2 continuation) {
      super(continuation);
      this.this$0 = introLoginViewModel;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // The two other arguments are null on this call.
      return this.this$0.register(null, null, this);
   }
}
