/*
 * Single-int callback whose kind chooses the MediaSink setter in accept and the PlayerListener
 * method in invoke.
 */
package app.media;

import app.config.EventAction;
import app.config.ListenerAction;
import app.media.send.MediaSink;
import player.listener.PlayerListener;

public final class IntEventConsumer implements EventAction, ListenerAction {

   public final int kind;
   public final int value;

   /**
    * Arguments arrive as value then kind, the reverse of the field order.
    */
   public IntEventConsumer(int value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public void accept(Object actions) {
      switch(this.kind) {
         case 2:
            ((MediaSink)actions).setMuteState(this.value);
            break;
         case 3:
            ((MediaSink)actions).setDeviceMode(this.value);
            break;
         case 4:
            ((MediaSink)actions).setRepeatMode(this.value);
            break;
         // Any kind other than 2, 3 or 4, including 0 and 1, sets the device volume.
         default:
            ((MediaSink)actions).setDeviceVolume(this.value);
      }

   }

   @Override
   public void invoke(Object listener) {
      switch(this.kind) {
         case 0:
            ((PlayerListener)listener).onRepeatModeChanged(this.value);
            break;
         // In invoke only kind 0 reports a repeat mode; every other kind reports the audio session
         // id.
         default:
            ((PlayerListener)listener).onAudioSessionIdChanged(this.value);
      }

   }
}
