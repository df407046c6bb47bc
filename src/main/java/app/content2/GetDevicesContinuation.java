/*
 * Continuation for DeviceRepository.getDevices: invokeSuspend records the resumed value in result,
 * ORs the sign bit into state and calls getDevices again with this object as its only argument.
 */
package app.content2;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class GetDevicesContinuation extends c_2 {
   public Object result;
   public int state;
   public final app.content2.DeviceRepository owner;

   public GetDevicesContinuation(final app.content2.DeviceRepository owner, final c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      Object outcome = this.owner.getDevices(this);
      // The suspension marker is returned unwrapped, and a finished outcome comes back inside a
      // new m_2.
      return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m_2(outcome);
   }
}
