/*
 * Same behaviour as ResumeEmitA: it records the resumed value in result, ORs the sign bit into
 * state and calls owner.emit again with this object.
 */
package app.flow4;

import O7.c_2;

public final class ResumeEmitB extends c_2 {
   public Object result;
   public int state;
   public final FlowMappingCollector owner;

   public ResumeEmitB(final FlowMappingCollector owner, final M7.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // The outcome is passed back unwrapped, whether or not emit suspended.
      return this.owner.emit(null, this);
   }
}
