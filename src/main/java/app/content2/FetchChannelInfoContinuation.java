/*
 * Continuation for ContentRepository2.fetchChannelInfo: invokeSuspend records the resumed value,
 * sets the top bit of state (lower bits kept), then calls fetchChannelInfo again passing this
 * object.
 */
package app.content2;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class FetchChannelInfoContinuation extends c_2 {
   public Object result;
   public int state;
   public final ContentRepository2 owner;

   public FetchChannelInfoContinuation(final ContentRepository2 owner, final c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchChannelInfo(null, this);
      // Only a non-suspended outcome is wrapped in m_2; COROUTINE_SUSPENDED goes back to the
      // caller unwrapped.
      return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m_2(outcome);
   }
}
