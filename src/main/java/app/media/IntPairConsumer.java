/*
 * Two-int callback: by kind, accept sets a media item range or moves a media item on a MediaSink,
 * and invoke reports a surface size.
 */
package app.media;

import app.config.EventAction;
import app.config.ListenerAction;
import app.media.send.MediaSink;
import player.listener.PlayerListener;

public final class IntPairConsumer implements EventAction, ListenerAction {

   public final int kind;
   public final int first;
   public final int second;

   public IntPairConsumer(int first, int second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public void accept(Object actions) {
      switch(this.kind) {
         case 1:
            ((MediaSink)actions).setMediaItemRange(this.first, this.second);
            break;
         // Every kind other than 1 moves a media item, passing first and second in order.
         default:
            ((MediaSink)actions).moveMediaItem(this.first, this.second);
            break;
      }

   }

   @Override
   public void invoke(Object listener) {
      // invoke ignores kind and passes first and second in order.
      PlayerListener playerListener = (PlayerListener)listener;
      playerListener.onSurfaceSizeChanged(this.first, this.second);
   }
}
