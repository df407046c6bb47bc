/*
 * Deferred single-boolean call whose kind picks how target is cast and which method gets the flag;
 * kinds 0 and 1 pass true followed by the flag to a ViewDispatcher.
 */
package app.media;

import android.view.View;

import app.config.AppConfig;
import drm.license.ClientHost;
import app.ui.dispatch.ViewDispatcher;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.material.internal.ViewUtils;

public final class FlagRunnable implements Runnable {

   public final int kind;
   public final Object target;
   public final boolean flag;

   public FlagRunnable(int kind, Object target, boolean flag) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final void run() {
      boolean flag = this.flag;
      Object target = this.target;
      switch(this.kind) {
         case 0:
            ((ViewDispatcher)((DispatchHolder)target).dispatcher).setActive(true, flag);
            break;
         case 1:
            ((ViewDispatcher)((DispatchHolder)target).dispatcher).setEnabled(true, flag);
            break;
         // Updates the session continuation's playWhenReady only when it differs, then queues
         // event 23 carrying the new flag, so repeating the current value queues nothing.
         case 2:
            ClientHost host = (ClientHost)target;
            host.getClass();
            int sdkInt = AppConfig.sdkInt;
            AddSavedContinuation continuation = host.session.continuation;
            if(continuation.playWhenReady != flag) {
               continuation.playWhenReady = flag;
               ConstraintsKey event = new ConstraintsKey(flag, 1);
               continuation.listeners.queueEvent(23, event);
            }
            break;
         case 3:
            // Kind 3 hands the target dispatcher and flag to a static helper.
            AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher)target, flag);
            break;
         // Any kind other than 0 to 3 treats target as a View.
         default:
            ViewUtils.a((View)target, flag);
            break;
      }

   }
}
