/*
 * Deferred call that, when run, forwards two booleans to the ViewDispatcher held by a
 * DispatchHolder target.
 */
package app.media;

import app.ui.dispatch.ViewDispatcher;

public final class BoolPairRunnable implements Runnable {

   public final int kind;
   public final Object target;
   public final boolean flag1;
   public final boolean flag2;

   public BoolPairRunnable(int kind, Object target, boolean flag1, boolean flag2) {
      this.kind = kind;
      this.target = target;
      this.flag1 = flag1;
      this.flag2 = flag2;
   }

   @Override
   public final void run() {
      // Kind 0 calls setActive and every other kind calls setEnabled, passing flag1 and flag2 in
      // that order.
      switch(this.kind) {
         case 0:
            ((ViewDispatcher)((DispatchHolder)this.target).dispatcher).setActive(this.flag1, this.flag2);
            break;
         default:
            ((ViewDispatcher)((DispatchHolder)this.target).dispatcher).setEnabled(this.flag1, this.flag2);
      }

   }
}
