/*
 * Continuation for ContentRepository3.fetchContentById: invokeSuspend stores the resumed value,
 * sets the top bit of state and calls fetchContentById again with this object.
 */
package app.content2;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class FetchContentByIdContinuation extends c_2 {
   public Object result;
   public int state;
   public final ContentRepository3 owner;

   public FetchContentByIdContinuation(final ContentRepository3 owner, final c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Here the continuation is the first argument, ahead of the two nulls, unlike the repository
      // calls whose continuation comes last.
      Object outcome = this.owner.fetchContentById(this, null, null);
      return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m_2(outcome);
   }
}
