/*
 * Holds only a step number and a result for IntroLoginViewModel.login, with no saved fields, and
 * resumes by calling login again.
 */
package app.graphql;

import O7.c_2;

public final class LoginContinuation extends c_2 {
   public Object result;
   public int label;

   public final IntroLoginViewModel this$0;

   public LoginContinuation(IntroLoginViewModel introLoginViewModel, c_2 continuation) {
      super(continuation);
      this.this$0 = introLoginViewModel;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // Both other arguments are null on this path.
      return this.this$0.login(null, null, this);
   }
}
