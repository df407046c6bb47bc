/*
 * Player-event callback bound to an owner; values are read from the owner when the callback runs,
 * not when it is created.
 */
package app.media;

import app.config.EventAction;
import app.config.ListenerEventAction;
import player.listener.EventFlags;
import player.listener.PlayerEvents;
import player.listener.PlayerListener;

public final class PlayerEventConsumer implements EventAction, ListenerEventAction {

   public final int kind;
   public final AddSavedContinuation owner;

   public PlayerEventConsumer(AddSavedContinuation owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void invoke(Object listener) {
      // Kind 0 reports the owner's playlist metadata; any other kind reports its available
      // commands.
      switch(this.kind) {
         case 0:
            ((PlayerListener)listener).onPlaylistMetadataChanged(this.owner.playlistMetadata);
            break;
         default:
            ((PlayerListener)listener).onAvailableCommandsChanged(this.owner.availableCommands);
      }

   }

   @Override
   public void invokeWithFlags(Object listener, EventFlags flags) {
      // Wraps the flags in a new PlayerEvents and passes it with the owner's player to onEvents,
      // ignoring kind.
      PlayerListener listenerRef = (PlayerListener)listener;
      AddSavedContinuation outerRef = this.owner;
      outerRef.getClass();
      PlayerEvents playerEvents = new PlayerEvents(flags);
      listenerRef.onEvents(outerRef.player, playerEvents);
   }
}
