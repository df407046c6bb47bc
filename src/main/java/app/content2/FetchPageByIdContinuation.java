/*
 * Continuation for ContentRepository2.fetchPageById: invokeSuspend records the resumed value, sets
 * the top bit of state and re-enters fetchPageById with 0 and this object.
 */
package app.content2;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class FetchPageByIdContinuation extends c_2 {
   public Object result;
   public int state;
   public final ContentRepository2 owner;

   public FetchPageByIdContinuation(final ContentRepository2 owner, final c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchPageById(0, this);
      // COROUTINE_SUSPENDED is returned unwrapped; any other outcome is wrapped in m_2.
      return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m_2(outcome);
   }
}
