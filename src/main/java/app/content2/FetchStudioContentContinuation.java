/*
 * Continuation for ContentRepository.fetchStudioContent: invokeSuspend keeps the resumed value,
 * sets the top bit of state, leaving the lower bits, and re-enters fetchStudioContent with this
 * object last.
 */
package app.content2;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class FetchStudioContentContinuation extends c_2 {
   public Object result;
   public int state;
   public final ContentRepository owner;

   public FetchStudioContentContinuation(final ContentRepository owner, final c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchStudioContent(null, null, this);
      // COROUTINE_SUSPENDED is handed back as is; any other outcome is wrapped in m_2.
      return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m_2(outcome);
   }
}
