/*
 * Continuation for DeviceRepository.saveDevice: on resume it stores the incoming value, sets the
 * top bit of state and re-enters saveDevice with null and itself.
 */
package app.content2;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class SaveDeviceContinuation extends c_2 {
   public Object result;
   public int state;
   public final app.content2.DeviceRepository owner;

   public SaveDeviceContinuation(final app.content2.DeviceRepository owner, final c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      Object outcome = this.owner.saveDevice(null, this);
      // Any outcome other than COROUTINE_SUSPENDED is wrapped in m_2 before it is returned.
      return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m_2(outcome);
   }
}
